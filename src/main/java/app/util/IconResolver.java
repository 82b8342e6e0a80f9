/*
 * Maps a RoadLine's two traffic statuses and its advisories to a drawable resource id for a map
 * marker. resolveIcon first drops one direction's status according to the selected radio button,
 * then picks the advisory text, then walks a chain of exact string comparisons. A line with both
 * statuses gets a combined icon. A line with one status gets a direction icon, or a combined icon
 * for compound values. Each status icon has an alert twin, chosen when the advisory text is
 * non-empty, and anything not matched ends at the default pin.
 */
package app.util;

import android.text.TextUtils;

import app.model.RoadLine;
import ph.pelrelor.app.R;

public class IconResolver {

    /**
     * Reads only line's getters, so line must be non-null. radioButtonId need not be a known id,
     * since unknown ids take the default case. The result is always one of the drawable ids below,
     * and no state is kept between calls.
     */
    public static int resolveIcon(RoadLine line, int radioButtonId){

        // Outbound is treated as southbound and inbound as northbound throughout. In the combined
        // icon names, the first part follows the southbound value and the second part the
        // northbound one, so outbound Moderate with inbound Heavy gives mod_heavy.
        String southboundStatus = line.getOutboundStatus();
        String northboundStatus = line.getInboundStatus();
        // Stays null when neither advisory carries a message. Null and empty text both select the
        // plain icon, because every branch tests advisory with TextUtils.isEmpty.
        String advisory = null;

        // The nb button clears southboundStatus, leaving only northboundStatus. The sb button
        // clears northboundStatus, leaving only southboundStatus. Any other id keeps both, and
        // the icon then depends on both values.
        switch(radioButtonId){
            // Worked case: outbound Heavy, inbound Light, nb selected. southboundStatus becomes
            // null, the both-directions test fails, and the northbound switch returns light_nb, or
            // light_alert_nb when there is advisory text.
            case R.id.radiobutton_nb:
                southboundStatus = null;
                break;

            // The same line with sb selected: northboundStatus becomes null, and the southbound
            // switch returns heavy_sb or heavy_alert_sb.
            case R.id.radiobutton_sb:
                northboundStatus = null;
                break;

            // No status is cleared here, so the result depends on which of the two the line
            // actually has.
            default:
                //Criticality on all lanes is drawn
                break;
        }
        // The primary advisory wins whenever it exists with a non-null message, even an empty one.
        // The secondary is read only when the primary or its message is null. An empty primary
        // message therefore hides a secondary one and yields plain icons.
        if((line.getPrimaryAdvisory() != null) && (line.getPrimaryAdvisory().getMessage() != null)){

            // Read once here; the branches below test only this string, not the advisory objects.
            advisory = line.getPrimaryAdvisory().getMessage();

        }else if((line.getSecondaryAdvisory() != null) && (line.getSecondaryAdvisory().getMessage() != null)){

            // Fallback to the secondary advisory; if its message is null too, advisory stays null.
            advisory = line.getSecondaryAdvisory().getMessage();
        }

        // Reached only when neither status was cleared and both are non-null. The southbound value
        // is compared against three plain values and the northbound value against twelve, giving
        // thirty-six pairs. The comparisons are exact and case-sensitive, so a compound southbound
        // value or a differently cased word matches nothing and falls through to the pin.
        if((southboundStatus != null) && (northboundStatus != null)){ // Both directions

            // Heavy in both directions gives heavy_heavy, or heavy_heavy_alert with advisory text.
            // Every pair below follows this shape of a plain variant and an _alert variant.
            if(southboundStatus.equals("Heavy") && northboundStatus.equals("Heavy")){
                // True for both a null and an empty advisory, so a line without advisories and a
                // line with an empty message look the same.
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.heavy_heavy;
                }else{
                    return R.drawable.heavy_heavy_alert;
                }

            }else if(southboundStatus.equals("Heavy") && northboundStatus.equals("Moderate")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.heavy_mod;
                }else{
                    return R.drawable.heavy_mod_alert;
                }

            }else if(southboundStatus.equals("Heavy") && northboundStatus.equals("Light")){
                // heavy_light here is the same id a lone Heavy-Light status returns in either
                // single-direction switch, so the two situations draw the same icon.
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.heavy_light;
                }else{
                    return R.drawable.heavy_light_alert;
                }

            }else if(southboundStatus.equals("Heavy") && northboundStatus.equals("Heavy-Heavy")){
                // Compound northbound values name the icon's second part by joining their two
                // words: Heavy-Heavy gives heavy_heavyheavy, and Heavy-Moderate below gives
                // heavy_heavymod.
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.heavy_heavyheavy;
                }else{
                    return R.drawable.heavy_heavyheavy_alert;
                }

            }else if(southboundStatus.equals("Heavy") && northboundStatus.equals("Heavy-Moderate")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.heavy_heavymod;
                }else{
                    return R.drawable.heavy_heavymod_alert;
                }

            }else if(southboundStatus.equals("Heavy") && northboundStatus.equals("Heavy-Light")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.heavy_heavylight;
                }else{
                    return R.drawable.heavy_heavylight_alert;
                }

            }else if(southboundStatus.equals("Heavy") && northboundStatus.equals("Medium-High")){
                // The Medium values use mod for Medium and heavy for High, so Medium-High gives
                // heavy_modheavy and Medium-Light gives heavy_modlight.
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.heavy_modheavy;
                }else{
                    return R.drawable.heavy_modheavy_alert;
                }

            }else if(southboundStatus.equals("Heavy") && northboundStatus.equals("Medium-Medium")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.heavy_modmod;
                }else{
                    return R.drawable.heavy_modmod_alert;
                }

            }else if(southboundStatus.equals("Heavy") && northboundStatus.equals("Medium-Light")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.heavy_modlight;
                }else{
                    return R.drawable.heavy_modlight_alert;
                }

            }else if(southboundStatus.equals("Heavy") && northboundStatus.equals("Light-Heavy")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.heavy_lightheavy;
                }else{
                    return R.drawable.heavy_lightheavy_alert;
                }

            }else if(southboundStatus.equals("Heavy") && northboundStatus.equals("Light-Moderate")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.heavy_lightmod;
                }else{
                    return R.drawable.heavy_lightmod_alert;
                }

            }else if(southboundStatus.equals("Heavy") && northboundStatus.equals("Light-Light")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.heavy_lightlight;
                }else{
                    return R.drawable.heavy_lightlight_alert;
                }

            }else if(southboundStatus.equals("Moderate") && northboundStatus.equals("Heavy")){
                // The Moderate southbound block repeats the twelve northbound tests of the Heavy
                // block, with icons prefixed mod_ instead of heavy_.
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.mod_heavy;
                }else{
                    return R.drawable.mod_heavy_alert;
                }

            }else if(southboundStatus.equals("Moderate") && northboundStatus.equals("Moderate")){
                // mod_mod is also what a lone Medium-Medium status returns in either direction.
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.mod_mod;
                }else{
                    return R.drawable.mod_mod_alert;
                }

            }else if(southboundStatus.equals("Moderate") && northboundStatus.equals("Light")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.mod_light;
                }else{
                    return R.drawable.mod_light_alert;
                }

            }else if(southboundStatus.equals("Moderate") && northboundStatus.equals("Heavy-Heavy")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.mod_heavyheavy;
                }else{
                    return R.drawable.mod_heavyheavy_alert;
                }

            }else if(southboundStatus.equals("Moderate") && northboundStatus.equals("Heavy-Moderate")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.mod_heavymod;
                }else{
                    return R.drawable.mod_heavymod_alert;
                }

            }else if(southboundStatus.equals("Moderate") && northboundStatus.equals("Heavy-Light")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.mod_heavylight;
                }else{
                    return R.drawable.mod_heavylight_alert;
                }

            }else if(southboundStatus.equals("Moderate") && northboundStatus.equals("Medium-High")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.mod_modheavy;
                }else{
                    return R.drawable.mod_modheavy_alert;
                }

            }else if(southboundStatus.equals("Moderate") && northboundStatus.equals("Medium-Medium")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.mod_modmod;
                }else{
                    return R.drawable.mod_modmod_alert;
                }

            }else if(southboundStatus.equals("Moderate") && northboundStatus.equals("Medium-Light")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.mod_modlight;
                }else{
                    return R.drawable.mod_modlight_alert;
                }

            }else if(southboundStatus.equals("Moderate") && northboundStatus.equals("Light-Heavy")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.mod_lightheavy;
                }else{
                    return R.drawable.mod_lightheavy_alert;
                }

            }else if(southboundStatus.equals("Moderate") && northboundStatus.equals("Light-Moderate")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.mod_lightmod;
                }else{
                    return R.drawable.mod_lightmod_alert;
                }

            }else if(southboundStatus.equals("Moderate") && northboundStatus.equals("Light-Light")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.mod_lightlight;
                }else{
                    return R.drawable.mod_lightlight_alert;
                }

            }else if(southboundStatus.equals("Light") && northboundStatus.equals("Heavy")){
                // The Light southbound block runs the same twelve tests with the light_ prefix.
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.light_heavy;
                }else{
                    return R.drawable.light_heavy_alert;
                }

            }else if(southboundStatus.equals("Light") && northboundStatus.equals("Moderate")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.light_mod;
                }else{
                    return R.drawable.light_mod_alert;
                }

            }else if(southboundStatus.equals("Light") && northboundStatus.equals("Light")){
                // light_light is shared with a lone Light-Light status from either direction.
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.light_light;
                }else{
                    return R.drawable.light_light_alert;
                }

            }else if(southboundStatus.equals("Light") && northboundStatus.equals("Heavy-Heavy")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.light_heavyheavy;
                }else{
                    return R.drawable.light_heavyheavy_alert;
                }

            }else if(southboundStatus.equals("Light") && northboundStatus.equals("Heavy-Moderate")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.light_heavymod;
                }else{
                    return R.drawable.light_heavymod_alert;
                }

            }else if(southboundStatus.equals("Light") && northboundStatus.equals("Heavy-Light")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.light_heavylight;
                }else{
                    return R.drawable.light_heavylight_alert;
                }

            }else if(southboundStatus.equals("Light") && northboundStatus.equals("Medium-High")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.light_modheavy;
                }else{
                    return R.drawable.light_modheavy_alert;
                }

            }else if(southboundStatus.equals("Light") && northboundStatus.equals("Medium-Medium")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.light_modmod;
                }else{
                    return R.drawable.light_modmod_alert;
                }

            }else if(southboundStatus.equals("Light") && northboundStatus.equals("Medium-Light")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.light_modlight;
                }else{
                    return R.drawable.light_modlight_alert;
                }

            }else if(southboundStatus.equals("Light") && northboundStatus.equals("Light-Heavy")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.light_lightheavy;
                }else{
                    return R.drawable.light_lightheavy_alert;
                }

            }else if(southboundStatus.equals("Light") && northboundStatus.equals("Light-Moderate")){
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.light_lightmod;
                }else{
                    return R.drawable.light_lightmod_alert;
                }

            }else if(southboundStatus.equals("Light") && northboundStatus.equals("Light-Light")){
                // Last pair of the chain. The chain has no final else, so an unmatched pair leaves
                // the if-else without returning and reaches the pin return at the end of the
                // method.
                if(TextUtils.isEmpty(advisory)){
                    return R.drawable.light_lightlight;
                }else{
                    return R.drawable.light_lightlight_alert;
                }

            }

        }else if(southboundStatus!=null){ //SB directions

            // Only southboundStatus is set. That happens when sb is selected, or when no
            // direction is chosen and the line's inbound status is null. Plain statuses use the
            // _sb icons.
            switch (southboundStatus){

                    // Plain statuses get direction-marked icons ending in _sb, and the alert icons
                    // put _alert before that suffix: Moderate with advisory text gives
                    // mod_alert_sb.
                    case "Heavy":
                        if(TextUtils.isEmpty(advisory)){
                            return R.drawable.heavy_sb;
                        }else{
                            return R.drawable.heavy_alert_sb;
                        }

                    // Moderate southbound gives mod_sb, or mod_alert_sb with advisory text.
                    case "Moderate":
                        if(TextUtils.isEmpty(advisory)){
                            return R.drawable.mod_sb;
                        }else{
                            return R.drawable.mod_alert_sb;
                        }

                    case "Light":
                        if(TextUtils.isEmpty(advisory)){
                            return R.drawable.light_sb;
                        }else{
                            return R.drawable.light_alert_sb;
                        }


                    // Compound statuses in a single direction reuse the combined two-direction
                    // icons, reading the two words as the two parts: Heavy-Light gives
                    // heavy_light. Each case returns from both arms of its if, so no case falls
                    // through into the next.
                    case "Heavy-Heavy":
                        if(TextUtils.isEmpty(advisory)){
                            return R.drawable.heavy_heavy;
                        }else{
                            return R.drawable.heavy_heavy_alert;
                        }

                    // A lone Heavy-Moderate returns heavy_mod, the same id a both-directions line
                    // with Heavy southbound and Moderate northbound gets.
                    case "Heavy-Moderate":
                        if(TextUtils.isEmpty(advisory)){
                            return R.drawable.heavy_mod;
                        }else{
                            return R.drawable.heavy_mod_alert;
                        }

                    case "Heavy-Light":
                        if(TextUtils.isEmpty(advisory)){
                            return R.drawable.heavy_light;
                        }else{
                            return R.drawable.heavy_light_alert;
                        }

                    // Medium-High maps to mod_heavy, following the same Medium-to-mod and
                    // High-to-heavy naming as the combined branch.
                    case "Medium-High":
                        if(TextUtils.isEmpty(advisory)){
                            return R.drawable.mod_heavy;
                        }else{
                            return R.drawable.mod_heavy_alert;
                        }

                    case "Medium-Medium":
                        if(TextUtils.isEmpty(advisory)){
                            return R.drawable.mod_mod;
                        }else{
                            return R.drawable.mod_mod_alert;
                        }

                    case "Medium-Light":
                        if(TextUtils.isEmpty(advisory)){
                            return R.drawable.mod_light;
                        }else{
                            return R.drawable.mod_light_alert;
                        }

                    // Light-Heavy gives light_heavy, matching a combined line with Light
                    // southbound and Heavy northbound.
                    case "Light-Heavy":
                        if(TextUtils.isEmpty(advisory)){
                            return R.drawable.light_heavy;
                        }else{
                            return R.drawable.light_heavy_alert;
                        }

                    case "Light-Moderate":
                        if(TextUtils.isEmpty(advisory)){
                            return R.drawable.light_mod;
                        }else{
                            return R.drawable.light_mod_alert;
                        }

                    case "Light-Light":
                        if(TextUtils.isEmpty(advisory)){
                            return R.drawable.light_light;
                        }else{
                            return R.drawable.light_light_alert;
                        }

                    // An unknown value only leaves the switch. The northbound branch is not tried,
                    // because it is an else-if, so the method returns the pin.
                    default:
                        break;

                }

        }else if(northboundStatus!=null){ // NB directions

            // Only northboundStatus is set, mirroring the branch above with _nb icons for
            // plain statuses.
            switch (northboundStatus){

                // Heavy northbound gives heavy_nb, or heavy_alert_nb when there is advisory text.
                case "Heavy":
                    if(TextUtils.isEmpty(advisory)){
                        return R.drawable.heavy_nb;
                    }else{
                        return R.drawable.heavy_alert_nb;
                    }

                // Moderate northbound gives mod_nb, or mod_alert_nb with advisory text.
                case "Moderate":
                    if(TextUtils.isEmpty(advisory)){
                        return R.drawable.mod_nb;
                    }else{
                        return R.drawable.mod_alert_nb;
                    }

                case "Light":
                    if(TextUtils.isEmpty(advisory)){
                        return R.drawable.light_nb;
                    }else{
                        return R.drawable.light_alert_nb;
                    }


                // Compound values map exactly as in the southbound switch, so for them the chosen
                // direction does not change the icon: Light-Light gives light_light from either
                // branch.
                case "Heavy-Heavy":
                    if(TextUtils.isEmpty(advisory)){
                        return R.drawable.heavy_heavy;
                    }else{
                        return R.drawable.heavy_heavy_alert;
                    }

                case "Heavy-Moderate":
                    if(TextUtils.isEmpty(advisory)){
                        return R.drawable.heavy_mod;
                    }else{
                        return R.drawable.heavy_mod_alert;
                    }

                case "Heavy-Light":
                    if(TextUtils.isEmpty(advisory)){
                        return R.drawable.heavy_light;
                    }else{
                        return R.drawable.heavy_light_alert;
                    }

                case "Medium-High":
                    if(TextUtils.isEmpty(advisory)){
                        return R.drawable.mod_heavy;
                    }else{
                        return R.drawable.mod_heavy_alert;
                    }

                case "Medium-Medium":
                    if(TextUtils.isEmpty(advisory)){
                        return R.drawable.mod_mod;
                    }else{
                        return R.drawable.mod_mod_alert;
                    }

                case "Medium-Light":
                    if(TextUtils.isEmpty(advisory)){
                        return R.drawable.mod_light;
                    }else{
                        return R.drawable.mod_light_alert;
                    }

                case "Light-Heavy":
                    if(TextUtils.isEmpty(advisory)){
                        return R.drawable.light_heavy;
                    }else{
                        return R.drawable.light_heavy_alert;
                    }

                case "Light-Moderate":
                    if(TextUtils.isEmpty(advisory)){
                        return R.drawable.light_mod;
                    }else{
                        return R.drawable.light_mod_alert;
                    }

                case "Light-Light":
                    if(TextUtils.isEmpty(advisory)){
                        return R.drawable.light_light;
                    }else{
                        return R.drawable.light_light_alert;
                    }

                // An unknown northbound value leaves the switch and falls to the pin return.
                default:
                    break;

            }

        }

        //No specific road criticality status yet, just show default pin icon
        return R.drawable.ic_map_pin;
    }
}

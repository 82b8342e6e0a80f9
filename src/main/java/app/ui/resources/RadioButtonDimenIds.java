/*
 * Two fixed integer constants: radio_button_conner_radius and radio_button_stroke_border.
 */
package app.ui.resources;

public final class RadioButtonDimenIds {

    public static final int radio_button_conner_radius = 2131099870;

    public static final int radio_button_stroke_border = 2131099871;
}

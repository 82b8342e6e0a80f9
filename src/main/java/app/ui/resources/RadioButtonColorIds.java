/*
 * Two fixed integer constants for the selected and unselected radio button colors.
 */
package app.ui.resources;

public final class RadioButtonColorIds {

    public static final int radio_button_selected_color = 2131034246;

    public static final int radio_button_unselected_color = 2131034247;
}

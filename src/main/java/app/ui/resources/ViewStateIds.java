/*
 * Three fixed integer constants for the button text color and the radio checked and unchecked
 * states.
 */
package app.ui.resources;

public final class ViewStateIds {

    public static final int button_text_color = 2131165276;
    
    public static final int radio_checked = 2131165414;
    
    public static final int radio_unchecked = 2131165415;
}

package com.seltanex.soltefen.models;

/**
 * The pictures (URLs) of the New Year page's theme; a missing one is drawn from the app's own
 * drawables.
 */
public class NewYearThemeBean {
    public String background;
    public String title_bg;
    public String top_bg;
    public String bottom_bg;
    public String circle_button;
    public String group_button;
    public String frame_bg;
    public String dialog_bg;
}

/*
 * Plain data holder of themed image values for backgrounds, buttons, frames and dialogs, plus an
 * array of title strings.
 */
package com.seltanex.soltefen.server.model;

public class NewYearServerBean {
    public String background;
    public String group_button;
    public String circle_button;
    public String frame_bg;
    public String top_bg;
    public String title_bg;
    public String bottom_bg;
    public String[] title;
    public String dialog_bg;

}

/*
 * A field-only data holder for a dialog configuration, with image, sizes, colors, button text and
 * display flags; it has no logic of its own.
 */
package com.seltanex.soltefen.repository.server.model;

public class THSystemDialogBean {
    public long id;
    public String path;
    public int width;
    public int height;
    public String image;
    public String button_color;
    public String background;
    public int button_txt_color;
    public String button_background;
    public String button;

    public boolean disappear;//立刻消失
    public String title;
    public String content;
    public boolean continuous;//连续使用
    public boolean closed;
    public String vip_video;

    public boolean showed;
    public String arch_status;
}

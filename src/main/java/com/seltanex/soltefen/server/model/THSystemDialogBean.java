/*
 * Dialog content, which is title, text, button label, image and path, plus display flags and
 * showed and closed markers.
 */
package com.seltanex.soltefen.server.model;

public class THSystemDialogBean {
    public long id;
    public String title;
    public String content;
    public String button;
    public String image;
    public String path;
    public boolean continuous;
    public boolean disappear;

    public boolean showed;
    public boolean closed;
}

/*
 * Plain holder for one menu row: an id and a tag for the caller, a title, and an optional icon
 * resource.
 */
package com.hyphenate.chat.ui.menudialog;

import com.seltanex.soltefen.Global;

public class MenuBaseItem {
    public int id;
    public String title;
    public int iconId;
    public Object tag;

    /**
     * The title is looked up from a string resource. iconId stays 0, which MenuBaseView treats as
     * no icon.
     */
    public MenuBaseItem(int titleId, int id, Object tag) {
        this.title = Global.getString(titleId);
        this.id = id;
        this.tag = tag;
    }

    public MenuBaseItem(int titleId, int id, int iconId, Object tag) {
        this.title = Global.getString(titleId);
        this.id = id;
        this.iconId = iconId;
        this.tag = tag;
    }

    /**
     * Takes the title text as given. As in the other three-argument constructor, iconId stays 0.
     */
    public MenuBaseItem(String titleStr, int id, Object tag) {
        this.title = titleStr;
        this.id = id;
        this.tag = tag;
    }

    public MenuBaseItem(String titleStr, int id, int iconId, Object tag) {
        this.title = titleStr;
        this.id = id;
        this.iconId = iconId;
        this.tag = tag;
    }
}

/*
 * Holds one settings row: title and tip string resources, the server parameter key, the current
 * on/off state and a row type.
 */
package com.seltanex.soltefen.views.my_info.setting.model;

import androidx.annotation.StringRes;

public class SettingItem {

    public int titleStringId;
    public int tipStringId;
    public String paramName;
    public boolean select;
    public int type;

    public SettingItem(int titleStringId, int tipStringId, String paramName, int type, boolean select) {
        this.titleStringId = titleStringId;
        this.tipStringId = tipStringId;
        this.paramName = paramName;
        this.type = type;
        this.select = select;
    }

    /**
     * Builds a row with type 0. NotifySettingFragment creates all of its items this way.
     */
    public static SettingItem getNormal(@StringRes int titleStringId, int tipStringId, String paramName, boolean isSelected) {
        return new SettingItem(titleStringId, tipStringId, paramName, 0, isSelected);
    }
}

/*
 * Holds one settings row: resource ids for its title and subtitle (the adapter hides the subtitle
 * when the id is 0), the key passed to the switch listener, a type code and the on/off state.
 */
package com.seltanex.soltefen.views.MyInfo.setting.model;

public class SettingItem {
    public int titleStringId;
    public int tipStringId;
    public String paramName;
    public int type;
    public boolean select;

    public SettingItem(int titleStringId, int tipStringId, String paramName, int type, boolean select) {
        this.titleStringId = titleStringId;
        this.tipStringId = tipStringId;
        this.paramName = paramName;
        this.type = type;
        this.select = select;
    }

    public static SettingItem getNormal(int titleStringId, int tipStringId, String paramName, boolean selected){
        return new SettingItem(titleStringId, tipStringId, paramName, 0, selected);
    }
}

/*
 * Holds a share target type, one of five int constants that LastTheDayShareAdapter maps to an icon
 * and a label.
 */
package com.seltanex.soltefen.views.lasttheday.model;

public class LTDShare {
    public static final int WECHAT = 1;
    public static final int WECHAT_CIRCLE = 2;
    public static final int WEIBO = 3;
    public static final int QQ = 4;
    public static final int MORE = 5;

    public int type;

    public LTDShare(int type) {
        this.type = type;
    }
}

/*
 * Builds the icon items for a share dialog and shows them. initShareMenu picks a digit string
 * based on the dialog type and on account checks in Global. initShareContent then turns each digit
 * into one PopupMenuIconItem, keeping the string's order, and can append a trailing "more" item.
 * The public showSharePopUpMenu passes that list to a SquareShareDialog, which reports a click by
 * the item's string resource id. The private overload maps that id back to the item's R.id action
 * id before calling the caller's listener. getSharePlatformFromInt maps an action id to a platform
 * name string.
 */
package com.seltanex.soltefen.helper;

import android.content.Context;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.SquareShareDialog;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.controller.PopupMenuIconItem;
import velvenor.freedom.controller.PopupMenuWithIcon;

public class ShareMenuHelper {
    /**
     * Dialog types accepted by initShareMenu. Only CALENDAR, OBMETIX, INVITE and
     * BIRTHDAY_COLLECTION get their own order strings, so PHOTO, VIDEO, DAILY and any other value
     * use the default orders.
     */
    public static final int DIALOG_SHARE_PHOTO = 0;
    public static final int DIALOG_SHARE_VIDEO = 2;
    public static final int DIALOG_SHARE_DAILY = 7;
    public static final int DIALOG_SHARE_OBMETIX = 8;
    public static final int DIALOG_SHARE_CALENDAR = 9;
    public static final int DIALOG_SHARE_INVITE = 10;
    public static final int DIALOG_SHARE_BIRTHDAY_COLLECTION = 11;

    /**
     * Digits used in the order strings below. initShareContent compares each character's digit
     * value against these, so every value must stay a single digit from 1 to 9.
     */
    private static final int SHARE_REPRESENT_FB = 1;
    private static final int SHARE_REPRESENT_WEIXIN = 2;
    private static final int SHARE_REPRESENT_WX_FRIEND = 3;
    private static final int SHARE_REPRESENT_WEIBO = 4;
    private static final int SHARE_REPRESENT_EMAIL = 5;
    private static final int SHARE_REPRESENT_LINE = 6;
    private static final int SHARE_REPRESENT_QQ = 7;
    private static final int SHARE_REPRESENT_QQ_ZONE = 8;
    private static final int SHARE_REPRESENT_SMS = 9;

    /**
     * Each character is one share target in display order, read through the SHARE_REPRESENT_*
     * digits. For example "156" gives the FB, EMAIL and LINE items, and "927" gives SMS, WEIXIN
     * and QQ.
     */
    private final static String ORDER_CN = "23478";
    private final static String ORDER_CALENDAR_CN = "324";
    private final static String ORDER_OBMETIX_CN = "23478";
    private final static String ORDER_INVITE_CN = "927";
    private final static String ORDER_DIALOG_SHARE_BIRTHDAY_COLLECTION_CN = "23";

    private final static String ORDER_TW = "156";
    private final static String ORDER_EN = "15";
    private final static String ORDER_OBMETIX_EN = "16";
    private final static String ORDER_CALENDAR_EN = "1";
    private final static String ORDER_INVITE_EN = "916";
    private final static String ORDER_DIALOG_SHARE_BIRTHDAY_COLLECTION_EN = "1";

    /**
     * Returns a new list on each call. dialogType selects the order string, and addMore decides
     * whether the "more" item is appended after the targets.
     */
    public static List<PopupMenuIconItem> initShareMenu(int dialogType, boolean addMore) {
        List<PopupMenuIconItem> pages = new ArrayList<>();
        String order;

        // Each special type picks the _EN string when Global.isOverseaAccount() is true and the
        // _CN string otherwise.
        if(dialogType == DIALOG_SHARE_CALENDAR) {
            order = Global.isOverseaAccount() ? ORDER_CALENDAR_EN : ORDER_CALENDAR_CN;
        }
        else if(dialogType == DIALOG_SHARE_OBMETIX) {
            order = Global.isOverseaAccount() ? ORDER_OBMETIX_EN : ORDER_OBMETIX_CN;
        }
        else if(dialogType == DIALOG_SHARE_INVITE) {
            order = Global.isOverseaAccount() ? ORDER_INVITE_EN : ORDER_INVITE_CN;
        }
        else if(dialogType == DIALOG_SHARE_BIRTHDAY_COLLECTION) {
            order = Global.isOverseaAccount() ? ORDER_DIALOG_SHARE_BIRTHDAY_COLLECTION_EN : ORDER_DIALOG_SHARE_BIRTHDAY_COLLECTION_CN;
            // The birthday collection menu never gets the "more" item, whatever the caller passed.
            addMore = false;
        }
        else {
            // Global.isTaiwan() is only consulted for oversea accounts; a non-oversea account gets
            // ORDER_CN even if isTaiwan() would return true.
            if(!Global.isOverseaAccount()) {
                order = ORDER_CN;
            }
            else if(Global.isTaiwan()) {
                order = ORDER_TW;
            }
            else {
                order = ORDER_EN;
            }
        }

        initShareContent(pages, order, addMore);

        return pages;
    }

    /**
     * Appends to the given list rather than replacing it, so new items land after anything already
     * in pages.
     */
    private static void initShareContent(List<PopupMenuIconItem> pages, String order, boolean addMore) {
        for (int i = 0; i < order.length(); i++) {
            // Subtracting 48, the character code of '0', turns a digit character into its number;
            // for example '7' (55) becomes 7 and maps to SHARE_REPRESENT_QQ. Characters with no
            // matching case, such as '0' or letters, are skipped silently.
            int index = ((int)order.charAt(i)) - 48;
            switch (index) {
                case SHARE_REPRESENT_FB:
                    pages.add(new PopupMenuIconItem(R.drawable.facebook_icon_big, R.string.trans_share_facebook_visible, R.id.action_share_fb));
                    break;
                case SHARE_REPRESENT_WEIXIN:
                    pages.add(new PopupMenuIconItem(R.drawable.wechat_icon_big, R.string.trans_share_weixin_visible, R.id.action_share_wx));
                    break;
                case SHARE_REPRESENT_WX_FRIEND:
                    pages.add(new PopupMenuIconItem(R.drawable.circle, R.string.trans_share_weixin_circle_visible, R.id.action_share_wx_friend));
                    break;
                case SHARE_REPRESENT_WEIBO:
                    pages.add(new PopupMenuIconItem(R.drawable.weibo_icon_white, R.string.trans_share_weibo_visible, R.id.action_share_weibo));
                    break;
                case SHARE_REPRESENT_EMAIL:
                    pages.add(new PopupMenuIconItem(R.drawable.email, R.string.trans_share_email_visible, R.id.action_share_email));
                    break;
                case SHARE_REPRESENT_LINE:
                    pages.add(new PopupMenuIconItem(R.drawable.line, R.string.trans_share_line_visible, R.id.action_share_line));
                    break;
                case SHARE_REPRESENT_QQ:
                    pages.add(new PopupMenuIconItem(R.drawable.qq_icon_big, R.string.trans_share_qq_visible, R.id.action_share_qq));
                    break;
                case SHARE_REPRESENT_QQ_ZONE:
                    pages.add(new PopupMenuIconItem(R.drawable.qq_zone_icon_big, R.string.trans_share_qq_zone_visible, R.id.action_share_qq_zone));
                    break;
                case SHARE_REPRESENT_SMS:
                    pages.add(new PopupMenuIconItem(R.drawable.sms, R.string.trans_share_sms_visible, R.id.action_share_sms));
                    break;
            }
        }
        // The "more" item always goes last, after every digit-driven item.
        if(addMore) {
            pages.add(new PopupMenuIconItem(R.drawable.more, R.string.trans_share_other_visible, R.id.action_share_more));
        }
    }

    /**
     * Maps a clicked action id to a platform name string. action_share_sms, action_share_more and
     * any other id return null, so callers must handle null.
     */
    public static String getSharePlatformFromInt(int id) {
        String platform = null;
        switch (id) {
            case R.id.action_share_fb:
                platform = "facebook";
                break;
            case R.id.action_share_wx:
                platform = "weixin";
                break;
            case R.id.action_share_wx_friend:
                platform = "WX_FRIEND";
                break;
            case R.id.action_share_weibo:
                platform = "weibo";
                break;
            case R.id.action_share_email:
                platform = "EMAIL";
                break;
            case R.id.action_share_line:
                platform = "LINE";
                break;
            case R.id.action_share_qq:
                platform = "qq_connect";
                break;
            case R.id.action_share_qq_zone:
                platform = "qq_zone";
                break;
        }
        return platform;
    }

    /**
     * SquareShareDialog reports clicks by the item's string resource id, so this listener
     * translates each string id back to the matching R.id action id, always passing null as the
     * second argument. A string id outside this list triggers no callback.
     */
    private static void showSharePopUpMenu(Context context, List<PopupMenuIconItem> pages, String popupTitle, final PopupMenuWithIcon.OnItemClickListener onItemClickListener) {
        SquareShareDialog dialog = new SquareShareDialog(context, pages, popupTitle, new SquareShareDialog.SquareShareDialogItemClickListener() {
            @Override
            public void clickSquareShareDialogItem(int strId, Object... extra) {
                switch (strId) {
                    case R.string.trans_share_facebook_visible:
                        onItemClickListener.onItemClick(R.id.action_share_fb, null);
                        break;
                    case R.string.trans_share_weixin_visible:
                        onItemClickListener.onItemClick(R.id.action_share_wx, null);
                        break;
                    case R.string.trans_share_weixin_circle_visible:
                        onItemClickListener.onItemClick(R.id.action_share_wx_friend, null);
                        break;
                    case R.string.trans_share_weibo_visible:
                        onItemClickListener.onItemClick(R.id.action_share_weibo, null);
                        break;
                    case R.string.trans_share_email_visible:
                        onItemClickListener.onItemClick(R.id.action_share_email, null);
                        break;
                    case R.string.trans_share_line_visible:
                        onItemClickListener.onItemClick(R.id.action_share_line, null);
                        break;
                    case R.string.trans_share_qq_visible:
                        onItemClickListener.onItemClick(R.id.action_share_qq, null);
                        break;
                    case R.string.trans_share_qq_zone_visible:
                        onItemClickListener.onItemClick(R.id.action_share_qq_zone, null);
                        break;
                    case R.string.trans_share_sms_visible:
                        onItemClickListener.onItemClick(R.id.action_share_sms, null);
                        break;
                    case R.string.trans_share_other_visible:
                        onItemClickListener.onItemClick(R.id.action_share_more, null);
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the "more" item for every shareType except DIALOG_SHARE_BIRTHDAY_COLLECTION, and
     * always shows the dialog without a title.
     */
    public static void showSharePopUpMenu(Context context, int shareType, PopupMenuWithIcon.OnItemClickListener onItemClickListener) {
        List<PopupMenuIconItem> pages = initShareMenu(shareType, true);
        ShareMenuHelper.showSharePopUpMenu(context, pages, null, onItemClickListener);
    }
}

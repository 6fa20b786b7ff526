package com.seltanex.soltefen.helper;

import android.content.Context;
import android.content.Intent;

/**
 * The sharing calls of the family-invite screens; each is {@link SocialShareHelper}'s: the
 * system share sheet, a web page card to WeChat, and an SMS with a prepared text.
 */
public class ShareHelper {

    /** Opens the system share sheet for the intent. */
    public static void startSystemShareChooser(Context context, Intent shareIntent) {
        SocialShareHelper.startSystemShare(context, shareIntent);
    }

    /**
     * Shares a web page card to WeChat: the page url, its thumbnail (a url, the cached copy is
     * used when there is one), title and description; desType picks chat or moments.
     */
    public static void shareWebpageToWeChat(Context context, String url, String thumbUrl, String title,
                                            String description, String desType) {
        SocialShareHelper.shareWebToWeChat(context, url, SocialShareHelper.getLocalPathOrUrl(thumbUrl),
                title, description, desType);
    }

    /** Opens the SMS app with the number and the text filled in. */
    public static void sendSms(Context context, String phone, String text) {
        SocialShareHelper.sendSms(context, phone, text);
    }
}

/*
 * Marks the Facebook page as liked in the preference store, then opens that page. It picks one of
 * two string-resource links depending on whether the Facebook app package is installed.
 */
package com.seltanex.soltefen.views.my_info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.seltanex.soltefen.app.Global;

import prefs.PreferenceStore;

public abstract class FacebookHelper {

    /**
     * Stores true under the FACEBOOK_LIKED key of the shared preference store.
     */
    public static void markFacebookLiked() {
        PreferenceStore.getInstance().putBoolean("FACEBOOK_LIKED", true);
    }

    /**
     * The flag is written before either link is opened, so it stays stored even if the fallback
     * startActivity in the catch throws.
     */
    public static void openFacebookPage(Context context) {
        markFacebookLiked();

        // Use the app link when the Facebook app is installed, otherwise the fallback link
        try {
            // If the first startActivity throws, control also lands in the catch, so the fallback
            // link is tried then as well.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.getStringResource(2131952702))));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.getStringResource(2131952701))));
        }
    }
}

/*
 * Records the time of a rating visit in the preference store and opens the store listing. When the
 * store-specific intent has no handler, it shows a toast and falls back to a generic market
 * intent.
 */
package com.seltanex.soltefen.views.my_info;

import android.content.Context;
import android.content.Intent;

import com.seltanex.soltefen.app.Global;

import prefs.PreferenceStore;

import app.dialog.ToastUtils;

public abstract class GooglePlayHelper {

    /**
     * Stores the current epoch time in milliseconds under GooglePlayRated, overwriting any earlier
     * value.
     */
    public static void recordGooglePlayRated() {
        PreferenceStore.getInstance().putLong("GooglePlayRated", System.currentTimeMillis());
    }

    public static void openGooglePlayRating(Context context) {
        recordGooglePlayRated();
        Intent intent = Global.MarketHelper.createMarketIntentForStore();
        // When no activity resolves the store intent, a toast is shown first and then the generic
        // market intent is launched without a resolve check.
        if (Global.MarketHelper.canResolveIntent(context, intent)) {
            context.startActivity(intent);
        } else {
            ToastUtils.showToastRes(2131953715);
            context.startActivity(Global.MarketHelper.createMarketIntent());
        }
    }
}

/*
 * Stores and reads whether the Google Play rating prompt was shown and when the user went to rate,
 * and opens the store for rating. The shown flag is kept per user id, while the rated time is
 * app-wide.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.content.Context;
import android.content.Intent;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SoltefenKVProvider;

public class GooglePlayRateHelper {

    public static boolean isNeedShowRedPoint() {
        return isGooglePlayRateDialogShowed() && !isGooglePlayRated();
    }

    public static boolean isGooglePlayRateDialogShowed(){
        return SoltefenKVProvider.getInstance().getAppKV().getBoolean("GOOGLE_PLUS_FLAG" + UserProvider.getUserId(), false);
    }

    public static void setGooglePlayRated() {
        // The timestamp doubles as the rated flag: any value above 0 counts as rated, and
        // FacebookRateHelper measures its two-week wait from it.
        SoltefenKVProvider.getInstance().putAppKVLong("GooglePlayRated", System.currentTimeMillis());
    }

    public static long getGooglePlayRatedTime() {
        return SoltefenKVProvider.getInstance().getAppKVLong("GooglePlayRated", 0);
    }

    public static boolean isGooglePlayRated(){
        return SoltefenKVProvider.getInstance().getAppKVLong("GooglePlayRated", 0) > 0;
    }

    public static void toGooglePlayRate(Context context) {
        setGooglePlayRated();

        Intent intent = Global.APP_STORE_HOLDER.getAppStoreIntent();
        // When no app handles the store intent, a not-installed toast is shown and the browser
        // version is opened instead.
        if (Global.APP_STORE_HOLDER.haveIntent(context, intent)) {
            context.startActivity(intent);
        } else {
            THToast.show(R.string.not_installed_gp);
            context.startActivity(Global.APP_STORE_HOLDER.getAppStoreBrowserIntent());
        }
    }

    public static String getAppStoreRateString(){
        // Flag 1 picks the second store's string; 0 and any other value give the Google Play
        // string.
        if(Global.APP_STORE_HOLDER.appStoreFlag == 0) {
            return Global.getString(R.string.setting_rate_in_google);
        }else if(Global.APP_STORE_HOLDER.appStoreFlag == 1) {
            return Global.getString(R.string.setting_rate_in_amazon);
        }else
            return Global.getString(R.string.setting_rate_in_google);
    }

}

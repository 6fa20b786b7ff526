/*
 * Decides when to ask an overseas user to rate the app and records the result in app shared
 * preferences. Two keys hold the state: a per-user flag saying the prompt was shown, and one
 * app-wide timestamp of the last tap to rate. checkShowGooglePlayRateDialog checks eligibility off
 * the main thread, then shows the dialog and sets the flag. The dialog button goes through
 * toGooglePlayRate, which stamps the time and opens the store or a browser page.
 */
package com.seltanex.soltefen.MyInfo;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.controls.DialogGoogleplus;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GooglePlayRateHelper {
    /**
     * Holds the open dialog so its click handler can dismiss it; showing again replaces the
     * reference.
     */
    private static DialogGoogleplus dlgGoogleplus = null;
    public static boolean isNeedShowRedPoint() {
        // True only after this user has been shown the prompt and no rating tap has been recorded.
        return isGooglePlayRateDialogShowed() && !isGooglePlayRated();
    }

    //google play评分
    public static void setGooglePlayRateDialogShowed() {
        // The key includes the user id, so each account on the device is prompted separately.
        SharedPreferenceProvider.getInstance().putAppSPBoolean("GOOGLE_PLUS_FLAG"+ UserProvider.getUserId(), true);
    }

    public static boolean isGooglePlayRateDialogShowed() {
        return SharedPreferenceProvider.getInstance().getAppSP().getBoolean("GOOGLE_PLUS_FLAG"+ UserProvider.getUserId(), false);
    }
    //记录Google Play 评分事件的系统时间
    public static void setGooglePlayRated() {
        // Unlike the shown flag, this key is not per user, so one rating tap counts for every
        // account.
        SharedPreferenceProvider.getInstance().putAppSPLong("GooglePlayRated", System.currentTimeMillis());
    }
    //返回记录的Google Play 评分事件的系统时间，没有则为0
    public static long getGooglePlayRatedTime() {
        return SharedPreferenceProvider.getInstance().getAppSP().getLong("GooglePlayRated", 0);
    }
    //判断是否有Google Play 评分事件
    public static boolean isGooglePlayRated() {
        return SharedPreferenceProvider.getInstance().getAppSP().getLong("GooglePlayRated", 0) > 0;
    }

    public static boolean checkShowGooglePlayRateDialog(FragmentActivity activity) {
        // Returns true as soon as a check starts, before knowing whether the dialog will appear.
        // False means the account is not overseas or was already prompted.
        if(Global.isOverseaAccount() && !isGooglePlayRateDialogShowed()) {
            //判断条件：注册后>2周，且最近宝宝的时光数量>5个
            Single.just(activity).map(new Func1<FragmentActivity, FragmentActivity>() {
                @Override
                public FragmentActivity call(FragmentActivity activity) {
                    try {
                        long nmomCount = NMomentFactory.getInstance().getMomentCountByBabyId(BabyProvider.getLastMyBabyId());
                        // 14*24*60*60*1000 is 1,209,600,000 ms, which fits in an int. Both tests
                        // are strict: a user registered 15 days ago with 6 moments qualifies, but
                        // one with exactly 5 does not.
                        if ((System.currentTimeMillis() - UserProvider.getUser().created_at.getTime()) > 14*24*60*60*1000 && nmomCount > 5) {//注册日期超出14天
                            return activity;
                        }
                    }catch (Exception e){}
                    // Any exception while counting moments or reading the creation date also lands
                    // here, so the dialog is skipped.
                    return null;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<FragmentActivity>() {
                        @Override
                        public void onNext(FragmentActivity activity) {
                            // Null means not eligible. The flag is set only when the dialog
                            // actually shows, so the check runs again on a later call.
                            if (activity != null) {
                                showGooglePlusDialog(activity);
                                setGooglePlayRateDialogShowed();
                            }
                        }
                    });
            return true;
        }
        return false;
    }

    public static void toGooglePlayRate(Context context){
        // The rating counts as done once the user heads to the store, whether the app or the
        // browser page opens.
        setGooglePlayRated();

        Intent i = Global.APP_STORE_HOLDER.getAppStoreIntent();
        // If no app can handle the store intent, a toast explains why and the browser version
        // opens instead.
        if (Global.APP_STORE_HOLDER.haveIntent(context, i)) {
            context.startActivity(i);
        } else {
            THToast.show(R.string.not_installed_gp);
            context.startActivity(Global.APP_STORE_HOLDER.getAppStoreBrowserIntent());
        }
    }

    private static void showGooglePlusDialog(FragmentActivity activity){
        dlgGoogleplus = new DialogGoogleplus();
        dlgGoogleplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "GOTO_GOOGLEPLUS_CLICK");
                // Forces flag 0 before opening the store; getAppStoreRateString maps 0 to the
                // Google text.
                Global.APP_STORE_HOLDER.appStoreFlag = 0;
                toGooglePlayRate(v.getContext());

                try {
                    dlgGoogleplus.dismiss();
                    dlgGoogleplus = null;
                }catch (Exception e){}
            }
        });
        dlgGoogleplus.show(activity.getSupportFragmentManager());
        UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "GOTO_GOOGLEPLUS_VISIBLE");
    }

    public static String getAppStoreRateString(){
        // Flag 1 selects the Amazon text; 0 and any other value fall back to the Google text.
        if(Global.APP_STORE_HOLDER.appStoreFlag == 0) {
            return Global.getString(R.string.setting_rate_in_google);
        }else if (Global.APP_STORE_HOLDER.appStoreFlag == 1){
            return Global.getString(R.string.setting_rate_in_amazon);
        }else{
            return Global.getString(R.string.setting_rate_in_google);
        }
    }
}

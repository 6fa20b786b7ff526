/*
 * Decides when to offer a prompt to like the app's Facebook page, and records the outcome in the
 * app key-value store. The prompt is offered only to overseas accounts that have not seen it and
 * that went to rate on Google Play more than two weeks ago. Once shown, it is flagged so it is not
 * offered again. isNeedShowRedPoint is true after the prompt was shown and before the like link
 * was followed.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.widgets.DialogGoogleplus;
import com.soltefen.thcommon.SoltefenKVProvider;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class FacebookRateHelper {
    /**
     * Holds the open dialog so its click handler can dismiss it; cleared after dismissal.
     */
    private static DialogGoogleplus dlgFacebookLikeDialog;

    public static boolean isNeedShowRedPoint(){
        return isFacebookLikeDialogShowed() && !isFacebookLiked();
    }

    public static void setFacebookLikeDialogShowed(){
        SoltefenKVProvider.getInstance().putAppKVBoolean("FACEBOOK_LIKE_DIALOG_SHOWED", true);
    }

    public static boolean isFacebookLikeDialogShowed(){
        return SoltefenKVProvider.getInstance().getAppKV().getBoolean("FACEBOOK_LIKE_DIALOG_SHOWED", false);
    }

    public static void setFacebookLiked(){
        SoltefenKVProvider.getInstance().putAppKVBoolean("FACEBOOK_LIKED", true);
    }

    public static boolean isFacebookLiked(){
        return SoltefenKVProvider.getInstance().getAppKV().getBoolean("FACEBOOK_LIKED", false);
    }

    public static boolean checkShoFacebookRateDialog(FragmentActivity activity) {
        if (Global.isOverseaAccount() && !isFacebookLikeDialogShowed()) {
            Single.just(activity)
                    .map(a -> {
                        long t = GooglePlayRateHelper.getGooglePlayRatedTime();
                        // The threshold is 60*60*1000*7*24*2 = 1,209,600,000 ms, two weeks, which
                        // still fits in an int. A rated time of 0 means never rated and yields
                        // null, which onNext ignores.
                        if (t > 0 && (System.currentTimeMillis() - t > 60 * 60 * 1000 * 7 * 24 * 2)) {
                            return a;
                        }
                        return null;
                    })
                    .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<FragmentActivity>(){
                        @Override
                        public void onNext(FragmentActivity activity) {
                            if (activity != null) {
                                showFacebookLikeDialog(activity);
                                // The shown flag is written only when the dialog is actually
                                // displayed, so a check made too early leaves it unset and a later
                                // call tries again.
                                setFacebookLikeDialogShowed();
                            }
                        }
                    });
            // True means the background check was started, not that the dialog appeared.
            return true;
        } else {
            return false;
        }
    }

    public static void toFacebookLike(Context context) {
        // Marked as liked before launching, so the flag is set even if opening the link then
        // fails.
        setFacebookLiked();

        try {
            // getPackageInfo throws when the Facebook app is not installed, which sends control to
            // the browser URL.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.getString(R.string.facebook_homepage_id))));
        } catch(Exception e) {
            // If we got here, there is no Facebook app. Use the web URL instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.getString(R.string.facebook_homepage))));
        }
    }

    private static void showFacebookLikeDialog(FragmentActivity activity) {
        dlgFacebookLikeDialog = new DialogGoogleplus();
        dlgFacebookLikeDialog.setGooglePlayRate(false);
        dlgFacebookLikeDialog.setOnClickListener(v -> {
            Global.APP_STORE_HOLDER.appStoreFlag = 0;
            toFacebookLike(v.getContext());
            try {
                dlgFacebookLikeDialog.dismiss();
                dlgFacebookLikeDialog = null;
            }catch (Exception exception) {}
        });
        dlgFacebookLikeDialog.show(activity.getSupportFragmentManager());
    }
}

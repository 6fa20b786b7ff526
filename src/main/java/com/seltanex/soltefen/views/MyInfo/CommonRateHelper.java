/*
 * Decides when to offer the app-rating prompt and routes the user's answer. showRateDialog shows
 * the prompt only when three checks pass: the account is over a week old, no rated flag is stored,
 * and the close-count rule allows it. It then calls showRateDialogDirect, whose listener sends a
 * star rating to jumpWithRate or a dismissal to recordCloseCount. The rated flag, close count and
 * last-close time live in a key-value store under keys ending in the current user id, so each user
 * on the device is tracked separately. All callers share one instance obtained through
 * getInstance.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackActivity;
import com.seltanex.soltefen.widgets.CommonRateDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SoltefenKVProvider;

public class CommonRateHelper {
    /**
     * Holds the prompt while it is open; both listener callbacks set it back to null, and each
     * direct show builds a new one.
     */
    private CommonRateDialog dialog;

    /**
     * Private so the only instance is the one held by SingleTon.
     */
    private CommonRateHelper(){
    }

    public void showRateDialogDirect(final FragmentActivity context, String fromWhere) {
        dialog = new CommonRateDialog();
        dialog.setListener(new CommonRateDialog.RateListener() {
            @Override
            public void onRated(float rating, String from) {
                CommonRateHelper.getInstance().jumpWithRate(context, rating, from);
                dialog = null;
            }

            @Override
            public void onNotNow(String from) {
                CommonRateHelper.getInstance().recordCloseCount();
                dialog = null;
            }
        });
        dialog.setSource(fromWhere);
        dialog.showDialog(context.getSupportFragmentManager());
        // This flag is written as soon as the prompt is shown, whatever the user later picks.
        SoltefenKVProvider.getInstance().putAppKVBoolean("evaluated_dialog", true);
    }

    public boolean showRateDialog(final FragmentActivity context) {
        // All three checks must hold. For example, an unrated account ten days old that closed the
        // prompt once, four days ago, gets the prompt again.
        if(hasUseMoreThanOneWeek()
                && !hasRate()
                && showByCheckCloseTimes()) {
            String fromWhere = "old_version";
            showRateDialogDirect(context, fromWhere);
            return true;
        } else {
            return false;
        }
    }

    public void jumpWithRate(Context context, float rating, String fromWhere) {
        // A rating of 3 or less opens in-app feedback and anything higher goes to the store, so
        // 3.0 goes to feedback and 3.5 to the store.
        if (rating<=3) {
            THStatisticsUtils.recordEventOnlyToOurServer("rating_to_feedback", fromWhere);
            FeedbackActivity.launchActivity(context);
        } else {
            THStatisticsUtils.recordEventOnlyToOurServer("rating_to_store", fromWhere, rating + "");
            jumpToMarket(context);
        }
        // Runs after either branch, so hasRate returns true from now on and showRateDialog stops
        // offering the prompt.
        setRated();
    }

    public boolean hasRate() {
        return SoltefenKVProvider.getInstance().getAppKVBoolean("APP_RATE_FLOAG"+ UserProvider.getUserId(), false);
    }
    public void setRated(){//本地记录，防止一直弹框
        SoltefenKVProvider.getInstance().putAppKVBoolean("APP_RATE_FLOAG"+UserProvider.getUserId(), true);
        UserServerFactory.setEvaluatedDialogRead();
    }

    /**
     * With no closes the prompt is allowed. After exactly one close it is allowed again only once
     * a positive timestamp is stored and more than 259,200,000 ms (three days) have passed.
     */
    private boolean showByCheckCloseTimes() {
        if(SoltefenKVProvider.getInstance().getAppKVInt("APP_RATE_CLOSE_FLAG" + UserProvider.getUserId(), 0) == 1){
            long lastClickCloseTimeStamp = SoltefenKVProvider.getInstance().getAppKVLong("APP_RATE_CLOSE_STAMP_FLAG" + UserProvider.getUserId(), -1);
            if(lastClickCloseTimeStamp > 0 && System.currentTimeMillis()-lastClickCloseTimeStamp > 3*24*60*60*1000){//大于3天
                return true;
            }
            return false;
        }
        // The count cannot be 1 here, so 0 allows the prompt and 2 or more blocks it.
        return SoltefenKVProvider.getInstance().getAppKVInt("APP_RATE_CLOSE_FLAG"+ UserProvider.getUserId(),0) < 2;
    }
    private void recordCloseCount() {
        int count = SoltefenKVProvider.getInstance().getAppKVInt("APP_RATE_CLOSE_FLAG"+ UserProvider.getUserId(),0);
        // The pre-increment stores the new count, and the timestamp of this close feeds the
        // three-day wait in showByCheckCloseTimes.
        SoltefenKVProvider.getInstance().putAppKVInt("APP_RATE_CLOSE_FLAG" + UserProvider.getUserId(), ++count);
        SoltefenKVProvider.getInstance().putAppKVLong("APP_RATE_CLOSE_STAMP_FLAG" + UserProvider.getUserId(), System.currentTimeMillis());
        // In family-tree builds nothing is marked as rated, but a count of 2 or more still blocks
        // the prompt through showByCheckCloseTimes.
        if(count>1 && !Global.isFamilyTree()) {
            //关闭超过一次后记为已评价，家谱版除外
            setRated();
        }
    }

    //判断是否使用超过一周，超过才弹框
    private boolean hasUseMoreThanOneWeek() {
        // Compares against 604,800,000 ms. This fits in an int, so the constant does not overflow.
        return System.currentTimeMillis() - UserProvider.getUser().created_at.getTime() > 1000*60*60*24*7;
    }
    private void jumpToMarket(Context context) {
        if (DeviceUtils.isGoogleChannel() || Global.isOverseaAccount()){
            GooglePlayRateHelper.toGooglePlayRate(context);
        }else {
            try{
                Uri uri = Uri.parse("market://details?id=" + DeviceUtils.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                // Needed because the context may not be an Activity, and starting an activity from
                // a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch(Exception e){
                THToast.show("您的手机没有安装Android应用市场");
                e.printStackTrace();
            }
        }
    }

    public static CommonRateHelper getInstance(){
        return CommonRateHelper.SingleTon.instance;
    }

    /**
     * The instance is created the first time getInstance touches this holder class. JVM class
     * initialisation makes that creation lazy and thread-safe.
     */
    private static class SingleTon{
        public static CommonRateHelper instance = new CommonRateHelper();
    }

}

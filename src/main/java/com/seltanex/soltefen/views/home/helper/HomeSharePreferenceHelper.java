package com.seltanex.soltefen.views.home.helper;

import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.Date;

import velvenor.freedom.os.executor.BackTaskEngine;

public class HomeSharePreferenceHelper {

    public static void setUnreadNoti(int unreadNoti) {
        SoltefenKVProvider.getInstance().putUserKVInt("UNREAD_NOTIFICATION_COUNT", unreadNoti);
    }

    public static long getUpdateVersion() {
        return SoltefenKVProvider.getInstance().getAppKV().getLong("UPDATE_VERSION", 0L);
    }

    public static void setUpdateVersion(long updateVersion) {
        SoltefenKVProvider.getInstance().putAppKVLong("UPDATE_VERSION", updateVersion);
    }

    /**
     * Treats the stored value as epoch milliseconds and adds one day. 24*60*60*1000 = 86,400,000
     * is computed in int, which fits, and is then widened to long.
     */
    public static boolean checkAvailableUpdate() {
        long version = getUpdateVersion();
        Date lastDate = new Date(version + 24 * 60 * 60 * 1000);
        Date todayDate = new Date();
        return DateHelper.compareByYMD(todayDate, lastDate);
    }

    public static boolean getBabyNewBookTip() {
        return SoltefenKVProvider.getInstance().getAppKV().getBoolean("NEW_BABY_INFO_BOOK", false);
    }

    public static void setBabyNewBookTip(boolean have) {
        // The write runs on a background task, so a getBabyNewBookTip call made right after this
        // may still read the old value.
        BackTaskEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                SoltefenKVProvider.getInstance().putAppKVBoolean("NEW_BABY_INFO_BOOK", have);
            }
        });
    }

    /**
     * How the new-year activity invitation was last handled, per user: 0 once it was shown, 5
     * once the user went on to the activity.
     */
    public static void setToNewYearActivityFlag(int flag) {
        SoltefenKVProvider.getInstance().putUserKVInt("TO_NEW_YEAR_ACTIVITY_FLAG", flag);
    }

    /**
     * Whether the get-a-coupon dialog has already asked the server for its coupon, per user.
     */
    public static void setCouponDialogShowFlag(boolean shown) {
        SoltefenKVProvider.getInstance().putUserKVBoolean("COUPON_DIALOG_SHOWN", shown);
    }

    public static void setShopCalendarUnPaid(int count) {
        // The key carries the user id on top of the per-user store, e.g. "unPaidCount" followed by
        // the id.
        SoltefenKVProvider.getInstance().putUserKVInt("unPaidCount" + UserProvider.getUserId(), count);
    }

    /**
     * Pending invitations to join a baby's circle, kept per user under "NEW_BABY_REQUEST_COUNT"
     * plus the user id (the key HomeViewHelper watches). 0 when none was stored.
     */
    public static int getNewBabyRequestCount() {
        return SoltefenKVProvider.getInstance().getUserKVInt("NEW_BABY_REQUEST_COUNT" + UserProvider.getUserId(), 0);
    }

    public static void setNewBabyRequestCount(int count) {
        SoltefenKVProvider.getInstance().putUserKVInt("NEW_BABY_REQUEST_COUNT" + UserProvider.getUserId(), count);
    }

    /** Pending follow (buddy) requests, kept per user like the baby request count. */
    public static int getNewBuddyRequestCount() {
        return SoltefenKVProvider.getInstance().getUserKVInt("NEW_BUDDY_REQUEST_COUNT" + UserProvider.getUserId(), 0);
    }

    public static void setNewBuddyRequestCount(int count) {
        SoltefenKVProvider.getInstance().putUserKVInt("NEW_BUDDY_REQUEST_COUNT" + UserProvider.getUserId(), count);
    }

    /** Number of recommended chat groups last loaded, kept per user like the request counts. */
    public static void setRequestCount(int count) {
        SoltefenKVProvider.getInstance().putUserKVInt("GROUP_RECOMMEND_COUNT" + UserProvider.getUserId(), count);
    }

    public static int getMistakeMomentsCountSince(long momentsId) {

        // There is one counter per momentsId, and it reads 0 when none was stored.
        return SoltefenKVProvider.getInstance().getUserKV().getInt("MISTAKE_MOMENTS_COUNT_SINCE_" + momentsId, 0);
    }

    public static void setMistakeMomentsCountSince(long momentsId, int count) {

        SoltefenKVProvider.getInstance().putUserKVInt("MISTAKE_MOMENTS_COUNT_SINCE_" + momentsId, count);
    }

    public static int getMistakeMomentsDetailSince(long momentsId) {

        return SoltefenKVProvider.getInstance().getUserKV().getInt("MISTAKE_MOMENTS_DETAIL_SINCE_" + momentsId, 0);
    }

    public static void setMistakeMomentsDetailSince(long momentsId, int detailId) {

        SoltefenKVProvider.getInstance().putUserKVInt("MISTAKE_MOMENTS_DETAIL_SINCE_" + momentsId, detailId);
    }
}

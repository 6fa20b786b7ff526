/*
 * Decides off the main thread whether the Redlike guide may be shown for a baby, and delivers the
 * answer to the caller's subscriber on the main thread. The decision combines a process-wide flag
 * with a shown count and a last-shown time kept in app shared preferences. setRedlikeGuideReaded
 * updates all three once the guide has been seen.
 */
package com.seltanex.soltefen.MyInfo;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.UserProvider;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.util.Date;

import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RedlikeGuideHelper {
    // Only accounts created after this timestamp (ms) get the guide
    private static final long REDLIKE_GUIDE_FILTER_MIN_CREATE_TIME = 1499767186734L;
    /**
     * The baby must have more than this many moments, so exactly 5 is not enough.
     */
    private static final int REDLIKE_GUIDE_FILTER_MIN_MOMENT_COUNT = 5;

    /**
     * Null until setRedlikeGuideReaded runs; once set, every later check in the same process
     * answers false.
     */
    private static Byte gRedlikeGuideShowed;
    public static void showRedlikeGuide(Baby baby, final Subscriber<Boolean> subscriber) {
        Single.just(baby).map(new Func1<Baby, Boolean>() {
            @Override
            public Boolean call(Baby baby) {
                return RedlikeGuideHelper.isRedlikeGuideShowed(baby);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private static boolean isRedlikeGuideShowed(Baby baby) {
        boolean showed = false;
        if (gRedlikeGuideShowed == null) {
            // Only babies whose relation_type is "family" qualify.
            if (baby == null || !"family".equals(baby.relation_type)) {
                return false;
            }
            User user = UserProvider.getUser();
            // Any one of these ends the check: an account created at or before the cutoff, a shown
            // count of 3 or more, an overseas account, or too few moments.
            if (user == null || user.created_at == null || user.created_at.getTime() <= REDLIKE_GUIDE_FILTER_MIN_CREATE_TIME  || getRedlikeGuideShowedTimes() >= 3 || Global.isOverseaAccount()  || NMomentFactory.getInstance().getMomentCountByBabyId(baby.id) <= REDLIKE_GUIDE_FILTER_MIN_MOMENT_COUNT )
                return false;
            long date = getRedlikeGuideShowdDate();
            int lastYYMMDD = DateHelper.notThreadSafetyGetYYYYMMDD(new Date(date));
            int todayYYMMDD = DateHelper.notThreadSafetyGetYYYYMMDD(new Date());
            // Compares whole days, so a guide marked read earlier today is not offered again until
            // a later day; with no stored time, the default 0 maps to the epoch day, which is
            // always earlier than today.
            showed = todayYYMMDD > lastYYMMDD;
        }
        return showed;
    }

    private static long getRedlikeGuideShowdDate() {
        return SharedPreferenceProvider.getInstance().getAppSP().getLong("REDLIKE_GUIDE_SHOWED_DATE", 0);
    }
    private static void setRedlikeGuideShowdDate() {
        SharedPreferenceProvider.getInstance().putAppSPLong("REDLIKE_GUIDE_SHOWED_DATE", System.currentTimeMillis());
    }
    private static int getRedlikeGuideShowedTimes() {
        return SharedPreferenceProvider.getInstance().getAppSP().getInt("REDLIKE_GUIDE_SHOWED_TIMES", 0);
    }
    public static void setRedlikeGuideShowed() {
        // Writing 4 puts the count past the limit of 3 checked in isRedlikeGuideShowed, so the
        // guide is not offered again.
        setRedlikeGuideShowed(4);
    }
    public static void setRedlikeGuideShowed(int count) {
        SharedPreferenceProvider.getInstance().putAppSPInt("REDLIKE_GUIDE_SHOWED_TIMES", count);
    }

    public static void setRedlikeGuideReaded() {
        // Marks the guide as read for this process, records the time for the per-day check and
        // adds one to the shown count; the third call brings the count to 3, which stops the guide
        // for good.
        gRedlikeGuideShowed = 0;
        setRedlikeGuideShowdDate();
        setRedlikeGuideShowed(getRedlikeGuideShowedTimes() + 1);
    }
}

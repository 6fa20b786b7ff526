/*
 * Counts repeated attack taps per chat session and prop type in a static map and returns the
 * running total. It also checks whether the session's member lists the "biu" feature. stop cancels
 * the timer subscription when one is set, and delayStop schedules that call on the UI thread two
 * seconds later.
 */
package com.seltanex.soltefen.views.im.views.attack;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.im.model.attach.THBiu;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

public class AttackSendHelper {

    /**
     * Keyed by sessionId + "_" + type. No code here removes entries.
     */
    private static HashMap<String, Cluster> map = new HashMap<>();

    private static class Cluster {
        String sessionId;
        String type;
        int count;
        long time;
    }

    public static void start() {
    }

    public static void stop() {
        if (timer != null) {
            timer.unsubscribe();
            timer = null;
        }
    }

    public static void delayStop() {
        ThreadHelper.postUIThreadDelayed(AttackSendHelper::stop, 2, TimeUnit.SECONDS);
    }

    private static Subscription timer;

    /**
     * Each call adds one, so two taps of "kiss" in session "s1" return 1 and then 2. time holds
     * the latest tap.
     */
    public static int append(String sessionId, String type) {
        String key = sessionId + "_" + type;
        Cluster cluster = map.get(key);
        if (cluster == null) {
            cluster = new Cluster();
            cluster.sessionId = sessionId;
            cluster.type = type;
            map.put(key, cluster);
        }
        cluster.count++;
        cluster.time = System.currentTimeMillis();

        if (checkSupport(sessionId)) {
            THBiu biu = new THBiu();
            biu.type = cluster.type;
            biu.count = 1;
        }
        return cluster.count;
    }

    /**
     * Returns false for an unknown member, for the current user, and when the feature list is null
     * or empty.
     */
    private static boolean checkSupport(String sessionId) {
        IMember member = MemberProvider.getInstance().getMemberByIM(sessionId);
        if (member == null || member.isMyself()) {
            return false;
        }
        String[] features = member.getSupportedFeatures();
        if (features == null || features.length <= 0) {
            return false;
        }
        for (String feature : features) {
            if ("biu".equals(feature)) {
                return true;
            }
        }
        return false;
    }
}

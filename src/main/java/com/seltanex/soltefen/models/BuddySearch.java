package com.seltanex.soltefen.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A baby found by searching (by name or identifier) or recommended to the viewer. Its state says
 * where the viewer stands with it: addable, requested, added, family, follower. Screens showing
 * recommendations register to be told when the recommendations should be loaded again.
 */
public class BuddySearch extends Baby {

    /** Told when the recommended babies should be loaded again. */
    public interface OnRefreshBuddyRecommend {
        void onRefresh();
    }

    private static final List<OnRefreshBuddyRecommend> sRefreshListeners = new ArrayList<>();

    public void setState(String state) {
        this.state = state;
    }

    public static synchronized void setRefreshListener(OnRefreshBuddyRecommend listener) {
        if (listener != null && !sRefreshListeners.contains(listener)) {
            sRefreshListeners.add(listener);
        }
    }

    public static synchronized void removeRefreshListener(OnRefreshBuddyRecommend listener) {
        sRefreshListeners.remove(listener);
    }

    /** Tells every registered screen to load the recommendations again. */
    public static void notifyRefresh() {
        List<OnRefreshBuddyRecommend> listeners;
        synchronized (BuddySearch.class) {
            listeners = new ArrayList<>(sRefreshListeners);
        }
        for (OnRefreshBuddyRecommend l : listeners) {
            l.onRefresh();
        }
    }
}

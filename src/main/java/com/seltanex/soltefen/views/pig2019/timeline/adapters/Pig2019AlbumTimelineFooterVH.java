/*
 * Shows a timeline footer in one of two states: a loading spinner, or a "no more" message with an
 * icon. Only the "no more" state with at least 21 items offers a tappable reload, and that path
 * raises canReload. A tap then either asks for a real reload and records its time per current
 * member in PreferenceStore, or, when throttled or offline, posts the event with true instead.
 */
package com.seltanex.soltefen.views.pig2019.timeline.adapters;

import network.NetworkUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.views.pig2019.events.TimelineReloadEvent;

import app.support.BaseItemViewHolder;

import prefs.PreferenceStore;

import app.babies.FamilyMemberCache;

import analytics.EventTracker;

public class Pig2019AlbumTimelineFooterVH extends BaseItemViewHolder {
    /**
     * Cleared on every footer update and raised only in the no-more branch when dataCount is at
     * least 21, so taps in any other state are ignored.
     */
    public boolean canReload = false;

    @BindView(2131364115)
    ViewGroup mLoading;
    @BindView(2131363748)
    ViewGroup mNoMoreView;
    @BindView(2131363747)
    ImageView mNoMoreIV;
    @BindView(2131363749)
    TextView mNoMoreTV;

    public Pig2019AlbumTimelineFooterVH(View itemView) {
        super(itemView);
    }

    /**
     * No id is given here; the binding class attaches this handler to mNoMoreTV.
     */
    @OnClick
    public void clickReload() {
        if(!canReload)
            return;

        // A real reload is allowed at most once an hour per member, and only when the network is available
        String key = "RELOAD_" + FamilyMemberCache.getInstance().getCurrentMemberId();
        long cache = PreferenceStore.getInstance().getLong(key, 0);
        // Example: a last reload 30 minutes ago gives 1,800,000 ms, which is under 3,600,000, so
        // the event is posted with true; a member never stored reads 0, so the elapsed time is
        // large and only the network check can block.
        if(System.currentTimeMillis() - cache < 60 * 60 * 1000 || !NetworkUtils.isNetworkAvailable()) {
            EventTracker.trackFailureReasons("no_more_reload_events", System.currentTimeMillis() / 1000 + "", "false");
            eventbus.EventBus.getDefault().post(new TimelineReloadEvent(true));
        }else {
            // The time is saved only on the branch that allows a reload, so throttled taps do not
            // push the one-hour window forward.
            PreferenceStore.getInstance().putLong(key, System.currentTimeMillis());
            EventTracker.trackFailureReasons("no_more_reload_events", System.currentTimeMillis() / 1000 + "", "true");
            eventbus.EventBus.getDefault().post(new TimelineReloadEvent(false));
        }
    }

    @Override
    public void setData2(Object data) {
        // Data that is not a Boolean throws ClassCastException here, and a null Boolean fails
        // later when isLoading is unboxed.
        bindFooterState((Boolean)data);
    }

    public void bindFooterState(Boolean isLoading){
        super.setData2(isLoading);
        // Passing -1 always falls below 21, so binding through this path never enables reload.
        updateFooterView(isLoading, -1);
    }

    public void updateFooterView(Boolean isLoading, int dataCount){
        super.setData2(isLoading);
        canReload = false;
        if (isLoading) {
            mLoading.setVisibility(View.VISIBLE);
            mNoMoreView.setVisibility(View.GONE);
        }else {
            // Example: with 20 items the plain message shows and the drawables are cleared; with
            // 21 or more the reload text and its end drawable appear and taps are accepted.
            if(dataCount < 21) {
                mNoMoreTV.setText(2131953681);
                ViewUtils.clearDrawables(mNoMoreTV);
            }else {
                mNoMoreTV.setText(2131953682);
                ViewUtils.setDrawables(mNoMoreTV, 0, 0, 2131232585, 0);
                canReload = true;
            }
            mNoMoreIV.setImageResource(2131231553);
            mLoading.setVisibility(View.GONE);
            mNoMoreView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Binds a feed group header: the group caption as linked HTML, and a relative time taken from the
 * first grouped event's create time, or from the item's taken-at time when the group has no
 * events. bindMap also embeds a map fragment in the header, but only for a group with a positive
 * count, only when Global.isOverseasRegion() is true, and only while the host activity is alive.
 * The fragment is added by a runnable posted to the container, which checks attachment and
 * container identity again before it commits. mapRunnable and activity record the pending post and
 * the host, so removeMap can cancel the post and remove the fragment by this holder's tag. Tapping
 * the go button opens the map screen for the group's event.
 */
package com.seltanex.soltefen.views.album.feed;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import click.ClickUtils;

import butterknife.BindView;
import butterknife.OnClick;

import app.support.BaseItemViewHolder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;
import com.seltanex.soltefen.views.pig2019.map.THSimpleMapActivity;

import feed.album.FeedGroup;
import feed.album.FeedItem;

import java.util.List;

import lorberia.MemberMapFragment;

import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithEventBase;

public class FeedAlbumSocialAdapterHeaderVH extends BaseItemViewHolder {
    /**
     * The tag is built from this holder's identity hash code, so each holder looks up only the
     * fragment it added.
     */
    public final String mapFragmentTag;
    /**
     * The runnable posted by the last bindMap; it is null once it has run or been cancelled.
     */
    public Runnable mapRunnable;
    /**
     * The host activity recorded by bindMap; removeMap reads it and clears it.
     */
    public FragmentActivity activity;

    @BindView(R.id.root)
    ViewGroup mRoot;

    @BindView(R.id.t_name)
    TextView mNameTv;

    @BindView(R.id.t_date)
    TextView mDateTv;

    @BindView(R.id.t_headerTime1)
    TextView mHeaderTime1;

    @BindView(R.id.t_headerTime2)
    TextView mHeaderTime2;

    @BindView(R.id.clMap)
    ConstraintLayout clMap;

    @BindView(R.id.mapContainer)
    FrameLayout mapContainer;

    @BindView(R.id.tvFeedLocationCount)
    TextView tvFeedLocationCount;

    @BindView(R.id.maskView)
    CameraCornersMaskView maskView;

    public FeedAlbumSocialAdapterHeaderVH(View itemView) {
        super(itemView);
        mapFragmentTag = "feed_map_" + System.identityHashCode(this);

        // The mask's corner radius is 5dp.
        maskView.refreshRadius(DensityUtils.dpToPx(5));
        // line1 is not a bound field; it is found directly and always hidden in this header.
        itemView.findViewById(R.id.line1).setVisibility(View.GONE);
    }

    @Override
    public void setData2(Object target) {
        bindHeader((FeedItem) target);
    }

    @OnClick
    public void goMap(View v) {
        // Repeated rapid taps are dropped here, before any navigation.
        if (ClickUtils.isFastClick(v)) return;

        // Relies on the stored data being a FeedItem that has a group.
        THSimpleMapActivity.launchActivity(v.getContext(), ((FeedItem)data).getGroup().getEventId());
    }

    public void bindHeader(FeedItem item) {
        super.setData2(item);

        // A null item or group returns early, leaving the name and date texts from the previous
        // bind.
        if(item == null || item.getGroup() == null) return;

        // LinkMovementMethod makes links in the HTML caption respond to taps.
        mNameTv.setMovementMethod(LinkMovementMethod.getInstance());
        FeedGroup group = item.getGroup();
        mNameTv.setText(group.getCaptionHtml());

        List<TimelineItemWithEventBase> gevents = group.getEvents();
        long time;
        // A group with events uses the first event's create time; a null or empty list falls back
        // to the event's taken_at_gmt.
        if(gevents != null && !gevents.isEmpty()) {
            TimelineItemWithEventBase first = gevents.get(0);
            time = first.getCreateTime();
        } else {
            time = item.getEvent().taken_at_gmt;
        }
        mDateTv.setText(DateUtils2.formatRelativeTime(time));
    }

    public void bindMap(FeedItem item, MemberMapFragment fragment) {
        bindHeader(item);
        // The header text is bound first, so it updates even when the map is hidden; a count of 0
        // or less, or a non-overseas region, removes any existing map.
        if(item == null || item.getGroup() == null || item.getGroup().getCount() <= 0 || !Global.isOverseasRegion()) {
            removeMap();
            clMap.setVisibility(View.GONE);
            return;
        }

        Context context = itemView.getContext();
        // A context that is not a FragmentActivity, such as a wrapper, gets no map.
        if (!(context instanceof FragmentActivity)) {
            clMap.setVisibility(View.GONE);
            return;
        }

        FragmentActivity fragmentActivity = (FragmentActivity) context;
        if (fragmentActivity.isFinishing() || fragmentActivity.isDestroyed()) {
            clMap.setVisibility(View.GONE);
            return;
        }

        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        activity = fragmentActivity;
        // If a fragment is already registered under this tag, none is added again; the map is
        // shown only while the container is still attached.
        if(mapContainer == null || fragmentManager.findFragmentByTag(mapFragmentTag) != null) {
            if (mapContainer != null && itemView.isAttachedToWindow() && mapContainer.getParent() != null) {
                clMap.setVisibility(View.VISIBLE);
            } else {
                clMap.setVisibility(View.GONE);
            }
            return;
        }

        // A fragment passed in by the caller is reused; otherwise a new one is built from the
        // group's event id and count.
        if (fragment == null) {
            fragment = MemberMapFragment.newInstance(item.getGroup().getEventId(), item.getGroup().getCount());
        }

        // The one-element array lets the runnable compare itself with mapRunnable, since a lambda
        // cannot refer to the variable it is being assigned to.
        Runnable[] runnables = new Runnable[1];
        MemberMapFragment finalFragment = fragment;
        Runnable r = () -> { // deferred until the container has been laid out
            showMapFragment(runnables, fragmentActivity, fragmentManager, finalFragment);
        };
        runnables[0] = r;

        mapRunnable = r;
        // mapRunnable is set before posting, so removeMap can cancel the post even before it runs.
        mapContainer.post(r);
    }

    public void removeMap() {
        if(mapContainer != null && mapRunnable != null) {
            // Cancelling the pending post keeps it from adding a fragment after the map has been
            // removed.
            mapContainer.removeCallbacks(mapRunnable);
            mapRunnable = null;
        }

        FragmentActivity fragmentActivity = activity;
        // activity is cleared before the checks, so a second removeMap call finds nothing to do.
        activity = null;

        if(fragmentActivity == null || fragmentActivity.isFinishing() || fragmentActivity.isDestroyed()) return;
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        MemberMapFragment fragment = (MemberMapFragment) fm.findFragmentByTag(mapFragmentTag);
        if(fragment != null) {
            try {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.remove(fragment);
                // Removal runs at once and is allowed after the state has been saved; any
                // exception is swallowed.
                fragmentTransaction.commitNowAllowingStateLoss();
            } catch (Exception ignored) {}
        }
    }

    public final void showMapFragment(Runnable[] runnables, FragmentActivity activity, FragmentManager fragmentManager, MemberMapFragment fragment) {
        // mapRunnable is cleared only when it is this runnable, so a newer pending post stays
        // cancellable.
        if(mapRunnable == runnables[0]) {
            mapRunnable = null;
        }

        if (activity.isFinishing() || activity.isDestroyed()) {
            clMap.setVisibility(View.GONE);
            return;
        }

        FrameLayout newContainer = itemView.findViewById(R.id.mapContainer);
        // Checked again because the holder may have been detached or its views replaced between
        // post and run; the container is compared by identity.
        if(!itemView.isAttachedToWindow() || newContainer != mapContainer || mapContainer.getParent() == null || fragmentManager.isDestroyed()) {
            clMap.setVisibility(View.GONE);
            return;
        }

        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace registers the fragment under mapFragmentTag, which is how bindMap and
            // removeMap find it later.
            fragmentTransaction.replace(mapContainer.getId(), fragment, mapFragmentTag);
            fragmentTransaction.commitNowAllowingStateLoss();
            clMap.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
            // A failed commit hides the map block instead of leaving an empty frame.
            clMap.setVisibility(View.GONE);
        }
    }
}

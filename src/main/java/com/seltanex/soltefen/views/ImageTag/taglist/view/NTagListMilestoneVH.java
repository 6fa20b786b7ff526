/*
 * Shows a horizontal row of up to four milestone tags for one member and, while the row is
 * attached and the host activity is started, moves that row forward every five seconds. bindData
 * picks the items and sets what is visible. pollTask does each step with the shared
 * CenterSmoothScroller and then reposts itself. The scroll listener and the lifecycle callbacks
 * cancel or restart that timer. The item view's context must be an AppCompatActivity.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.databinding.NTagListMilestoneItemBinding;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.milestone.MilestoneListActivity;
import com.seltanex.soltefen.views.ImageTag.milestone.bean.ServerMilestoneData;
import com.seltanex.soltefen.views.ImageTag.taglist.adapter.NTagListAdapter;
import com.seltanex.soltefen.views.ImageTag.taglist.adapter.TagMilestoneAdapter;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import java.util.ArrayList;
import java.util.List;

public class NTagListMilestoneVH extends RecyclerView.ViewHolder implements LifecycleObserver {
    public final NTagListMilestoneItemBinding bind;
    /**
     * Member of the latest bindData call; the View all button reads it when tapped, so it always
     * matches the current bind.
     */
    private String memberId;

    /**
     * Created once in the constructor and passed to startSmoothScroll on each step with a new
     * target position.
     */
    private CenterSmoothScroller scroller;

    /**
     * One auto-advance step, run through postDelayed; it reschedules itself at the end.
     */
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Returns without reposting, so with no adapter or no items the loop stays off until
            // onStart or an idle scroll posts it again.
            if (null == bind.rvMilestone.getAdapter() || bind.rvMilestone.getAdapter().getItemCount() == 0) {
                return;
            }
            final int count = bind.rvMilestone.getAdapter().getItemCount();
            RecyclerView.LayoutManager layoutManager = bind.rvMilestone.getLayoutManager();
            if (null != layoutManager) {
                if (layoutManager instanceof LinearLayoutManager) {
                    // Starts from the last visible item and steps back one if either screen edge
                    // cuts it, so a partly shown item becomes the target. Example with 5 items: if
                    // item 2 is last and fully shown, the target is 3; if item 2 sticks past the
                    // right edge, the target is 2.
                    int found = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    View view = layoutManager.findViewByPosition(found);
                    if (null != view && (view.getLeft() < 0 || view.getRight() > DeviceUtils.screenWPixels)) {
                        found -= 1;
                    }
                    found += 1;
                    // Wraps to the start: with 5 items and item 4 fully shown, found becomes 5,
                    // which is not below the count, so the target is 0.
                    if (found >= count) {
                        scroller.setTargetPosition(0);
                    } else {
                        scroller.setTargetPosition(found);
                    }
                    layoutManager.startSmoothScroll(scroller);
                }
            }

            bind.rvMilestone.postDelayed(this, 5000);
        }
    };
    /**
     * Keeps the auto-scroll from fighting the user. A drag or settle drops the pending step, and
     * going idle starts a fresh five-second delay, so the next step counts from the end of the
     * last scroll.
     */
    private final RecyclerView.OnScrollListener callback = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                itemView.removeCallbacks(pollTask);
            } else {
                // Removing before posting keeps a single copy of the step queued.
                itemView.removeCallbacks(pollTask);
                itemView.postDelayed(pollTask, 5000);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public NTagListMilestoneVH(View itemView, NTagListAdapter mAdapter) {
        super(itemView);

        bind = NTagListMilestoneItemBinding.bind(itemView);
        if (null == scroller) {
            scroller = new CenterSmoothScroller(itemView.getContext());
        }

        bind.rvMilestone.addOnScrollListener(callback);

        bind.btnViewAll.setOnClickListener(view -> {
            MilestoneListActivity.launchActivity(view.getContext(), memberId);
        });

        // The context must be an AppCompatActivity or the cast throws. The observer is added while
        // the row is attached and removed again on detach or at ON_DESTROY.
        AppCompatActivity activity = ((AppCompatActivity) itemView.getContext());
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                activity.getLifecycle().addObserver(NTagListMilestoneVH.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeCallbacks(pollTask);
                activity.getLifecycle().removeObserver(NTagListMilestoneVH.this);
            }
        });

        bind.btnSearch.setOnClickListener(view -> mAdapter.searchUI(true));
    }

    /**
     * Shows at most four items, milestones first. When there are fewer than four, recommendations
     * fill up to four, but only if the member is found, is not a reader and is not a pet. Example:
     * 1 milestone and 5 recommendations give 1 + min(5, 3) = 4 items, while 6 milestones give the
     * first 4. A true search flag hides every part of the row.
     */
    public void bindData(String memberId, ServerMilestoneData serverData, boolean search) {
        this.memberId = memberId;
        IMember member = MemberProvider.getInstance().getMemberById(memberId);
        if (null != serverData) {
            List<NTagServerBean> data = new ArrayList<>();
            List<NTagServerBean> milestones = serverData.getMilestones();
            // A null milestone list counts as empty, so the row can hold recommendations only.
            if (milestones == null) {
                milestones = new ArrayList<>();
            }
            if (milestones.size() < 4) {
                data.addAll(milestones);
                List<NTagServerBean> recommends = serverData.getRecommends();
                if (null != recommends && !recommends.isEmpty() &&
                        null != member && !Role.isReader(member.getPermissionTo()) && !member.isPet()) {
                    // The flag is written on every recommendation bean before subList cuts the
                    // list, including beans that are not shown.
                    for (NTagServerBean tag : recommends) {
                        tag.isMilestoneRecommend = true;
                    }
                    int n = 4 - milestones.size();
                    data.addAll(recommends.subList(0, Math.min(recommends.size(), n)));
                }
            } else {
                data.addAll(milestones.subList(0, 4));
            }

            if (!data.isEmpty()) {
                bind.rvMilestone.setVisibility(search ? View.GONE : View.VISIBLE);
                bind.btnViewAll.setVisibility(search ? View.GONE : View.VISIBLE);
                bind.tvMilestoneTitle.setVisibility(search ? View.GONE : View.VISIBLE);
                bind.tvTagTitle.setVisibility(search ? View.GONE : View.VISIBLE);
                bind.btnSearch.setVisibility(search ? View.GONE : View.VISIBLE);
                bind.rvMilestone.setAdapter(new TagMilestoneAdapter(data, memberId));
            } else {
                // Nothing to show: the milestone parts are hidden, but the tag title and search
                // button still follow the search flag.
                bind.rvMilestone.setVisibility(View.GONE);
                bind.btnViewAll.setVisibility(View.GONE);
                bind.tvMilestoneTitle.setVisibility(View.GONE);
                bind.tvTagTitle.setVisibility(search ? View.GONE : View.VISIBLE);
                bind.btnSearch.setVisibility(search ? View.GONE : View.VISIBLE);
            }
        } else {
            // Missing server data is handled like an empty list.
            bind.rvMilestone.setVisibility(View.GONE);
            bind.btnViewAll.setVisibility(View.GONE);
            bind.tvMilestoneTitle.setVisibility(View.GONE);
            bind.tvTagTitle.setVisibility(search ? View.GONE : View.VISIBLE);
            bind.btnSearch.setVisibility(search ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Restarts the five-second countdown; the removal before posting keeps a single pending step.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        itemView.removeCallbacks(pollTask);
        itemView.postDelayed(pollTask, 5000);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        itemView.removeCallbacks(pollTask);
    }

    /**
     * Also removes the scroll listener, which the detach handler does not do.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        bind.rvMilestone.removeOnScrollListener(callback);
        AppCompatActivity activity = ((AppCompatActivity) itemView.getContext());
        activity.getLifecycle().removeObserver(this);
    }

    /**
     * Smooth scroller that centres the target item in the list and runs three times slower than
     * the default.
     */
    private static class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Distance that moves the view's centre onto the box centre, whatever snapPreference
            // is. Example: a box from 0 to 1080 has centre 540 and a view from 900 to 1100 has
            // centre 1000, so dt is -460.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Triples the duration: a scroll the default would run in 100 ms takes 300 ms.
            return super.calculateTimeForScrolling(dx) * 3;
        }
    }
}

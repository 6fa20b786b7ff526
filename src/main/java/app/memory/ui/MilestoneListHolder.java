/*
 * Shows a member's milestone strip as a horizontal list that advances on its own every 5 seconds
 * while the hosting activity is started. bind builds at most four tags, padding real milestones
 * with recommendations when the member may edit and is not a pet. The holder observes the activity
 * lifecycle only while its row is attached: ON_START arms the timer, and ON_STOP or a user drag
 * cancels it. A scroll that comes to rest re-arms the timer. CenterSmoothScroller moves each
 * target item to the middle of the list, slowly.
 */
package app.memory.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.babies.FamilyMemberCache;
import milestone.MilestoneAdapter;
import com.seltanex.soltefen.views.ImageTag.taglist.adapter.NTagListAdapter;
import app.ui.binding.SpeedListBinding;

import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.views.image_tag.milestone.MilestoneListActivity;
import com.seltanex.soltefen.views.ImageTag.milestone.bean.ServerMilestoneData;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import java.util.ArrayList;
import java.util.List;

public class MilestoneListHolder extends RecyclerView.ViewHolder implements LifecycleObserver {

    public final SpeedListBinding binding;
    public String memberId;
    /**
     * One scroller instance is reused for both the timed advance and scrollToMilestone.
     */
    public CenterSmoothScroller smoothScroller;
    /**
     * Each tick moves to the item after the last fully visible one, wrapping to the first, and
     * then reschedules itself. When there is no adapter or it is empty, the tick only retries 5
     * seconds later.
     */
    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if(binding.speedList.getAdapter() == null || binding.speedList.getAdapter().getItemCount() == 0) {
                binding.speedList.postDelayed(autoScrollRunnable, 5000);
                return;
            }
            
            int itemCount = binding.speedList.getAdapter().getItemCount();
            RecyclerView.LayoutManager layoutManager = binding.speedList.getLayoutManager();
            if(layoutManager instanceof LinearLayoutManager) {
                int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                View lastVisibleView = layoutManager.findViewByPosition(lastVisiblePosition);
                // 最后一个只露出一部分时不算可见
                if(lastVisibleView != null
                        && (lastVisibleView.getLeft()<0
                        || lastVisibleView.getRight() > DensityUtils.screenWidth)) {
                    lastVisiblePosition -= 1;
                }

                // With 4 items and item 3 cut off at the right edge, 3 drops to 2 and the target
                // becomes 3. With item 3 fully shown, the target becomes 4, which is at least
                // itemCount, so the scroll returns to 0.
                lastVisiblePosition += 1;
                if(lastVisiblePosition >= itemCount) {
                    smoothScroller.setTargetPosition(0);
                }
                else {
                    smoothScroller.setTargetPosition(lastVisiblePosition);
                }

                layoutManager.startSmoothScroll(smoothScroller);
            }

            binding.speedList.postDelayed(autoScrollRunnable, 5000);
        }
    };
    /**
     * Dragging or settling cancels the pending tick. Settling also covers the smooth scrolls
     * started here, so any other state restarts the 5 second countdown from the moment the list
     * comes to rest.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                itemView.removeCallbacks(autoScrollRunnable);
            }
            else {
                itemView.removeCallbacks(autoScrollRunnable);
                itemView.postDelayed(autoScrollRunnable, 5000);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    
    /**
     * The item view's context must be an AppCompatActivity, since it is cast to one to reach the
     * lifecycle.
     */
    public MilestoneListHolder(View itemView, NTagListAdapter adapter) {
        super(itemView);
        this.binding = SpeedListBinding.bind(itemView);
        
        if(smoothScroller == null) {
            smoothScroller = new CenterSmoothScroller(itemView.getContext());
        }
        
        binding.speedList.addOnScrollListener(scrollListener);
        binding.titleText.setOnClickListener(v -> MilestoneListActivity.start(v.getContext(), memberId));

        // The observer is added while the row is attached and removed again on detach or at
        // ON_DESTROY, so a holder the list drops is not kept until the activity ends.
        AppCompatActivity activity = (AppCompatActivity) itemView.getContext();
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                activity.getLifecycle().addObserver(MilestoneListHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeCallbacks(autoScrollRunnable);
                activity.getLifecycle().removeObserver(MilestoneListHolder.this);
            }
        });

        binding.iconImage.setOnClickListener(v -> {
            adapter.searchUI(true);
        });
    }

    /**
     * An empty or null milestone set leaves only the footer and icon, which still follow the
     * hidden flag.
     */
    public void bind(String memberId, ServerMilestoneData milestoneData, boolean hidden, NTagServerBean scrollToTag) {
        this.memberId = memberId;
        IMember member = FamilyMemberCache.getInstance().getMember(memberId);
        
        if(milestoneData != null) {
            List<NTagServerBean> tags = new ArrayList<>();
            List<NTagServerBean> milestones = milestoneData.getMilestones();
            
            if(milestones == null) {
                milestones = new ArrayList<>();
            }
            
            // 真实的里程碑不足4个时用推荐补齐到4个
            if(milestones.size() < 4) {
                tags.addAll(milestones);

                List<NTagServerBean> recommends = milestoneData.getRecommends();
                if(recommends != null && !recommends.isEmpty()
                        && member != null && !Role.isReader(member.getPermissionTo()) && !member.isPet()) {
                    // 标记为推荐
                    for(NTagServerBean tag : recommends) {
                        // Every recommendation is flagged, including those cut off below, and the
                        // flag is written onto the shared bean objects themselves.
                        tag.isMilestoneRecommend = true;
                    }

                    // With 1 milestone and 5 recommendations, need is 3 and the first 3
                    // recommendations are appended, giving 4 tags.
                    int need = 4 - milestones.size();

                    int recommendLen = recommends.size();
                    if(recommendLen > need) {
                        recommendLen = need;
                    }

                    tags.addAll(recommends.subList(0, recommendLen));
                }
            }
            else {
                // Four or more real milestones show only the first four, and no recommendations
                // are added.
                tags.addAll(milestones.subList(0, 4));
            }
            
            if(!tags.isEmpty()) {
                binding.speedList.setVisibility(hidden ? View.GONE : View.VISIBLE);
                binding.titleText.setVisibility(hidden ? View.GONE : View.VISIBLE);
                binding.subtitleText.setVisibility(hidden ? View.GONE : View.VISIBLE);
                binding.footerText.setVisibility(hidden ? View.GONE : View.VISIBLE);
                binding.iconImage.setVisibility(hidden ? View.GONE : View.VISIBLE);
                // A fresh adapter is created on every bind, so a recycled row never shows the
                // previous member's tags.
                binding.speedList.setAdapter(new MilestoneAdapter(tags, memberId));

                if(scrollToTag != null) {
                    // The scroll is posted so it runs after the new adapter has been laid out.
                    binding.speedList.post(() -> scrollToMilestone(tags, scrollToTag));
                }
                return;
            }
        }

        binding.speedList.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.GONE);
        binding.subtitleText.setVisibility(View.GONE);
        binding.footerText.setVisibility(hidden ? View.GONE : View.VISIBLE);
        binding.iconImage.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
    
    public final void scrollToMilestone(List<NTagServerBean> tags, NTagServerBean item) {
        // The lookup uses equals, and a tag that is not among the shown four leaves the list where
        // it is.
        int indexOf = tags.indexOf(item);
        if(indexOf != -1) {
            smoothScroller.setTargetPosition(indexOf);
            RecyclerView.LayoutManager layoutManager = binding.speedList.getLayoutManager();
            if(layoutManager != null) {
                layoutManager.startSmoothScroll(smoothScroller);
            }
        }
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Removing the observer here as well covers the case where the activity is destroyed while
        // the row is still attached.
        binding.speedList.removeOnScrollListener(scrollListener);
        ((AppCompatActivity)itemView.getContext()).getLifecycle().removeObserver(this);
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // A newly added observer is brought up to the lifecycle's current state, so attaching a
        // row in a started activity also lands here. Removing first keeps a single pending tick.
        itemView.removeCallbacks(autoScrollRunnable);
        itemView.postDelayed(autoScrollRunnable, 5000);
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        itemView.removeCallbacks(autoScrollRunnable);
    }
    
    public static class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Centre-aligns instead of snapping to an edge. With a box from 0 to 1080 (centre 540)
            // and a view from 900 to 1200 (centre 1050), dt is -510, which moves the view left
            // until it is centred.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            // Each scroll takes three times the default duration.
            int res = (int) super.calculateTimeForScrolling(dx);
            return res*3;
        }
    }
}

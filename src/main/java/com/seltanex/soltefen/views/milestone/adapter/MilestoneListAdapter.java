/*
 * Lists growth events in a RecyclerView, each row showing the event's coloured type icon, its
 * caption and a date line, with support for single edits, whole-list diffs, caption search and a
 * highlight animation for one selected event. add and update(GrowthEvent) keep the list sorted
 * with a shared reverse comparator, while update(List) lets DiffUtil work out the changes using
 * the id and content checks below. The position helpers add one when a header view is set, which
 * converts a list index into an adapter position. Binding the last row asks the load-more listener
 * for more data, and setSelected marks one event whose icon animates once on its next bind.
 */
package com.seltanex.soltefen.views.milestone.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Constants;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.views.milestone.base.NotifyObserver;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.view.ColorImageView;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MilestoneListAdapter extends BaseRecyclerAdapter<GrowthEvent> implements Filterable {
    /**
     * Snapshot of the full list, taken the first time the filter runs and kept after that; an
     * empty query restores it.
     */
    private List<GrowthEvent> copyDatas;
    private List<TagDetailEntity> tagDatas;
    private OnItemClickListener mListener;
    private LoadMoreDataListener mLoadMoreListener;
    private boolean showLoading = true;
    private boolean showDivide = true;
    /**
     * Id of the event to animate on its next bind; it is set to an empty string once the animation
     * starts.
     */
    private String eventId;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }
    public void setLoadMoreListener(LoadMoreDataListener mLoadMoreListener){
        this.mLoadMoreListener = mLoadMoreListener;
    }
    public void setShowLoading(boolean showLoading){
        this.showLoading = showLoading;
    }
    public void setShowDivide(boolean showDivide){
        this.showDivide = showDivide;
    }
    public void setSelected(String eventId){
        this.eventId = eventId;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.milestone_list_item, parent, false);
        return new MilestoneListHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, GrowthEvent event) {
        ((MilestoneListHolder) holder).setData(position, event, mListener);

        // Fires when the bound position reaches the last data index, e.g. position 9 of a 10-item
        // list. It fires on every such bind, so the listener can be called repeatedly.
        if (mLoadMoreListener != null && position >= mDatas.size() - 1) {
            mLoadMoreListener.loadMore();
        }
    }
    @Override
    public boolean areItemsTheSampeImpl(GrowthEvent newItem, GrowthEvent oldItem) {
        // Two events count as the same item when their ids match, whatever their content.
        return StringHelper.equal(newItem.id,oldItem.id);
    }

    @Override
    public boolean areContentsTheSameImpl(GrowthEvent newItem, GrowthEvent oldItem) {
        // Equal content also needs an equal caption, body content, timestamp and privacy, plus
        // equal serialized covers and icon strings; other fields are not compared here.
        return StringHelper.equal(newItem.id,oldItem.id)
                && StringHelper.equal(newItem.caption,oldItem.caption)
                && StringHelper.equal(newItem.content,oldItem.content)
                && newItem.taken_at_gmt == oldItem.taken_at_gmt
                && StringHelper.equal(newItem.privacy,oldItem.privacy)
                && StringHelper.equal(newItem.covers_str,oldItem.covers_str)
                && StringHelper.equal(newItem.icon_str,oldItem.icon_str);
    }

    /**
     * Returns an adapter position that counts the header view when one is set. It falls back to
     * matching by id only when the event object is not found in the list.
     */
    public int getPositionByData(GrowthEvent data){
        int position = mDatas.indexOf(data);
        if (position < 0)
            return getPositionById(data.id);
        // Example: list index 3 becomes adapter position 4 when a header exists.
        position += (getHeaderView() == null ? 0 : 1);
        return position;
    }

    public int getPositionById(String milestoneId){
        // Starts at -2 so a missing id stays negative after the header offset: -2 without a
        // header, -1 with one. The callers in this class treat any negative result as not found.
        int position = -2;
        for (int i = 0; i < mDatas.size(); i++){
            if (mDatas.get(i).id.equals(milestoneId)){
                position = i;
                break;
            }
        }
        position += (getHeaderView() == null ? 0 : 1);

        return position;
    }

    public void remove(GrowthEvent data){
        int position = getPositionByData(data);
        if(position<0)
            return;

        // Subtracting the header offset turns the adapter position back into a list index. No
        // notify call is made here, so the view is refreshed elsewhere.
        mDatas.remove(position - (getHeaderView() == null ? 0 : 1));
    }

    public void update(GrowthEvent data){
        int position = getPositionByData(data);
        if(position<0)
            return;

        // The event is removed and added again rather than replaced in place, so add re-sorts it
        // into whatever slot the comparator now gives it.
        mDatas.remove(position - (getHeaderView() == null ? 0 : 1));
        add(data);
    }

    public void update(List<GrowthEvent> resList){
        // The diff is computed between the current list and resList, and then the backing list's
        // contents are swapped to match resList.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(mDatas, resList));
        diffResult.dispatchUpdatesTo(this);

        mDatas.clear();
        mDatas.addAll(resList);
    }

    public void add(GrowthEvent data){
        mDatas.add(data);
        // The whole list is re-sorted after every insert, so the position of the appended item
        // does not matter.
        Collections.sort(mDatas, com.seltanex.soltefen.Constants.reverseCompar);
        mDatas.indexOf(data);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Every observer registered with this adapter is wrapped in a NotifyObserver with the
        // argument 1 before the base registration.
        super.registerAdapterDataObserver(new NotifyObserver(observer,1));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (copyDatas == null)
                    copyDatas = new ArrayList<GrowthEvent>(mDatas);
                // A null or empty query skips the scan and returns the saved full snapshot.
                if (constraint != null && constraint.length() != 0) {
                    // The query is trimmed, but matching is case-sensitive because String.contains
                    // compares characters exactly, e.g. "walk" matches "First walk" but not
                    // "Walking".
                    String filterStr = constraint.toString().trim();
                    String captionFirst = null;

                    int N = mDatas.size();
                    List<GrowthEvent> filterList = new ArrayList<GrowthEvent>();
                    for (int i=0; i < N; i++) {
                        GrowthEvent eventBean = mDatas.get(i);
                        captionFirst = eventBean.caption;
                        // Events with no caption cannot match a non-empty query, so they are
                        // skipped.
                        if (TextUtils.isEmpty(captionFirst))
                            continue;

                        if ((captionFirst.contains(filterStr))) {
                            filterList.add(eventBean);
                        }
                    }
                    filterResults.values = filterList;
                    filterResults.count = filterList.size();
                }
                else {
                    filterResults.values = copyDatas;
                    filterResults.count = copyDatas.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The result list becomes the adapter data before any notify call.
                setData((List<GrowthEvent>) results.values);
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    // With no matches for a real query, the empty result stays shown after a
                    // refresh. An empty query whose snapshot is itself empty just sets that
                    // snapshot again.
                    if(constraint.length()!=0)
                        notifyDataSetChanged();
                    else
                        setData(copyDatas);
                }
            }
        };
    }

    /**
     * Scales the view from params[0] to params[1], then from params[2] to params[3].
     */
    public void scaleAnimation(final View view, final float... params) {
        // Both axes scale together over 300 ms, and the end listener then starts a second 200 ms
        // phase, so callers pass four values. With 4, 0, 0, 1 the icon shrinks from four times its
        // size to nothing and then grows back to normal size, 500 ms in total.
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", params[0], params[1]);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", params[0], params[1]);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animatorX).with(animatorY);
        animSet.setDuration(300);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(view, "scaleX", params[2], params[3]);
                ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(view, "scaleY", params[2], params[3]);

                AnimatorSet set = new AnimatorSet();
                set.play(animatorX2).with(animatorY2);
                set.setDuration(200);
                set.start();
            }
        });
        animSet.start();
    }

    class MilestoneListHolder extends Holder {
        public ColorImageView eventIcon;
        public TextView eventTitle;
        public TextView eventTime;

        public MilestoneListHolder(final View itemView) {
            super(itemView);

            eventIcon = (ColorImageView) itemView.findViewById(R.id.iv_milestone_type);
            eventTitle = (TextView) itemView.findViewById(R.id.tv_milestone_title);
            eventTime = (TextView) itemView.findViewById(R.id.tv_milestone_time);
        }

        /**
         * The position is captured at bind time, and it is the value the click listener reports.
         */
        public void setData(final int position, final GrowthEvent data, final OnItemClickListener mListener) {
            // Events with an icon take its colour for the title text; events without one fall back
            // to the black_50 colour resource.
            if(data.getIcon()!=null){
                eventIcon.setMilestoneTypeBean(data.getIcon());
                eventTitle.setTextColor(Color.parseColor(data.icon.color));
            }else {
                eventTitle.setTextColor(ResourceUtils.getColorResource(R.color.black_50));
            }

            eventTitle.setText(data.caption);

            // The date line is the prettified timestamp. When it is non-empty,
            // ymddayFromBirthday's text for the event's baby is appended after " · ".
            String date = DateHelper.ymddayFromBirthday(data.baby_id,new Date(data.taken_at_gmt));

            if (TextUtils.isEmpty(date)) {
                eventTime.setText(DateHelper.prettifyDate(new Date(data.taken_at_gmt)));
            } else {
                eventTime.setText(DateHelper.prettifyDate(new Date(data.taken_at_gmt)) + " · " + date);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position,data);
                    }
                }
            });

            // Only the selected event animates, after a 400 ms timer whose result is handled on
            // the main thread. eventId is cleared in onNext, so a later rebind of the row does not
            // replay the animation.
            if(!TextUtils.isEmpty(eventId)&&eventId.equals(data.id)){
                //播放动画
                Observable.timer(400, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                scaleAnimation(eventIcon,4.0f,0f,0f,1.0f);
                                eventId = "";
                            }
                        });
            }
        }
    }

    /**
     * Receives the bind-time position and the event of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, GrowthEvent data);
    }

    /**
     * Called from onBind each time the last row is bound.
     */
    public interface LoadMoreDataListener {
        void loadMore();
    }
}

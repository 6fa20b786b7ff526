/*
 * Horizontal strip of babies in which one entry is highlighted. setData replaces the list; when
 * there is more than one baby, initSelect finds the current baby's position on a background
 * scheduler, and 500 ms later on the main thread select scrolls to it and moves the highlight. The
 * highlight is kept in selectedIndex: visible rows are restyled directly through selectTag, and
 * rows not on screen pick it up when bind runs. The listener hooks hold no state, so taps change
 * nothing.
 */
package com.seltanex.soltefen.views.familytree.create.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HeaderFooterAdapter;
import app.babies.BabyCache;
import app.support.SimpleSubscriber;
import app.tags.SpacingItemDecoration;
import app.viewholder.ContextViewHolder;
import schedulers.ThreadPools;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.Baby;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SelectParentView extends LinearLayout {

    public interface OnParentSelectListener{

    }

    public RecyclerView parentRv;
    public LinearLayoutManager layoutManager;
    public BabyAdapter babyAdapter;
    /**
     * -1 means nothing is highlighted. bind compares each position against this value, and setData
     * does not reset it.
     */
    public int selectedIndex = -1;
    public int babyCount;
    /**
     * The same instance is passed to the adapter in setData.
     */
    public final List babies = new ArrayList();
    /**
     * The pending lookup from initSelect; setData cancels it so an index computed for an older
     * list is never applied.
     */
    private Subscription selectSubscription;

    public SelectParentView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_parent, this);
    }

    public SelectParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_parent, this);
    }

    public void setListener(OnParentSelectListener listener){

    }

    public void initSelect() {
        // The background step scans this copy, not babies, which setData may clear on the main
        // thread in the meantime.
        final List snapshot = new ArrayList(babies);
        // The seed 0 is returned when no entry has the current baby's id, so the first baby is
        // selected by default; with the current baby third in the list, the result is 2.
        selectSubscription = Single.just(0).subscribeOn(ThreadPools.getOtherScheduler()).map(integer -> {
            for(Object item : snapshot){
                Baby baby = (Baby)item;
                if(baby!=null && baby.getId()== BabyCache.getInstance().getCurrentBabyId()){
                    return snapshot.indexOf(baby);
                }
            }
            return integer;
        }).delay( 500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber() {
            @Override
            public void onNext(Object o) {
                select((Integer) o);
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        parentRv = findViewById(2131365235);
        parentRv.setItemAnimator(new DefaultItemAnimator());
        parentRv.addItemDecoration(new SpacingItemDecoration(-1, DensityUtils.dpToPx(20)));

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);
        parentRv.setLayoutManager(layoutManager);
        babyAdapter = new BabyAdapter();
        parentRv.setAdapter(babyAdapter);
    }

    public void setData(List<Baby> search){
        if(selectSubscription!=null){
            selectSubscription.unsubscribe();
        }
        babies.clear();
        babies.addAll(search);
        babyAdapter.setData(babies);
        babyCount = babies.size();
        // With zero or one baby, no automatic selection is scheduled.
        if(babyCount>1){
            initSelect();
        }
    }

    private void select(int position) {
        // Reselecting the current index does nothing unless the adapter holds exactly one item.
        // For example, with selectedIndex 2 and three items, select(2) returns at once.
        if(babyAdapter.getItemCount()!=1 && position==selectedIndex){
            return;
        }

        parentRv.smoothScrollToPosition(position);
        babyAdapter.getItemCount();
        // The old highlight is cleared first and the new one set second, so when both indices are
        // the same the row ends up highlighted.
        selectTag(selectedIndex, false);
        selectTag(position, true);

        selectedIndex = position;
    }

    private void selectTag(int position, boolean select) {
        ContextViewHolder holder = (ContextViewHolder) parentRv.findViewHolderForLayoutPosition(position);

        // No holder means the row is not laid out. notifyItemChanged makes the adapter rebind it
        // on a later layout pass, when bind reads selectedIndex, which select has updated by then.
        // The -1 index of no previous selection is skipped.
        if(holder==null){
            if(position>=0) {
                babyAdapter.notifyItemChanged(position);
            }
        }
        else{
            View itemView = holder!=null?holder.itemView:null;
            selectTag(itemView, select);
        }
    }

    private void selectTag(View itemView, boolean select) {
        if(itemView!=null) {
            final TextView nameTv = itemView.findViewById(R.id.name_tv_id);
            if(nameTv!=null) {
                nameTv.setBackgroundResource(select ? R.drawable.bg_tag_gray_circle_select : R.drawable.bg_tag_gray_circle_normal);
                nameTv.setTextColor(Global.getColorResource(select ? R.color.white : R.color.gray));
            }
        }
    }

    public class BabyAdapter extends HeaderFooterAdapter {

        public class BabyViewHolder extends ContextViewHolder{
            public final TextView nameView;
            public final ImageView avatarView;

            public BabyViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.name_tv_id);
                avatarView = itemView.findViewById(R.id.avatar_iv_id);
            }

            public final void onItemClick(int pos, View itemView) {
                // No listener is kept, so a click has no effect.
            }

            public void bind(int position, Baby item) {
                // bind never highlights a row whose baby id is not positive, even at
                // selectedIndex.
                selectTag(itemView, item.id>0 && position==selectedIndex);
                ViewUtils.loadBabyAvatar(item, avatarView);
                nameView.setText(item.getDisplayName());
                itemView.setOnClickListener((view) -> onItemClick(position, view));
            }
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectParentView.this.getContext()).inflate(R.layout.view_item_parent_select, parent, false);
            return new BabyViewHolder(view);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position, Object data) {
            // Cast to Baby, so every item given through setData must be one.
            bindBaby(holder, position, (Baby) data);
        }

        public void bindBaby(RecyclerView.ViewHolder holder, int position, Baby device) {
            ((BabyViewHolder)holder).bind(position, device);
        }
    }
}

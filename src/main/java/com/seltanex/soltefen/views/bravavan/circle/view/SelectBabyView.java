/*
 * Shows a horizontal strip of babies followed by one trailing "add baby" entry, highlights the
 * selected one and reports choices to a listener. setData copies the given list, appends a blank
 * Baby as the add entry and, when there is at least one real baby, initSelect finds the current
 * baby's index on a computation thread and selects it on the main thread after a delay. The
 * selected index lives in lastPosition, which both select and TagHolder.setData read, so bound and
 * rebound items draw the same state. setData relies on onFinishInflate having run, because
 * mAdapter is created there.
 */
package com.seltanex.soltefen.views.bravavan.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 不是DialogFragment的
 */

public class SelectBabyView extends LinearLayout {
    private RecyclerView tagRV;
    private LinearLayoutManager mLM;
    private FamilyAdapter mAdapter;
    /**
     * Set to 80 dp in pixels when each item view is created.
     */
    private int itemWidth;
    private List<Baby> babies;
    /**
     * List size including the trailing add entry; TagHolder treats index count - 1 as that entry.
     */
    private int count;
    /**
     * -1 means nothing selected yet; selectTag(-1, false) then finds no holder and skips the
     * negative index.
     */
    private int lastPosition = -1;
    private OnItemSelectedListener mListener;

    public SelectBabyView(Context context) {
        super(context);
        init();
    }

    public SelectBabyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        babies = new ArrayList<>();
        LayoutInflater.from(getContext()).inflate(R.layout.bb_circle_select_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tagRV = (RecyclerView) findViewById(R.id.rv_tag);
        tagRV.setItemAnimator(new DefaultItemAnimator());
        mLM = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);
        tagRV.setLayoutManager(mLM);
        mAdapter = new FamilyAdapter();
        tagRV.setAdapter(mAdapter);
    }

    /**
     * Example: two babies give a list of three and count 3, so initSelect runs; an empty list
     * gives count 1 and only the add entry, with no initial selection.
     */
    public void setData(List<Baby> list) {
        babies.clear();
        babies.addAll(list);
        babies.add(new Baby());
        mAdapter.setData(babies);
        count = babies.size();
        if(count > 1) {
            initSelect();
        }
    }

    public void initSelect() {
        // Copies the list so the background thread iterates a list that a later setData cannot
        // clear under it.
        final List<Baby> snapshot = new ArrayList<>(babies);
        // Starts from index 0, which stays the result when no baby matches the current baby id.
        Single.just(0)
                .subscribeOn(Schedulers.computation())
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer current) {
                        // Runs on a computation thread; the result is then delayed 500 ms and
                        // delivered to select on the main thread.
                        for(Baby baby : snapshot) {
                            if(baby != null && baby.getId() == BabyProvider.getInstance().getCurrentBabyId()) {
                                current = snapshot.indexOf(baby);
                                break;
                            }
                        }
                        return current;
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer current) {
                        select(current);
                    }
                });
    }

    /**
     * Re-selecting the current position is ignored, unless the adapter holds only the add entry.
     * Example: lastPosition 1, tapping item 1 of three does nothing.
     */
    private void select(int position) {
        if( mAdapter.getItemCount() != 1 && position == lastPosition) {
            return;
        }
        tagRV.smoothScrollToPosition(position);
        // With a listener, picking the add entry reports (false, null) and returns without moving
        // the highlight or lastPosition.
        if(position == mAdapter.getItemCount() - 1){
            if(mListener != null) {
                mListener.onItemSelected(false, null);
                return;
            }
        }

        selectTag(lastPosition, false);
        selectTag(position, true);
        if (mListener != null) {
            // isNext is true when moving right; from -1, any first pick is true. Example: 0 to 2
            // gives true, 2 to 1 gives false. lastPosition changes only when a listener is set.
            mListener.onItemSelected(position > lastPosition, mAdapter.mDatas.get(position));
            lastPosition = position;
        }
    }

    private void selectTag(int position, boolean select) {
        // No holder means the item is off screen; notifyItemChanged rebinds it on a later layout
        // pass, after select has set lastPosition, so TagHolder.setData draws the right state.
        BaseHolder holder = (BaseHolder) tagRV.findViewHolderForLayoutPosition(position);
        if(holder == null) {
            if(position >= 0)
                mAdapter.notifyItemChanged(position);
        } else {
            View view = holder != null ? holder.itemView : null;
            selectTag(view, select);
        }
    }

    /**
     * Selected: mask hidden, mark shown, avatar scaled to 1.2 with an orange circle behind it;
     * unselected reverses each of these. Views lacking the avatar or mask are left unchanged.
     */
    private void selectTag(View view, boolean select) {
        if(view != null) {
            ImageView avatar = view.findViewById(R.id.iv_avatar);
            ImageView avatarMask = view.findViewById(R.id.iv_avatar_mask);
            View vMark = view.findViewById(R.id.v_mark);
            RelativeLayout avatarLayout = view.findViewById(R.id.avatar_layout);
            if(avatar != null && avatarMask != null) {
                avatarMask.setVisibility(select ? GONE : VISIBLE);
                vMark.setVisibility(select ? VISIBLE : GONE);
                avatar.animate().scaleY(select ? 1.2f : 1.0f).scaleX(select ? 1.2f : 1.0f).start();
                avatarLayout.setBackgroundResource(select ? R.drawable.bg_circle_orange : R.drawable.transparent);
            }
        }
    }

    public class FamilyAdapter extends BaseRecyclerAdapter<Baby> {
        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(SelectBabyView.this.getContext()).inflate(R.layout.bb_circle_select_view_item, parent, false);
            // Forces each item to a fixed 80 dp width, overriding the layout's width.
            itemWidth = DeviceUtils.dpToPx(80);
            root.getLayoutParams().width = itemWidth;
            return new TagHolder(root);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int p, Baby data) {
            ((TagHolder)holder).setData(p, data);
        }

        class TagHolder extends BaseHolder {
            private ImageView avatarIv,maskIv;
            private TextView nameTv;
            private View vMark;

            public TagHolder(View itemView) {
                super(itemView);
                nameTv = itemView.findViewById(R.id.tv_name);
                avatarIv = itemView.findViewById(R.id.iv_avatar);
                maskIv = itemView.findViewById(R.id.iv_avatar_mask);
                vMark = itemView.findViewById(R.id.v_mark);
            }

            public void setData(int position, Baby data) {
                // Resets recycled holders too: the highlight is drawn only for a positive id at
                // lastPosition.
                selectTag(itemView, data.id > 0 && position == lastPosition );
                if(count - 1 == position) {
                    avatarIv.setImageResource(R.drawable.icon_add_baby_gray);
                    nameTv.setText(R.string.setting_add_baby);
                } else {
                    ViewHelper.showBabyCircleAvatar(data, avatarIv);
                    nameTv.setText(data.getDisplayName());
                }
                // The lambda keeps the bind-time position; without a listener, taps do nothing.
                itemView.setOnClickListener((v)->{
                    if(mListener != null)
                        select(position);
                });
            }
        }
    }

    public interface OnItemSelectedListener{
        /**
         * baby is null when the add entry was picked; isNext tells the direction of the move.
         */
        void onItemSelected(boolean isNext, Baby baby);
    }

    public void setListener(OnItemSelectedListener l) {
        mListener = l;
    }
}

/*
 * Shows a baby's buddies as a vertical list inside a circle row, collapsed to five rows with a
 * see-more toggle. bindData hands the BuddyBean's list to the inner BuddyAdapter, which caps its
 * row count until expanded, and sets the share, toggle and count views from the list size. onClick
 * flips the adapter's expansion and rewrites the toggle, or opens AddRelationshipActivity from the
 * share or invite views. The bean kept from the last bind is what onClick reads for the count.
 */
package com.seltanex.soltefen.views.bravavan.circle.view;

import android.content.Context;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.bravavan.circle.bean.BuddyBean;
import com.seltanex.soltefen.views.bravavan.circle.bean.CircleBean;
import com.seltanex.soltefen.views.babycircle.circlemanage.AddRelationshipActivity;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

import java.util.Date;
import java.util.List;

public class BuddyLayoutView extends CircleView {

    @BindView(R.id.buddy_rv)
    RecyclerView buddyRV;

    @BindView(R.id.expendTv)
    TextView expendTv;

    @BindView(R.id.share_layout)
    LinearLayout shareLayout;

    BuddyAdapter mAdapter;

    /**
     * Set on each bind, even to null; onClick reads its buddy count.
     */
    BuddyBean buddyBean;

    public BuddyLayoutView(Context context) {
        super(context);
    }

    public BuddyLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The views used below must already be bound once super.onFinishInflate returns.
        super.onFinishInflate();
        buddyRV.setItemAnimator(new DefaultItemAnimator());
        buddyRV.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL, false));
        buddyRV.setHasFixedSize(true);
        buddyRV.setFocusable(false);
        mAdapter = new BuddyAdapter();
        buddyRV.setAdapter(mAdapter);

    }

    @Override
    public void bindData(BaseActivityV2 activity, CircleBean data) {
        super.bindData(activity, data);

        this.buddyBean = (BuddyBean)data;
        // A null bean or list returns before the adapter is touched, leaving the previous rows
        // shown.
        if(buddyBean == null || buddyBean.buddies == null)
            return;
        // setData also collapses the list, so the toggle text set below always starts as see more.
        mAdapter.setData(buddyBean.buddies);

        // The share prompt only appears for three buddies or fewer.
        shareLayout.setVisibility(buddyBean.buddies.size() > 3 ? View.GONE : View.VISIBLE);
        expendTv.setVisibility(buddyBean.buddies.size() > BuddyAdapter.MAX_EXTEND_COUNT ? View.VISIBLE : View.GONE);
        // For example, with 8 buddies, 5 rows are shown, the toggle is visible with a count of 3,
        // and the share layout is hidden.
        expendTv.setText(ResourceUtils.getString(R.string.see_more, buddyBean.buddies.size() - BuddyAdapter.MAX_EXTEND_COUNT));
    }

    @OnClick({R.id.share_layout, R.id.inviteTv, R.id.expendTv})
    void onClick(View v){
        switch (v.getId()){
            case R.id.expendTv:// see more
                // setIsExtend returns the new state; true means all rows are now shown, so the
                // toggle offers to collapse.
                if(mAdapter.setIsExtend()){
                    expendTv.setText(R.string.collapse);
                } else {
                    // Back to collapsed, the toggle is restored as bindData set it.
                    expendTv.setVisibility(buddyBean.buddies.size() > BuddyAdapter.MAX_EXTEND_COUNT ? View.VISIBLE : View.GONE);
                    expendTv.setText(ResourceUtils.getString(R.string.see_more, buddyBean.buddies.size() - BuddyAdapter.MAX_EXTEND_COUNT));
                }
                break;
            case R.id.inviteTv:
            case R.id.share_layout:
                AddRelationshipActivity.launchActivity(getActivity(), -1L);
                break;
        }
    }

    /**
     * Caps the list at MAX_EXTEND_COUNT rows until setIsExtend expands it; the same constant sizes
     * the see-more count in the outer view.
     */
    public class BuddyAdapter extends BaseRecyclerAdapter<Baby> {
        public static final int MAX_EXTEND_COUNT = 5;
        private boolean mIsExtend = false;

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_circle_buddy_item, parent, false);
            return new BuddyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, Baby data) {
            ((BuddyHolder) viewHolder).bindData(data);
        }

        @Override
        public void setData(List<Baby> list) {
            // New data always starts collapsed.
            mIsExtend = false;
            super.setData(list);
        }

        public boolean setIsExtend(){
            mIsExtend = !mIsExtend;
            // The row count depends on mIsExtend, so the whole list is refreshed.
            notifyDataSetChanged();
            return mIsExtend;
        }

        @Override
        public int getItemCount() {
            int itemCount = mDatas != null ? mDatas.size() : 0;
            // For example, 7 items give 5 rows while collapsed and 7 when expanded; 5 or fewer
            // items are shown in full either way.
            if(itemCount > MAX_EXTEND_COUNT && !mIsExtend){
                return MAX_EXTEND_COUNT;
            }
            return itemCount;
        }

        class BuddyHolder extends BaseHolder {

            @BindView(R.id.avatarIV)
            ImageView avatarIv;

            @BindView(R.id.nameTV)
            TextView nameTv;

            @BindView(R.id.ageTV)
            TextView ageTV;

            Baby baby;

            public BuddyHolder(View itemView) {
                super(itemView);
            }

            /**
             * The age text is counted from the birthday up to the current date at bind time.
             */
            public void bindData(Baby data) {

                this.baby = data;

                ViewHelper.showBabyCircleAvatar(data, avatarIv);
                nameTv.setText(data.getDisplayName());
                ageTV.setText(DateHelper.ymddayFromBirthday(data.getBirthday(), new Date()));

            }

            @OnClick(R.id.root_layout)
            void onClick() {
            }
        }
    }
}

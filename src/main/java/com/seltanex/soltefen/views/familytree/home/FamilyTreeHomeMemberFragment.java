/*
 * Shows the user's direct-line family members as a vertical list, with a family-collection entry
 * meant to sit first, and highlights whichever entry is currently selected. Data comes from
 * MemberProvider: loadDataOnCreate copies and reorders the member list and hands it to the
 * adapter, and the adapter's view holders colour each row by comparing its id with the provider's
 * selected member id. Tapping a row only writes a new selected id to the provider. The list is
 * redrawn when event bus events arrive, and these subscriptions live from initActivityBaseView
 * until onDestroy.
 */
package com.seltanex.soltefen.views.familytree.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.MyInfo.BabyAndBuddy.MemberSortHelper;
import com.seltanex.soltefen.views.VideoSpace.viewHolder.BaseViewHolder;
import com.seltanex.soltefen.views.familytree.events.MemberAddEvent;
import app.member3.MemberCacheRefreshEvent;
import com.seltanex.soltefen.views.familytree.events.MemberDeleteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberSwitchEvent;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.model.UserEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyTreeHomeMemberFragment extends FragmentBase {
    private LinearLayoutManager mLLM;
    private FamilyTreeHomeMemberAdapter mAdapter;
    @BindView(R.id.family_tree_home_member_loading_view)
    ViewGroup mLoadingView;
    @BindView(R.id.family_tree_home_member_rv)
    RecyclerView mRV;

    public FamilyTreeHomeMemberFragment() {

    }

    /**
     * Every call returns the same fragment. The JVM creates it once, when HolderClass is first
     * loaded by this method.
     */
    public static FamilyTreeHomeMemberFragment getInstance() {
        return FamilyTreeHomeMemberFragment.HolderClass.INSTANCE;
    }

    private static final class HolderClass {
        private static final FamilyTreeHomeMemberFragment INSTANCE = new FamilyTreeHomeMemberFragment();
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void initActivityBaseView() {
        mLLM = new LinearLayoutManager(getContext());
        mRV.setLayoutManager(mLLM);
        mAdapter = new FamilyTreeHomeMemberAdapter();

        mRV.setAdapter(mAdapter);

        // Registration happens after the adapter exists, because the subscriber methods below use
        // mAdapter.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadDataOnCreate() {
        // The loading view is hidden only once the provider is initialised. Otherwise it stays
        // visible until a later cache-refresh, add, update or delete event runs this method again
        // and finds the provider ready.
        mLoadingView.setVisibility(View.VISIBLE);
        if(MemberProvider.getInstance().isInited()) {
            // The provider's list is copied because both reOrder and the adapter's setData change
            // the list they receive, and the provider's own list must stay untouched.
            List<IMember> members = new ArrayList<>(MemberProvider.getInstance().getMyDirectLineFamily());
            MemberSortHelper.reOrder(members);
            mAdapter.setData(members);
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initActivityBaseView, so events stop
        // reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onCreateBase() {
        return R.layout.family_tree_home_member_fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberSwitchEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Cache refresh, add, update and delete events all rebuild the whole list from the provider.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberCacheRefreshEvent event) {
        loadDataOnCreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberAddEvent event) {
        loadDataOnCreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event) {
        loadDataOnCreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberDeleteEvent event) {
        loadDataOnCreate();
    }

    public static class FamilyTreeHomeMemberAdapter extends BaseRecycleViewAdapter<IMember, FamilyTreeHomeMemberVH> {
        @Override
        public void setData(List<IMember> data) {
            super.setData(data);
            data.add(0, new UserEntity());
            notifyDataSetChanged();
        }

        @Override
        public FamilyTreeHomeMemberVH createNewViewHolder(View view) {
            return new FamilyTreeHomeMemberVH(view);
        }

        @Override
        public void onBaseBindViewHolder(FamilyTreeHomeMemberVH holder, int position) {
            holder.bindData(getDataWithPosition(position));
        }

        @Override
        public int setLayoutContent() {
            return R.layout.family_tree_home_member_item;
        }
    }

    public static class FamilyTreeHomeMemberVH extends BaseViewHolder<IMember> {
        public FamilyTreeHomeMemberVH(View itemView) {
            super(itemView);
        }

        @BindView(R.id.family_tree_home_member_item_avatar_iv)
        ImageView mAvatarIv;
        @BindView(R.id.family_tree_home_member_item_name_tv)
        TextView mNameTv;

        @Override
        public void bindData(IMember data) {
            super.bindData(data);

            if(data.isFamilyCollection()) {
                mAvatarIv.setImageResource(R.drawable.feed_avatar);
                mNameTv.setText(R.string.member_event);
                if(MemberProvider.getInstance().getCurrentSelectedMemberId() == null) {
                    mAvatarIv.setBackgroundResource(R.drawable.point_orange);
                    mNameTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_orange));
                } else {
                    // The background is cleared explicitly because recycled holders may still
                    // carry the orange point from an earlier row.
                    mAvatarIv.setBackground(null);
                    mNameTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
                }
            }
            else {
                data.showMemberAvatar(mAvatarIv);
                mNameTv.setText(data.getMDisplayName());
                if (data.getMId().equals(MemberProvider.getInstance().getCurrentSelectedMemberId())) {
                    mAvatarIv.setBackgroundResource(R.drawable.point_orange);
                    mNameTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_orange));
                } else {
                    mAvatarIv.setBackground(null);
                    mNameTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
                }
            }
        }

        @OnClick(R.id.family_tree_home_member_item_root)
        void clickItem(View v) {
            MemberProvider.getInstance().setCurrentSelectedMemberId((this.mData).getMId());
        }
    }
}

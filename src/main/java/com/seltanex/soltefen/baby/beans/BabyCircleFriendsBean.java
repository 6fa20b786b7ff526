/*
 * Builds the list of a baby's friend babies for the circle page and supports paging by merging
 * later pages into it. The constructor maps each BabyFriend to an item whose default avatar
 * drawable follows the friend's gender. Clicking an item opens the baby settings screen for family
 * relations and a simple baby list otherwise. nextPage and total_count come from the server bean,
 * addData merges a following page into this one, and toInvite opens the invite-friend screen for
 * this baby.
 */
package com.seltanex.soltefen.baby.beans;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.views.SimpleBabyListActivity;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.invite.InviteFriendActivity;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyFriend;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.model.BabyFriendsServerBean;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.views.BabySettingActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class BabyCircleFriendsBean implements IBabyCircleBean {
    private SoftReference<SNSBaseActivity> mActivity;
    /**
     * Public and mutable so addData and callers can extend it; a trailing entry whose defaultRes
     * is R.drawable.at_comment_item_add is treated as an add button.
     */
    public List<BabyCircleItemBean> mData = new ArrayList<>();
    private long babyId;
    /**
     * Taken from next_since of the server response, while total_count comes from count; both stay
     * 0 when the response or its list is null.
     */
    public int nextPage;
    public int total_count;
    /**
     * The constructor never sets this flag; it changes only when addData copies it from another
     * bean.
     */
    public boolean hasMoreData;
    public BabyCircleFriendsBean(SNSBaseActivity activity, long babyId, BabyFriendsServerBean list) {
        mActivity = new SoftReference<>(activity);
        this.babyId = babyId;

        mData.clear();
        if(list != null && list.list != null) {
            for(final BabyFriend friend : list.list) {
                int resId;
                // Gender picks the placeholder drawable: boy first, then girl, otherwise the
                // neutral baby drawable.
                if(friend.isBoy()) {
                    resId = R.drawable.image_head_babyboy_rounded;
                } else if(friend.isGirl()) {
                    resId = R.drawable.image_head_babygirl_rounded;
                } else {
                    resId = R.drawable.image_head_baby_rounded;
                }
                BabyCircleItemBean b = new BabyCircleItemBean(friend.friend_avatar,
                        resId,
                        0, friend.friend_name,
                        false,
                        new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                            @Override
                            public void onBabyCircleItemBeanClick() {
                                UmengCommitHelper.onEvent(mActivity.get(), "circlemanager_baby_add_friend");
                                // Only a friend_relation_type equal to "family" routes to
                                // BabySettingActivity; any other value, null included, goes to
                                // SimpleBabyListActivity, and putting the literal first avoids a
                                // null dereference.
                                toFriendDetailPage(friend, "family".equals(friend.friend_relation_type));
                            }
                        });
                // The friend's creator is stored as the item's parentName.
                b.parentName = friend.creator;
                mData.add(b);
            }
            nextPage = list.next_since;
            total_count = list.count;
        }
    }

    public void addData(BabyCircleFriendsBean other) {
        if(mData == null) {
            this.mData = other.mData;
        } else {
            // A trailing add-button item is dropped before appending, so merging 10 friends plus
            // an add entry with a page of 10 friends leaves 20 friend items and no add entry.
            if(mData.size() > 0 && mData.get(mData.size()-1).defaultRes == R.drawable.at_comment_item_add) {
                mData.remove(mData.size()-1);
            }
            this.mData.addAll(other.mData);
        }
        // The newer page's cursor and flag replace this bean's values, while total_count keeps its
        // earlier value.
        this.nextPage = other.nextPage;
        this.hasMoreData = other.hasMoreData;
    }

    private void toFriendDetailPage(BabyFriend friend, boolean isfamily) {
        if(isfamily) {
            BabySettingActivity.launchActivity(getActivity(), friend.friend_id);
        } else {
            SimpleBabyListActivity.launchActivity(getActivity(), friend);
        }
    }

    @Override
    public int getSize() {
        return mData.size();
    }

    @Override
    public BabyCircleItemBean getDataByIndex(int index) {
        return mData.get(index);
    }

    @Override
    public void toInvite() {
        InviteFriendActivity.launchActivity(getActivity(), babyId);
    }

    public SNSBaseActivity getActivity() {
        if(mActivity != null && mActivity.get() != null) {
            return mActivity.get();
        } else {
            return null;
        }
    }

    public String getBabyName() {
        if(babyId > 0) {
            Baby baby = BabyProvider.getInstance().getBabyById(babyId);
            if(baby != null) {
                return baby.getDisplayName();
            }
        }
        return Global.getString(R.string.baby_default);
    }
}

/*
 * Turns a server page of baby friends into avatar items for the circle view, and merges later
 * pages into the same list. The constructor maps each friend to an item whose click opens either a
 * baby settings screen or a simple baby list, depending on the friend's relation type. addData
 * then appends further pages, first dropping a trailing add-button item. The activity is held
 * through a soft reference, so every navigation and callback must cope with getActivity returning
 * null.
 */
package com.seltanex.soltefen.views.baby.circle.beans;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyFriend;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.server.model.BabyFriendsServerBean;
import com.seltanex.soltefen.views.baby.BabySettingActivity;
import com.seltanex.soltefen.baby.views.SimpleBabyListActivity;
import com.seltanex.soltefen.views.invite.InviteFriendActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class BabyCircleFriendsBean implements IBabyCircleBean {
    public List<BabyCircleItemBean> mData = new ArrayList<>();
    public boolean hasMoreData;
    public int nextPage;
    public int total_count;
    /**
     * A soft reference lets the activity be reclaimed while this bean is still alive; once it is
     * cleared, getActivity returns null.
     */
    private SoftReference<SNSBaseActivity> mActivity;
    private long babyId;

    public BabyCircleFriendsBean(SNSBaseActivity mActivity, long babyId, final BabyFriendsServerBean data) {
        this.mActivity = new SoftReference<>(mActivity);
        this.babyId = babyId;
        mData.clear();
        if(data!=null && data.list!=null)
        {
            for(final BabyFriend friend : data.list) {
                // Uses the generic rounded head unless the friend reports a gender, in which case
                // a boy or girl placeholder replaces it.
                int defaultRes = R.drawable.image_head_baby_rounded;
                if(friend.isBoy())
                    defaultRes = R.drawable.image_head_babyboy_rounded;
                else if(friend.isGirl())
                    defaultRes = R.drawable.image_head_babygirl_rounded;
                BabyCircleItemBean itemBean = new BabyCircleItemBean(
                        friend.friend_avatar,
                        defaultRes,
                        0,
                        friend.friend_name,
                        false,
                        new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                            @Override
                            public void onBabyCircleItemBeanClick() {
                                // Only the exact relation string "family" leads to the settings
                                // screen for friend_id; any other value, including null, opens the
                                // simple baby list for that friend.
                                toFriendDetailPage(friend, "family".equals(friend.friend_relation_type));
                            }
                        });
                itemBean.parentName = friend.creator;
                mData.add(itemBean);
            }
            // These are set only when the response has a list; with a null response or list,
            // nextPage and total_count stay zero and mData stays empty.
            this.nextPage = data.next_since;
            this.total_count = data.count;
        }
    }

    /**
     * 需要去除最后一个添加按钮
     */
    public void addData(BabyCircleFriendsBean bean) {
        if(mData==null) {
            mData = bean.mData;
        }
        else {
            // Recognises the add button only by its default drawable resource; for example, [A, B,
            // add] merged with a page [C, D] becomes [A, B, C, D].
            if(mData!=null && mData.size()>0) {
                BabyCircleItemBean lastItem = mData.get(mData.size() - 1);
                if(lastItem.defaultRes == R.drawable.at_comment_item_add)
                    mData.remove(mData.size() - 1);
            }
            mData.addAll(bean.mData);
        }
        // The paging state comes from the incoming page and replaces the earlier values;
        // total_count keeps the value from construction.
        nextPage = bean.nextPage;
        hasMoreData = bean.hasMoreData;
    }

    private void toFriendDetailPage(BabyFriend friend, boolean isFamily) {
        if(isFamily)
            BabySettingActivity.launchActivity(getActivity(),friend.friend_id);
        else
            SimpleBabyListActivity.launchActivity(getActivity(),friend);
    }

    @Override
    public void toInvite() {
        InviteFriendActivity.launchActivity(getActivity(), babyId);
    }

    public SNSBaseActivity getActivity() {
        if(mActivity==null || mActivity.get() == null)
            return null;
        return mActivity.get();
    }

    /**
     * Looks up the provider only for a positive id; an id of zero or less, or a baby the provider
     * does not find, falls back to the default name string.
     */
    public String getBabyName() {
        if(babyId>0) {
            Baby baby = BabyProvider.getInstance().getBabyById(babyId);
            if(baby!=null)
                return baby.getDisplayName();
        }
        return Global.getString(R.string.baby_default);
    }

    @Override
    public int getSize() {
        return mData.size();
    }

    @Override
    public BabyCircleItemBean getDataByIndex(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getSize() - 1, as List.get
        // does.
        return mData.get(index);
    }
}

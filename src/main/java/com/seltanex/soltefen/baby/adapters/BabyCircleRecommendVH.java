/*
 * Shows one friend recommendation row: a baby's avatar, name and sex icon, a parent tip, and
 * either an invite button or a waiting label depending on the request state. Only the first row
 * shows the section title. Only the last row, and only when items remain, shows a more button,
 * which posts LoadNextRecommendEvent. Invite opens a reason dialog, and the entered text is posted
 * as a friend request off the main thread. Success is broadcast as an AddFriendEvent with state
 * requested, the same state that shows the waiting label.
 */
package com.seltanex.soltefen.baby.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.events.AddFriendEvent;
import com.seltanex.soltefen.baby.events.LoadNextRecommendEvent;
import com.seltanex.soltefen.baby.views.SimpleBabyListActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.DialogBuddyInviteReason;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.FriendRecommendServerBean;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BabyCircleRecommendVH extends RecyclerView.ViewHolder {

    @BindView(R.id.manage_parent_friend_recommend_titleRoot)
    LinearLayout mTitleRoot;

    @BindView(R.id.manage_parent_friend_recommend_avatarIV)
    ImageView mAvatarIV;

    @BindView(R.id.manage_parent_friend_recommend_nameTV)
    TextView mNameTV;

    @BindView(R.id.manage_parent_friend_recommend_sexIV)
    ImageView mSexIV;

    @BindView(R.id.manage_parent_friend_recommend_item_tipsTV)
    TextView mTipsTV;

    @BindView(R.id.manage_parent_friend_recommend_item_inviteBtn)
    TextView inviteBtn;

    @BindView(R.id.manage_parent_friend_recommend_item_waitBtn)
    TextView waitBtn;

    @BindView(R.id.manage_parent_friend_recommend_item_topDivider)
    View mTopDivider;

    @BindView(R.id.manage_parent_friend_recommend_item_moreDivider)
    View mMoreDivider;

    @BindView(R.id.manage_parent_friend_recommend_item_moreBtn)
    LinearLayout moreBtn;

    @BindView(R.id.manage_parent_friend_recommend_item_moreTV)
    TextView moreTV;

    /**
     * Holds the row bound by the latest setData; the click handlers read it.
     */
    FriendRecommendServerBean.Content mData;
    Context mContext;

    public BabyCircleRecommendVH(View itemView) {
        super(itemView);
        // Fills the annotated view fields and click handlers, and must run before setData touches
        // any view.
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
    }

    public void setData(int position, FriendRecommendServerBean.Content data, boolean isLast, int remainSize) {
        mData = data;
        // The first row shows the title and a full-width top divider. Later rows indent the
        // divider by 16dp on both sides.
        if(position == 0) {
            ViewHelper.setViewMargin(mTopDivider,0,0,0,0);
            mTitleRoot.setVisibility(View.VISIBLE);
        } else {
            ViewHelper.setViewMargin(mTopDivider,DeviceUtils.dpToPx(16d),0,DeviceUtils.dpToPx(16d),0);
            mTitleRoot.setVisibility(View.GONE);
        }

        ViewHelper.showBabyCircleAvatar(data.baby, mAvatarIV);
        mNameTV.setText(data.baby.getDisplayName());
        if(data.baby.isBoy()) {
            mSexIV.setImageResource(R.drawable.ic_male);
        } else {
            mSexIV.setImageResource(R.drawable.ic_female);
        }

        // The tip is the parents label, a colon and relative_user, and it is hidden when
        // relative_user is empty.
        if(TextUtils.isEmpty(data.relative_user)) {
            mTipsTV.setVisibility(View.GONE);
        } else {
            mTipsTV.setText(Global.getString(R.string.parents2) + ":" + data.relative_user);
            mTipsTV.setVisibility(View.VISIBLE);
        }

        // Only the exact state requested shows the waiting label. Any other value, null included,
        // shows the invite button.
        if("requested".equals(data.state)) {
            inviteBtn.setVisibility(View.GONE);
            waitBtn.setVisibility(View.VISIBLE);
        } else {
            inviteBtn.setVisibility(View.VISIBLE);
            waitBtn.setVisibility(View.GONE);
        }

        // Example: a last row with remainSize 5 shows the more text followed by (5). A last row
        // with 0 remaining, or any row that is not last, hides the more button and its divider.
        if(isLast && remainSize > 0) {
            moreTV.setText(Global.getString(R.string.more) + (remainSize > 0 ? " (" + remainSize + ")" : ""));
            mMoreDivider.setVisibility(View.VISIBLE);
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            mMoreDivider.setVisibility(View.GONE);
            moreBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.manage_parent_family_Root)
    void onItemClick(View view) {
        SimpleBabyListActivity.launchActivity(view.getContext(), mData);
    }

    @OnClick(R.id.manage_parent_friend_recommend_item_inviteBtn)
    void onInviteClick(){
        showAddDialog();
    }

    @OnClick(R.id.manage_parent_friend_recommend_item_moreBtn)
    void onMoreClick() {
        // Hides the button before posting, so this row cannot post the event again until it is
        // rebound.
        moreBtn.setVisibility(View.GONE);
        EventBus.getDefault().post(new LoadNextRecommendEvent());
    }

    /**
     * The dialog passes the entered text to dataLoadSuccess, and that text becomes the request
     * reason.
     */
    private void showAddDialog() {
        // The id and the row data are captured when the dialog opens. The success event and the
        // request body both use this captured row.
        final long friendId = mData.baby.id;
        final FriendRecommendServerBean.Content data = mData;
        DialogBuddyInviteReason reasonDialog = new DialogBuddyInviteReason(mContext, Global.getString(R.string.add_buddies), null, Global.getString(R.string.addFriendReasonHint), new DataCallback<String>() {
            @Override
            public void dataLoadSuccess(String content, Object... objs) {
                // Sends the recommended baby's id, the id of myBaby and the reason. The network
                // call runs on io, and results arrive on the main thread.
                NormalServerFactory.postFriendRequest(data.baby.id,data.myBaby.id, content)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Response>() {
                            @Override
                            public void onNext(Response response) {
                                // The event carries the captured friendId, so it names the row
                                // that opened the dialog even if the holder has since been
                                // rebound.
                                EventBus.getDefault().post(new AddFriendEvent(friendId, "requested"));
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures are only logged, and the row keeps its invite button.
                                LogHelper.e("申请失败:" + e);
                            }
                        });
            }

            @Override
            public void dataLoadFail(Object... objs) {

            }
        });

        reasonDialog.show();
        reasonDialog.showInput();
    }
}

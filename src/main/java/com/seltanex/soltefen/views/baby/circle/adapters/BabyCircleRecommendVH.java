/*
 * Binds one row of the friend recommendation list: the recommended baby's avatar, name and sex
 * icon, an optional relative line, and either an invite button or a waiting label. The first row
 * also shows the section title, and any row can carry a More button that posts
 * LoadNextRecommendEvent on the EventBus. Tapping invite opens a reason dialog whose text is sent
 * as a friend request in the background. On success, an AddFriendEvent with the state requested is
 * posted.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.views.baby.circle.events.AddFriendEvent;
import com.seltanex.soltefen.views.baby.circle.events.LoadNextRecommendEvent;
import com.seltanex.soltefen.baby.views.SimpleBabyListActivity;
import com.seltanex.soltefen.controls.DialogBuddyInviteReason;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.ViewUtils;

import me.garvanor.foundation.helper.LogHelper;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BabyCircleRecommendVH extends RecyclerView.ViewHolder{

    @BindView(R.id.manage_parent_friend_recommend_avatarIV)
    ImageView mAvatarIV;
    @BindView(R.id.manage_parent_friend_recommend_sexIV)
    ImageView mSexIV;
    @BindView(R.id.manage_parent_friend_recommend_nameTV)
    TextView mNameTV;
    @BindView(R.id.manage_parent_friend_recommend_titleRoot)
    LinearLayout mTitleRoot;
    @BindView(R.id.manage_parent_friend_recommend_item_tipsTV)
    TextView mTipsTV;
    @BindView(R.id.manage_parent_friend_recommend_item_topDivider)
    View mTopDivider;

    @BindView(R.id.manage_parent_friend_recommend_item_inviteBtn)
    TextView inviteBtn;
    @BindView(R.id.manage_parent_friend_recommend_item_waitBtn)
    TextView waitBtn;
    @BindView(R.id.manage_parent_friend_recommend_item_moreDivider)
    View mMoreDivider;
    @BindView(R.id.manage_parent_friend_recommend_item_moreBtn)
    LinearLayout moreBtn;
    @BindView(R.id.manage_parent_friend_recommend_item_moreTV)
    TextView moreTV;

    /**
     * Context of the item view, used to build the invite dialog.
     */
    Context mContext;

    public BabyCircleRecommendVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
    }

    /**
     * The row bound most recently; the click handlers and the invite dialog read it.
     */
    FriendRecommendServerBean.Content mData;
    public void setData(int position, FriendRecommendServerBean.Content data, boolean hasMore, int moreCount) {
        mData = data;

        // Position 0 heads the list, so the title is shown and the divider runs full width. Other
        // rows hide the title and inset the divider by 16dp on each side.
        if (position == 0) {
            ViewUtils.setViewMargin(mTopDivider, 0, 0, 0, 0);
            mTitleRoot.setVisibility(View.VISIBLE);
        }else {
            int hori = (int) DeviceUtils.dpToPx(16);
            ViewUtils.setViewMargin(mTopDivider, hori, 0, hori, 0);
            mTitleRoot.setVisibility(View.GONE);
        }

        // data.baby is read without a null check, so each recommendation must carry a baby.
        ViewHelper.showBabyCircleAvatar(data.baby, mAvatarIV);
        mNameTV.setText(data.baby.getDisplayName());

        if (data.baby.isBoy()) {
            mSexIV.setImageResource(R.drawable.ic_male);
        }else {
            mSexIV.setImageResource(R.drawable.ic_female);
        }

        if (TextUtils.isEmpty(data.relative_user)) {
            mTipsTV.setVisibility(View.GONE);
        }else {
            mTipsTV.setText(Global.getString(R.string.parents2)+":"+data.relative_user);
            mTipsTV.setVisibility(View.VISIBLE);
        }

        // A state of requested means a request was already sent, so the waiting label replaces the
        // invite button.
        if ("requested".equals(data.state)){
            inviteBtn.setVisibility(View.GONE);
            waitBtn.setVisibility(View.VISIBLE);
        }else {
            inviteBtn.setVisibility(View.VISIBLE);
            waitBtn.setVisibility(View.GONE);
        }

        // The More control shows only when the caller reports more rows and a positive count; for
        // example, moreCount 5 gives More (5).
        if (hasMore && moreCount > 0) {
            moreTV.setText(Global.getString(R.string.more)+(moreCount > 0 ? " (" + moreCount + ")" : ""));
            mMoreDivider.setVisibility(View.VISIBLE);
            moreBtn.setVisibility(View.VISIBLE);
        }else {
            mMoreDivider.setVisibility(View.GONE);
            moreBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.manage_parent_friend_recommend_itemRoot)
    void onItemClick(View view) {
        SimpleBabyListActivity.launchActivity(view.getContext(), mData);
    }

    @OnClick(R.id.manage_parent_friend_recommend_item_inviteBtn)
    void onInviteClick() {
        showAddDialog();
    }

    @OnClick(R.id.manage_parent_friend_recommend_item_moreBtn)
    void onMoreClick(){
        // The button is hidden before the event is posted, so this row no longer offers it while
        // the next page loads.
        moreBtn.setVisibility(View.GONE);
        EventBus.getDefault().post(new LoadNextRecommendEvent());
    }

    private void showAddDialog(){
        // friendId and the row are captured when the dialog opens; the request and the success
        // event both use them.
        final long friendId = mData.baby.id;
        final FriendRecommendServerBean.Content content = mData;
        // The dialog's success callback receives the typed reason as data; the fail callback does
        // nothing.
        final DialogBuddyInviteReason mDialog = new DialogBuddyInviteReason(mContext, Global.getString(R.string.add_buddies), null, Global.getString(R.string.addFriendReasonHint), new DataCallback<String>() {
            @Override
            public void dataLoadSuccess(String data, Object... moreData) {
                // The request names the recommended baby and the user's own baby from the captured
                // row. The work runs on the computation scheduler, and results are delivered on
                // the main thread.
                NormalServerFactory.postFriendRequest(content.baby.id, content.myBaby.id, data)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody result) {
                                // The posted state matches the requested value that setData
                                // checks, and friendId identifies the row's baby.
                                EventBus.getDefault().post(new AddFriendEvent(friendId, "requested"));
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures are only logged, and no event is posted.
                                LogHelper.e("申请失败:"+e);
                            }
                        });
            }

            @Override
            public void dataLoadFail(Object... moreData) {

            }
        });
        // The dialog is shown before showInput is called, so the input is brought up on a dialog
        // that is already displayed.
        mDialog.show();
        mDialog.showInput();
    }
}

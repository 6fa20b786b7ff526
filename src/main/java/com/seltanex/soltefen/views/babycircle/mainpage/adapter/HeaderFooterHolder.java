/*
 * Binds one feed item's header (avatar, name, time and privacy line) and footer (like and red-like
 * summaries, like and comment buttons with counts, inline comment list) from a BaseEntity. The
 * three-argument setData is the full entry point: it stores the activity, fragment manager and
 * list position, fills the views, then builds a new comment adapter for the item. A tap on the
 * like button either opens a like dialog or toggles the like and posts a CircleLikeEvent. A tap on
 * the comment button posts a CircleCommentEvent when the network is up. setDetailMode must be
 * called before setData, because setData reads the flag.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.event.CircleCommentEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.event.CircleLikeEvent;
import com.seltanex.soltefen.views.baby.redBag.RedBagLikeDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public class HeaderFooterHolder extends BaseHolder {
    @BindView(R.id.tv_baby_name)
    TextView babyNameTv;
    @BindView(R.id.tv_time_owner_privacy)
    TextView timeOwnerPrivacyTv;
    @BindView(R.id.iv_baby_avatar)
    ImageView avaterIv;
    @BindView(R.id.circle_item_footer_like)
    LinearLayout mLikeRoot;
    @BindView(R.id.circle_item_footer_red)
    LinearLayout mRedLikeRoot;
    @BindView(R.id.tv_like_des)
    TextView likeDesTv;
    @BindView(R.id.tv_red_like_des)
    TextView redLikeDesTv;
    @BindView(R.id.tv_like)
    TextView likeTv;
    @BindView(R.id.tv_cmts)
    TextView cmtsTv;
    @BindView(R.id.tv_comments)
    TextView commentsTv;
    @BindView(R.id.ll_bottom)
    LinearLayout bottomLayout;
    @BindView(R.id.tv_comments_divider)
    View commentDivider;

    @BindView(R.id.comments_rv)
    RecyclerView commentRV;

    /**
     * position, entity, mActivity and mFM are set only by the three-argument setData; the click
     * handlers read them, so that overload must run before any tap is handled.
     */
    protected int position;
    protected BaseEntity entity;
    protected ActivityBase mActivity;
    protected FragmentManager mFM;

    /**
     * Replaced with a new instance on every three-argument bind, so comments from a recycled item
     * never carry over.
     */
    CircleCommentAdapter mAdapter;
    //详情模式下不显示评论列表
    boolean ifDetailMode;

    public HeaderFooterHolder(View itemView) {
        super(itemView);
        // commentRV must already be bound when super returns, or these calls fail on a null field.
        commentRV.setItemAnimator(new DefaultItemAnimator());
        commentRV.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
    }

    @Override
    public void setData(BaseEntity bean) {
        this.entity = bean;
        // The user's details win only when the item is flagged as from a user and actually has
        // one; otherwise the baby's details are shown.
        if(entity.from_user && entity.getUser() != null) {
            setUserInfo(entity.getUser());
        }else{
            setBabyInfo(entity.getBaby());
        }
        likeDesTv.setText(entity.getLikeDes());
        redLikeDesTv.setText(entity.getRedLikeDes());
        // The plain like row depends on getLikeCount, while the button text and icon below depend
        // on getAllLikeCount.
        mLikeRoot.setVisibility(entity.getLikeCount() > 0 ? View.VISIBLE : View.GONE);
        // With a total of 5 likes the button shows like_count formatted with 5 and the lit icon;
        // with 0 it shows the plain like string and the unlit icon.
        likeTv.setText(entity.getAllLikeCount()>0? Global.getString(R.string.like_count, entity.getAllLikeCount()):Global.getString(R.string.like));
        ViewHelper.setTextViewDrawable(likeTv,
                entity.getAllLikeCount() > 0? R.drawable.icon_baby_circle_btn_like_light:R.drawable.icon_baby_circle_btn_like, 0, 0, 0);
        cmtsTv.setText(entity.getCmtsCount() > 0? Global.getString(R.string.cmts_count, entity.getCmtsCount()):Global.getString(R.string.cmts));
        mRedLikeRoot.setVisibility(entity.getRedLikeCount() > 0 ? View.VISIBLE : View.GONE);
        // In detail mode the bottom bar shows only when there are likes; otherwise it shows when
        // getSocialCounts is above zero. In detail mode, an item with 0 likes and 3 comments has
        // the bar hidden.
        bottomLayout.setVisibility((ifDetailMode?entity.getAllLikeCount()>0:entity.getSocialCounts() > 0) ? View.VISIBLE : View.GONE);
        commentDivider.setVisibility(entity.getCmtsCount() > 0?View.VISIBLE:View.GONE);
        commentRV.setVisibility(ifDetailMode?View.GONE:View.VISIBLE);
    }

    public void setData(BaseEntity bean, ActivityBase activity, int position) {
        this.entity = bean;
        this.mActivity = activity;
        mFM=mActivity.getSupportFragmentManager();
        this.position = position;
        // With no baby the method returns after storing the fields, so the views keep whatever
        // they showed before.
        if(entity.getBaby() == null)
            return;
        setData(bean);
        // The adapter is keyed by moment id, baby id and list position, the same three values the
        // click events carry.
        mAdapter=new CircleCommentAdapter(entity.id,entity.getBaby().id,position);
        commentRV.setAdapter(mAdapter);
        mAdapter.setData(entity.getCommentModels());
    }

    private void setBabyInfo(Baby baby){
        ViewHelper.showBabyCircleAvatar(baby, avaterIv);
        babyNameTv.setText(baby.getDisplayName());
        babyNameTv.setCompoundDrawables(null, null, ResourceUtils.getDrawable(baby.isVipAccount() ? R.drawable.vip_true : R.drawable.transparent), null);
        timeOwnerPrivacyTv.setText(entity.getTimeAndPivacy());
    }

    private void setUserInfo(User user) {
        if(TextUtils.isEmpty(user.getAvatar())){
            avaterIv.setImageResource(R.drawable.family_tree_avatar_male);
        }
        else {
            ImageLoaderHelper.getInstance().showCircle(user.getAvatar(), avaterIv, R.drawable.family_tree_avatar_male);
        }
        babyNameTv.setText(user.getName());
        babyNameTv.setCompoundDrawables(null, null, ResourceUtils.getDrawable(R.drawable.transparent), null);
        timeOwnerPrivacyTv.setText(entity.getTimeAndPivacy());
    }

    @OnClick({R.id.tv_like ,R.id.tv_cmts})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_like:
                // Filled with the button's top-left x and y in window coordinates.
                int[] local = new int[2];
                v.getLocationInWindow(local);
                v.getGlobalVisibleRect(new Rect());
                showMoreLikeDialog(local[0],local[1]);
                break;
            case R.id.tv_cmts:{
                clickCMTS();
            }
            break;
        }
    }

    public void showMoreLikeDialog(int x, int y) {
        // Only this branch uses mActivity's fragment manager, so it needs the three-argument
        // setData to have run.
        if (Global.isMainland() && !Global.isOverseaAccount()) {
            RedBagLikeDialog.show(mActivity.getSupportFragmentManager(), entity.getBaby().id, 10, entity.id);
        }else{
            clickLike();
        }
    }

    public void clickLike() {
        if((mContext == null)){
            return;
        }
        // The flag is flipped locally before the request goes out, and the request gets no
        // callback, so the event below carries the new state straight away.
        entity.like = !entity.isLike();
        NMomentFactory.getInstance().postMomentLikeOrDislike(11,entity.id,entity.like,null);
        // Listeners get the moment id, baby id and row position, so they can update the right list
        // row.
        EventBus.getDefault().post(new CircleLikeEvent(entity.id, entity.getBaby().id, position, entity.like));
    }

    private void clickCMTS() {
        // When offline a toast is shown and no event is posted.
        if (!NetworkUtils.isNetAvailable()) {
            THToast.show(R.string.offline_edit_tip);
            return;
        }
        EventBus.getDefault().post(new CircleCommentEvent(entity.id, entity.getBaby().id,position));
    }

    /**
     * Read during setData, so a change takes effect only on the next bind.
     */
    public void setDetailMode(boolean ifDetailMode) {
        this.ifDetailMode = ifDetailMode;
    }

}

/*
 * Renders one album event as a row of a timeline or feed list and handles taps on it. bindData
 * first applies pending cross-screen changes held in GlobalData statics (deletion, social update,
 * cover change) and clears each one once it is used. It then lays out the header, social bar and
 * album, loads the album content and caption through callbacks, and starts the upload-state
 * polling and the VIP overflow tips. Click handlers read the bound item from mData and open the
 * album social screen, the upload queue or a member page, or toggle a like. showKeyboard and
 * mUploadStateTask are per-holder state that carry over between those calls.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BravavanHomeService;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.album.albumBatch.AlbumBatchActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemBaseModel;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithAlbum;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithEventBase;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanHomeSocialView;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.views.bus.UploadStatePool;
import com.seltanex.soltefen.views.home.dialog.FeedAvatarSwitchDialog;
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayout;
import com.seltanex.soltefen.views.upload.queue.UploadQueueActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the caption listener so that NEvents.getCaption can report back through
 * getEventCaption. Implements the social view's comment listener so that a comment tap is routed
 * through onCmtBarClick into clickRoot.
 */
public class BravaVanHomeItemAlbumVH extends BravaVanHomeItemBaseVH implements NEvents.GetCaptionListener, BravaVanHomeSocialView.SocialViewCmtListener{

    @BindView(R.id.bravavan_album_root)
    ViewGroup mRoot;
    @BindView(R.id.MLI_albumLayout_root)
    ViewGroup mAlbumGroup;
    @BindView(R.id.MLI_albumLayout)
    MainAlbumLayout mAlbumLayout;
    /**
     * White overlay that checkAlbumCoverChange fades in over the album and then fades out around a
     * cover swap. bindData hides it on every bind.
     */
    @BindView(R.id.bravavan_album_whiteView)
    View oldWhiteView;

    @BindView(R.id.bravavan_album_captionTV)
    TextView mCaptionTV;
    @BindView(R.id.bravavan_album_caption_divider)
    View mCaptionDivider;
    @BindView(R.id.bravavan_diary_iconTV)
    TextView mIconTV;
    @BindView(R.id.bravavan_header_left_divider)
    View mHeaderDivider;
    @BindView(R.id.bravavan_diary_normal_header)
    ViewGroup mNormalHeader;
    @BindView(R.id.bravavan_diary_feed_header)
    ViewGroup mFeedHeader;
    @BindView(R.id.bravavan_diary_feed_header_top)
    ViewGroup mFeedHeaderTop;
    @BindView(R.id.bravavan_diary_post_to_avatar)
    ImageView mFeedHeaderAvatar;
    @BindView(R.id.bravavan_diary_feed_tv1)
    TextView mFeedHeaderTitle;
    @BindView(R.id.bravavan_diary_feed_tv2)
    TextView mFeedHeaderTips;
    @BindView(R.id.bravavan_diary_feed_header_time1TV)
    TextView mFeedHeaderTimeTv1;
    @BindView(R.id.bravavan_diary_feed_header_time2TV)
    TextView mFeedHeaderTimeTv2;
    @BindView(R.id.bravavan_diary_time1TV)
    TextView mTimeTV1;
    @BindView(R.id.bravavan_diary_time2TV)
    TextView mTimeTV2;
    @BindView(R.id.bravavan_diary_authorTV)
    TextView mAuthorTV;
    @BindView(R.id.bravavan_album_socialView)
    BravaVanHomeSocialView mSocialView;
    @BindView(R.id.bravavan_home_diary_timeline_social_bar)
    ViewGroup mTimelineSocialRoot;
    @BindView(R.id.bravavan_home_diary_like_lite_icon)
    ImageView mTimelineSocialLikeIcon;
    @BindView(R.id.bravavan_home_diary_like_lite_tv)
    TextView mTimelineSocialLikeTv;
    @BindView(R.id.bravavan_home_diary_cmt_lite_tv)
    TextView mTimelineSocialCmtTv;
    @BindView(R.id.bravavan_home_album_desc_and_social_view_group)
    ViewGroup mDescAndSocialGroup;
    @BindView(R.id.bravavan_home_album_desc_and_social_left_divider)
    ViewGroup mLeftDivider;
    @BindView(R.id.bravavan_home_album_left_divider)
    ViewGroup mAlbumLeftDivider;

    @BindView(R.id.MLI_album_bottom_Root)
    ViewGroup mTimelineBottomInfo;
    @BindView(R.id.MLI_album_bottom_photoTV)
    TextView mPhotoCountTv;
    @BindView(R.id.MLI_album_bottom_videoTV)
    TextView mVideoCountTv;
    @BindView(R.id.MLI_album_bottom_starTV)
    TextView mStarCountTv;

    /**
     * Box shown instead of normal interaction when checkIsVIPOverflow is true. While it is shown,
     * clickRoot reacts only to its two buttons.
     */
    @BindView(R.id.MLI_albumLayout_VIPTipsLL)
    LinearLayout MLI_VIPTipsLL;
    @BindView(R.id.MLI_albumLayout_VIPTipsTV)
    TextView MLI_VIPTipsTV;
    @BindView(R.id.MLI_albumLayout_showInBtn)
    TextView showInBtn;
    @BindView(R.id.MLI_albumLayout_upgradeBtn)
    TextView upgradeBtn;

    /**
     * Upload progress row. Its tag holds the event id that the current poll belongs to, and
     * results for any other id are ignored.
     */
    @BindView(R.id.MLI_uploadStateRL)
    RelativeLayout uploadStateRL;
    @BindView(R.id.MLI_uploadStateIV)
    ImageView uploadStateIV;
    @BindView(R.id.MLI_uploadStatePB)
    ProgressBar uploadStatePB;
    @BindView(R.id.MLI_uploadStateTV)
    TextView uploadStateTV;

    /**
     * Fades the overlay from 0 to 1 over 600 ms. When it ends, the new album content is loaded and
     * newPhotoShowAnim is started.
     */
    private ObjectAnimator oldHideAnim;
    /**
     * Fades the overlay from 0.8 to 0 over 500 ms after the cover reload, then hides it.
     */
    private AlphaAnimation newPhotoShowAnim;
    /**
     * Alias of oldWhiteView, set in checkAlbumCoverChange and used inside the animation listeners.
     */
    private View tmpWhiteView;
    /**
     * Set by the comment button and passed to the album social screen only in the timeline
     * social-bar case. toDetailActivity clears it after every launch, so a later plain tap does
     * not open the keyboard.
     */
    private boolean showKeyboard;
    /**
     * The single live upload-state query. It is cancelled before a new one starts and when the row
     * is hidden, so at most one subscription exists per holder.
     */
    private Subscription mUploadStateTask;

    public BravaVanHomeItemAlbumVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(boolean showAuthorFlag, boolean isFeed, boolean hasHeaderGap, int position, TimelineItemBaseModel<NEvents> data, String selfFeedMemberId, String selfFeedMemberBabyId) {
        super.bindData(showAuthorFlag, isFeed, hasHeaderGap, position, data, selfFeedMemberId, selfFeedMemberBabyId);

        // Consumes a pending deletion. If the deleted id matches this event, the event is marked
        // inactive and the global is cleared. Only the first matching bind sees it, and the item
        // is then collapsed below.
        if(null != GlobalData.gEventsDeleteId
                && null != data
                && null != data.getData()
                && GlobalData.gEventsDeleteId.equals(((TimelineItemWithAlbum) data).getData().id)
        ){
            ((TimelineItemWithAlbum) data).getData().active = false;
            GlobalData.gEventsDeleteId = null;
        }

        // Takes the event data edited on the album social screen when the ids match. Clearing the
        // global afterwards stops the same update from being applied to another row.
        if(null != GlobalData.updateEventInAlbumSocial
                && data instanceof TimelineItemWithAlbum
                && null != GlobalData.updateEventInAlbumSocial.getId()
                && GlobalData.updateEventInAlbumSocial.getId().equals(((TimelineItemWithAlbum) data).getId())
                ){
            data.setData(GlobalData.updateEventInAlbumSocial.getData());
            GlobalData.updateEventInAlbumSocial = null;
        }

        RecyclerView.LayoutParams rootLp = (RecyclerView.LayoutParams)mRoot.getLayoutParams();
        // A null or inactive item is collapsed to zero height instead of being removed, so the
        // adapter positions stay unchanged. Returning early leaves the rest of the views as the
        // last bind left them.
        if(null == data
                || null == data.getData()
                || !((TimelineItemWithAlbum) data).getData().active) {
            rootLp.height = 0;
            mRoot.setLayoutParams(rootLp);
            return;
        }

        // Records whether any layout param changed, so setLayoutParams runs once per bind and only
        // when needed. A holder that was collapsed to 0 height gets WRAP_CONTENT back here.
        boolean mRootUpdate = false;
        if(rootLp.height == 0) {
            rootLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mRootUpdate = true;
        }
        TimelineItemWithAlbum timelineItem = (TimelineItemWithAlbum) data;

        // Feed rows get a 10 dp bottom gap unless hideFeedBottomMargin says otherwise for the
        // given baby id. Timeline rows get none. The checks against > 0 and == 0 mean the margin
        // is written only when it is in the other state.
        if(isFeed){
            if(timelineItem.hideFeedBottomMargin(selfFeedMemberBabyId)) {
                if(rootLp.bottomMargin > 0) {
                    rootLp.bottomMargin = 0;
                    mRootUpdate = true;
                }
            }else{
                if(rootLp.bottomMargin == 0){
                    rootLp.bottomMargin = DeviceUtils.dpToPx(10);
                    mRootUpdate = true;
                }
            }
        }else{
            //TODO:不显示feed时，恢复消息体原始间距
            if(rootLp.bottomMargin > 0) {
                rootLp.bottomMargin = 0;
                mRootUpdate = true;
            }
        }
        if(mRootUpdate)
            mRoot.setLayoutParams(rootLp);

        if(isFeed) {
            // The feed header shows the first avatar from getFeedHeaderAvatars. If the array is
            // null, empty or starts with null, the default avatar drawable is used, and the avatar
            // view is visible either way.
            if(timelineItem.showFeedHeader(selfFeedMemberId)){
                IMember[] avatars = timelineItem.getFeedHeaderAvatars();
                if (null != avatars && avatars.length > 0 && avatars[0] != null) {
                    avatars[0].showMemberAvatar(mFeedHeaderAvatar);
                    mFeedHeaderAvatar.setVisibility(View.VISIBLE);
                }else{
                    mFeedHeaderAvatar.setImageResource(R.drawable.family_tree_man_avatar);
                    mFeedHeaderAvatar.setVisibility(View.VISIBLE);
                }
                mFeedHeaderTitle.setText(timelineItem.getFeedHeaderDesc());
                mFeedHeaderTips.setText(timelineItem.getFeedHeaderTips());
                mFeedHeaderTop.setVisibility(View.VISIBLE);
            }else{
                mFeedHeaderTop.setVisibility(View.GONE);
            }
            // Feed layout uses 16 dp side padding, no divider top margin and the timeline padding
            // dimension as the caption's left margin. The timeline branch below resets all three
            // to zero, except for the optional gap.
            mFeedHeader.setPadding(DeviceUtils.dpToPx(16), 0, DeviceUtils.dpToPx(16), 0);
            ViewHelper.resetLayoutParams(mHeaderDivider).setTopMargin(0).requestLayout();
            ViewHelper.resetLayoutParams(mCaptionTV).setLeftMargin(DeviceUtils.getDimension(R.dimen.timeline_left_and_right_padding)).requestLayout();
        }else{
            // Timeline time row. With an age string the first view shows the age and the second
            // shows " · " plus the photo date. Without one, the date moves to the first view and
            // the second is cleared, so no stray separator is left.
            if(!TextUtils.isEmpty(timelineItem.getBirthdayAgeStr())) {
                mFeedHeaderTimeTv1.setText(timelineItem.getBirthdayAgeStr());
                mFeedHeaderTimeTv2.setText(" · " + timelineItem.getPhotoDateStr());
            }else{
                mFeedHeaderTimeTv1.setText(timelineItem.getPhotoDateStr());
                mFeedHeaderTimeTv2.setText(null);
            }
            mFeedHeader.setPadding(0, 0, 0, 0);
            mFeedHeaderTop.setVisibility(View.GONE);
            // hasHeaderGap adds a 20 dp top margin on the header divider. Without it the margin is
            // 0.
            ViewHelper.resetLayoutParams(mHeaderDivider).setTopMargin(hasHeaderGap?DeviceUtils.dpToPx(20):0).requestLayout();
            ViewHelper.resetLayoutParams(mCaptionTV).setLeftMargin(0).requestLayout();
        }
        mFeedHeader.setVisibility(View.VISIBLE);

        // The author line is filled only for timeline rows with showAuthor set. It is cleared
        // otherwise so a recycled holder does not keep an old name.
        if(showAuthor && !isFeed) {
            mAuthorTV.setText(timelineItem.getAuthor());
        }
        else{
            mAuthorTV.setText(null);
        }

        // The listener is reset on every bind so a recycled holder does not keep a listener from
        // its previous item.
        mSocialView.cmtBtnListener = null;
        // For feed rows with a social bar on a social-capable item, the full social view is shown
        // with the event's upload id as its data id. The time row then shows only the photo date,
        // and the lite bar is hidden.
        if(isFeed && showSocialBar && !timelineItem.isNoSocialFeedItem()){
            if(isFeed){
                mSocialView.hideMyAvatar();
                mSocialView.show();
            }else{
                mSocialView.cmtBtnListener = this;
                mSocialView.hide();
            }
            mSocialView.setDataId(position, isFeed?timelineItem.getData().user_upload_id:timelineItem.getId(), timelineItem);
            mSocialView.setVisibility(View.VISIBLE);

            mFeedHeaderTimeTv1.setText(timelineItem.getPhotoDateStr());
            mFeedHeaderTimeTv2.setText(null);
            mTimelineSocialRoot.setVisibility(View.GONE);
        }else{
            // The lite bar icon and its imageTag are set together so the tag names the drawable on
            // screen. clickLikeBtn updates both the same way.
            mTimelineSocialLikeIcon.setImageResource(timelineItem.isMeLiked()? R.drawable.bravavan_liked : R.drawable.bravavan_like_normal);
            mTimelineSocialLikeIcon.setTag(R.id.imageTag, !timelineItem.isMeLiked()? R.drawable.bravavan_like_normal : R.drawable.bravavan_liked);
            // Counts render as "· 3" when positive and as an empty string at zero. The comment
            // count follows the same rule.
            mTimelineSocialLikeTv.setText(timelineItem.getLikeCount()>0? "· "+timelineItem.getLikeCount() : "");
            mTimelineSocialCmtTv.setText(timelineItem.getCmtCount()>0? "· "+timelineItem.getCmtCount() : "");
            // The lite bar is visible only when showSocialBar is set. The full social view is
            // hidden in this branch either way.
            mTimelineSocialRoot.setVisibility(showSocialBar?View.VISIBLE:View.GONE);
            mSocialView.setVisibility(View.GONE);
        }

        // The album width set here must match getAlbumWidth, which is passed to setData. For
        // example, on a 720 px screen with 1 dp = 2 px, a feed row is 720 − 124 = 596 px wide, and
        // a timeline row is 720 − 114 = 606 px.
        RelativeLayout.LayoutParams descLp = (RelativeLayout.LayoutParams)mDescAndSocialGroup.getLayoutParams();
        RelativeLayout.LayoutParams socialLp = (RelativeLayout.LayoutParams)mAlbumLayout.getLayoutParams();
        if (isFeed) {
            // The feed's extra left margin is the padding dimension on top of the 42 dp, and both
            // left dividers are shifted 16 dp. The timeline branch keeps the dividers at 0.
            socialLp.leftMargin = DeviceUtils.dpToPx(42) + DeviceUtils.getDimension(R.dimen.timeline_left_and_right_padding);
            socialLp.rightMargin = DeviceUtils.getDimension(R.dimen.timeline_left_and_right_padding);
            socialLp.width = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(62);
            descLp.leftMargin = DeviceUtils.dpToPx(42);
            RelativeLayout.LayoutParams albumDividerLp = (RelativeLayout.LayoutParams) mAlbumLeftDivider.getLayoutParams();
            albumDividerLp.leftMargin = DeviceUtils.dpToPx(16);
            mAlbumLeftDivider.setLayoutParams(albumDividerLp);
            RelativeLayout.LayoutParams descDividerLp = (RelativeLayout.LayoutParams) mLeftDivider.getLayoutParams();
            descDividerLp.leftMargin = DeviceUtils.dpToPx(16);
            mLeftDivider.setLayoutParams(descDividerLp);
        } else {
            socialLp.leftMargin = DeviceUtils.dpToPx(42);
            socialLp.rightMargin = DeviceUtils.getDimension(R.dimen.timeline_left_and_right_padding);
            socialLp.width = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(57);
            descLp.leftMargin = DeviceUtils.dpToPx(42);
            RelativeLayout.LayoutParams albumDividerLp = (RelativeLayout.LayoutParams) mAlbumLeftDivider.getLayoutParams();
            albumDividerLp.leftMargin = 0;
            mAlbumLeftDivider.setLayoutParams(albumDividerLp);
            RelativeLayout.LayoutParams descDividerLp = (RelativeLayout.LayoutParams) mLeftDivider.getLayoutParams();
            descDividerLp.leftMargin = 0;
            mLeftDivider.setLayoutParams(descDividerLp);
        }
        mDescAndSocialGroup.setLayoutParams(descLp);
        mAlbumLayout.setLayoutParams(socialLp);

        // The event is read from mData, the item the holder now shows.
        NEvents event = ((TimelineItemWithEventBase)mData).getData();

        // The layoutDetailIds string of the last bound event is kept in the album layout's tag and
        // compared case-insensitively. Only when it differs, or is missing on a fresh holder, is
        // the layout's state cleared before the new content loads.
        boolean changeCoverAnim = false;
        if (null == mAlbumLayout.getTag(R.id.item_view_tag_a) ||
                !((String) mAlbumLayout.getTag(R.id.item_view_tag_a)).equalsIgnoreCase(event.layoutDetailIds)) {
            changeCoverAnim = true;
        }
        // The transition name is the event id, which clickRoot uses for the shared-element
        // transition from the root view.
        ViewHelper.setTransitionName(mAlbumLayout, event.id);
        mAlbumLayout.setTag(event.id);
        mAlbumLayout.setTag(R.id.item_view_tag_a, event.layoutDetailIds);

        // While a cover change for this event is pending, loading is skipped here.
        // checkAlbumCoverChange reloads the album after its fade-in ends.
        if (null == GlobalData.changeCoverEvent
                || !event.id.equals(GlobalData.changeCoverEvent.id)) {
            if (changeCoverAnim) {
                mAlbumLayout.clearState();
            }

            // The first argument is true when the event's baby is not one of the user's own. On
            // success, the count is upload_moments_count for feed rows and pictures plus videos
            // for timeline rows, for example 5 + 2 = 7. On failure the layout is left unchanged.
            event.getMainAlbumBean(!BabyProvider.getInstance().isMyBaby(event.baby_id), new THDataCallback<MainAlbumBean>() {
                @Override
                public void dataLoadSuccess(int code, MainAlbumBean obj) {
                    mAlbumLayout.setData(obj, false, getAlbumWidth());
                    if (isFeed)
                        mAlbumLayout.setItemCount(event.upload_moments_count);
                    else
                        mAlbumLayout.setItemCount(event.pictures_count + event.videos_count);
                }

                @Override
                public void dataLoadFail(int code, ServerError error) {

                }
            });
        }

        // The caption stays hidden until getEventCaption is called back with text. That callback
        // may arrive after the holder has been rebound, which is why it checks the id.
        mCaptionTV.setVisibility(View.GONE);
        event.getCaption(this);

        // The overlay is hidden before the check, so a recycled holder does not keep a half-faded
        // overlay. The check shows it again only for a pending cover change.
        oldWhiteView.setVisibility(View.GONE);
        checkAlbumCoverChange();

        queryUploadState();

        // The VIP tips box is rebuilt or hidden on every bind, so a recycled holder shows the
        // state of its current item.
        if(checkIsVIPOverflow()){
            showVIPSpaceOverflow();
        }else{
            MLI_VIPTipsLL.setVisibility(View.GONE);
        }
    }

    /**
     * The views listed in the annotation all route here, including the root and the three album
     * images.
     */
    @OnClick({R.id.bravavan_album_captionTV, R.id.bravavan_album_root, R.id.MLI_albumLayout_upgradeBtn, R.id.MLI_albumLayout_showInBtn
            , R.id.album_layout_iv1, R.id.album_layout_iv2, R.id.album_layout_iv3})
    void clickRoot(View view) {
        // While the item is hidden by VIP overflow, only the two tip buttons act. Every other tap
        // is swallowed by the return.
        if(checkIsVIPOverflow()){
            switch (view.getId()) {
                case R.id.MLI_albumLayout_showInBtn:{
                    AlbumBatchActivity.launchActivity(view.getContext(), (NEvents) mData.getData(), 3, true);
                }break;
                case R.id.MLI_albumLayout_upgradeBtn:{
                    CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(view.getContext(), BabyProvider.getInstance().getCurrentBabyId(),"expire_no_show" );
                }break;
            }
            return;
        }

        // Items without social features ignore taps entirely.
        if(((TimelineItemWithEventBase)mData).isNoSocialFeedItem()){
            return;
        }
        if (null == mData) {
            return;
        }

        // A tap on the root opens the detail screen. On API 21 and above the root view is the
        // shared element, under the album's transition name, and the context is cast to Activity
        // for that.
        if (view.getId() == R.id.bravavan_album_root) {
            Bundle bundle = null;
            if (Build.VERSION.SDK_INT >= 21) {
                bundle = ActivityOptions.makeSceneTransitionAnimation((Activity) view.getContext(), view, mAlbumLayout.getTransitionName()).toBundle();
            }
            toDetailActivity(view.getContext(), bundle);
        } else {
            //点击子区域
            List<Pair<View, String>> mats = new ArrayList<>();
            String layout_param_m = null;
            if (itemView.findViewById(R.id.album_layout_iv1).getVisibility() == View.VISIBLE) {
                if (DeviceUtils.isUpAsLollipop()) {
                    String tranName1 = itemView.findViewById(R.id.album_layout_iv1).getTransitionName();
                    if (!TextUtils.isEmpty(tranName1)) {
                        Pair<View, String> p = new Pair<View, String>(itemView.findViewById(R.id.album_layout_iv1), tranName1);
                        mats.add(p);
                    }
                }
                if (view.getId() == R.id.album_layout_iv1) {
                    layout_param_m = (String) itemView.findViewById(R.id.album_layout_iv1).getTag(R.id.item_view_tag_a);
                }
            }
            if (itemView.findViewById(R.id.album_layout_iv2).getVisibility() == View.VISIBLE) {
                if (DeviceUtils.isUpAsLollipop()) {
                        String tranName2 = itemView.findViewById(R.id.album_layout_iv2).getTransitionName();
                        if (!TextUtils.isEmpty(tranName2)) {
                            Pair<View, String> p = new Pair<View, String>(itemView.findViewById(R.id.album_layout_iv2), tranName2);
                            mats.add(p);
                        }
                }
                if (view.getId() == R.id.album_layout_iv2) {
                    layout_param_m = (String) itemView.findViewById(R.id.album_layout_iv2).getTag(R.id.item_view_tag_a);
                }
            }
            if (itemView.findViewById(R.id.album_layout_iv3).getVisibility() == View.VISIBLE) {
                if (DeviceUtils.isUpAsLollipop()) {
                        String tranName3 = itemView.findViewById(R.id.album_layout_iv3).getTransitionName();
                        if (!TextUtils.isEmpty(tranName3)) {
                            Pair<View, String> p = new Pair<View, String>(itemView.findViewById(R.id.album_layout_iv3), tranName3);
                            mats.add(p);
                        }
                }
                if (view.getId() == R.id.album_layout_iv3) {
                    layout_param_m = (String) itemView.findViewById(R.id.album_layout_iv3).getTag(R.id.item_view_tag_a);
                }
            }

            switch (((View) view.getParent()).getId()) {
                case R.id.album_layout_iv1:
                case R.id.album_layout_iv2:
                case R.id.album_layout_iv3:
                    layout_param_m = (String) view.getTag(R.id.item_view_tag_a);
                    break;
            }

            Bundle bundle = null;
            // Any exception while building the transition options leaves the bundle null. The
            // detail screen then still opens, without a transition.
            try {
                if (view.getContext() instanceof Activity && DeviceUtils.isUpAsLollipop()) {
                    bundle = ActivityOptions.makeSceneTransitionAnimation((Activity) view.getContext(), mats.toArray(new Pair[mats.size()])).toBundle();
                }
            }catch (Exception e){

            }
            toDetailActivity(view.getContext(), bundle);
        }
    }

    /**
     * Chooses how the album social screen opens. Feed rows with a social bar pass a one-item list
     * holding this item. Timeline rows with a social bar pass mode 3 with the event id and the
     * keyboard flag. Rows without a social bar pass mode 4 with the one-item list.
     */
    private void toDetailActivity(Context context, Bundle bundle){
        if(showSocialBar){
            if(isFeed){
                AlbumSocialActivity.launchActivity(context, new AlbumSocialActivity.AlbumSocialEnterBean()
                        .setIsFeed(isFeed)
                        .setTimelineAlbumBeans(new ArrayList<TimelineItemWithAlbum>(){{this.add((TimelineItemWithAlbum) mData);}})
                        .setBundle(bundle));
            }else{
                AlbumSocialActivity.launchActivity(context, new AlbumSocialActivity.AlbumSocialEnterBean(3, ((TimelineItemWithAlbum)mData).getId())
                        .setShowKeyboard(showKeyboard)
                        .setBundle(bundle));
            }
        }else{
            AlbumSocialActivity.launchActivity(context, new AlbumSocialActivity.AlbumSocialEnterBean(4)
                    .setTimelineAlbumBeans(new ArrayList<TimelineItemWithAlbum>(){{this.add((TimelineItemWithAlbum) mData);}})
                    .setBundle(bundle));
        }
        // Cleared after every launch, so the keyboard request applies only to the launch that
        // follows a comment tap.
        showKeyboard = false;
    }

    @OnClick(R.id.MLI_uploadStateRL)
    void clickToUploading(View view){
        // Opens the upload queue from the progress row shown by queryUploadState.
        UploadQueueActivity.launchActivity(view.getContext());
    }

    @OnClick(R.id.bravavan_diary_post_to_avatar)
    void clickPostAvatar(View view){
        // The poster's page opens only in the feed and only when the poster is not the current
        // user. The user id is turned into a string for the comparison, so 42 is compared as "42".
        final String avatarMemmberId = ((TimelineItemWithEventBase) mData).getPosterId();
        if(isFeed && !(""+ UserProvider.getUserId()).equals(avatarMemmberId))
            NMemberDetailActivity.launchActivity(view.getContext(), avatarMemmberId);
    }

    /**
     * album like
     */
    @OnClick({R.id.bravavan_home_diary_like_lite_icon, R.id.bravavan_home_diary_like_lite_tv})
    void clickLikeBtn(){
        // Sends the opposite of the current like state. On success, a returned like owned by the
        // current user is recorded as liked; a null result or one from another user is recorded as
        // unliked.
        final TimelineItemWithEventBase event = ((TimelineItemWithEventBase)mData);
        Global.postEventLike(mTimelineSocialLikeIcon, R.drawable.bravavan_like_normal, R.drawable.bravavan_liked, event.getId(), !event.isMeLiked(), isFeed,
                new THDataCallback<LikesModel>() {
                    @Override
                    public void dataLoadSuccess(int code, LikesModel obj) {
                        if(null != obj && obj.user_id == UserProvider.getUserId())
                            event.addMyLike(obj);
                        else
                            event.removeMyLike();
                        // The icon, its tag and the count are refreshed from the updated model.
                        // The count shows "· n" when positive and is cleared at zero.
                        if(event.isMeLiked())
                            mTimelineSocialLikeIcon.setTag(R.id.imageTag, R.drawable.bravavan_liked);
                        else
                            mTimelineSocialLikeIcon.setTag(R.id.imageTag, R.drawable.bravavan_like_normal);
                        mTimelineSocialLikeTv.setText(event.getLikeCount()>0?"· "+event.getLikeCount():null);
                        mTimelineSocialLikeIcon.setImageResource(event.isMeLiked()?R.drawable.bravavan_liked:R.drawable.bravavan_like_normal);
                        // The local store is updated asynchronously: a returned like is inserted,
                        // and a null result removes the like by event id.
                        if(null != obj)
                            BravavanHomeService.insertLikesDataToDBAsync(obj);
                        else
                            BravavanHomeService.dislikeToDBAsync(event.getId());
                    }

                    @Override
                    public void dataLoadFail(int code, ServerError error) {
                        // On failure a toast is shown, and the icon is reset to the model's
                        // unchanged like state.
                        THToast.show(R.string.apply_request_failed);
                        mTimelineSocialLikeIcon.setImageResource(event.isMeLiked()?R.drawable.bravavan_liked:R.drawable.bravavan_like_normal);
                    }
                });
    }

    /**
     * album comment
     */
    @OnClick({R.id.bravavan_home_diary_cmt_lite_icon, R.id.bravavan_home_diary_cmt_lite_tv})
    void clickCmtBtn(){
        // The flag is set before routing through onCmtBarClick → clickRoot → toDetailActivity.
        // That path passes the flag on only in the timeline social-bar case and then clears it.
        showKeyboard = true;
        onCmtBarClick();
    }

    @Override
    public void getEventCaption(String onlyone, String caption) {
        // Callbacks for an event other than the one now bound are ignored, so a slow caption does
        // not land on a recycled row.
        if(onlyone.equals(((TimelineItemWithEventBase)mData).getId())){
            if(!TextUtils.isEmpty(caption)){
                // Literal backslash-n pairs in the caption become real line breaks. The caption
                // divider and the social view's top divider follow the caption's visibility.
                mCaptionTV.setText(caption.replace("\\n", "\n"));
                mCaptionTV.setVisibility(View.VISIBLE);
                mCaptionDivider.setVisibility(View.VISIBLE);
                mSocialView.setTopDividerShowFlag(true);
            }
            else {
                mCaptionTV.setVisibility(View.GONE);
                mCaptionDivider.setVisibility(View.GONE);
                mSocialView.setTopDividerShowFlag(false);
            }
        }
    }

    /**
     * Applies a pending cover change for this event. The change is copied into the event with
     * forceUpdateData set, and the overlay fades in. When the fade-in ends, the album reloads, the
     * global is cleared and the fade-out runs.
     */
    private void checkAlbumCoverChange() {
        tmpWhiteView = oldWhiteView;
        if (null != GlobalData.changeCoverEvent && GlobalData.changeCoverEvent.id.equals(((TimelineItemWithEventBase)mData).getId())) {
            NEvents tmpdata = ((TimelineItemWithEventBase)mData).getData();
            tmpdata.change(GlobalData.changeCoverEvent);
            tmpdata.forceUpdateData = true;
            //动画
            tmpWhiteView.setAlpha(0);
            tmpWhiteView.setVisibility(View.VISIBLE);
            oldHideAnim = ObjectAnimator.ofFloat(tmpWhiteView, "alpha", 0, 1);
            oldHideAnim.setDuration(600);
            oldHideAnim.setInterpolator(new AccelerateInterpolator());
            oldHideAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    ((TimelineItemWithEventBase)mData).getData().getMainAlbumBean(BabyProvider.getInstance().getCurrentBaby().isBuddy(), new THDataCallback<MainAlbumBean>() {
                        @Override
                        public void dataLoadSuccess(int code, MainAlbumBean obj) {
                            mAlbumLayout.setData(obj, false, getAlbumWidth());
                            NEvents event = ((TimelineItemWithEventBase)mData).getData();
                            if (isFeed)
                                mAlbumLayout.setItemCount(event.upload_moments_count);
                            else
                                mAlbumLayout.setItemCount(event.pictures_count + event.videos_count);
                        }

                        @Override
                        public void dataLoadFail(int code, ServerError error) {

                        }
                    });
                    // The global is cleared only here. Until then, a rebind of this event skips
                    // its normal load in bindData.
                    GlobalData.changeCoverEvent = null;
                    // newPhotoShowAnim is created before oldHideAnim starts, so it is normally set
                    // by now. Otherwise the overlay is simply hidden.
                    if(null != newPhotoShowAnim){
                        tmpWhiteView.startAnimation(newPhotoShowAnim);
                    }else{
                        tmpWhiteView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            // The fade-out starts at 0.8 rather than 1, and the overlay is set to GONE when it
            // ends.
            newPhotoShowAnim = new AlphaAnimation(0.8f, 0);
            newPhotoShowAnim.setInterpolator(new DecelerateInterpolator());
            newPhotoShowAnim.setDuration(500);
            newPhotoShowAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tmpWhiteView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            oldHideAnim.start();
        }
    }

    /**
     * Polls only when an item is bound, the holder has a layout position, author mode is off and
     * at least one upload task exists. Otherwise the row is hidden and any query is cancelled.
     */
    final void queryUploadState(){
        if(null!=mData
                && getLayoutPosition() >= 0
                && !showAuthor
                && THUploadTaskManager.getInstance().getAllTaskCount() >= 1){
            // Any earlier query is cancelled, and the event id is written into the row's tag
            // before the lookup. Results are later matched against this tag.
            clearUploadStateQuery();
            final String key = ((TimelineItemWithEventBase)mData).getId();
            uploadStateRL.setTag(key);
            // The pool lookup runs on the computation scheduler, and the result is delivered on
            // the main thread with its key attached.
            mUploadStateTask = Observable.just(key)
                    .map(s -> new Pair<>(key, UploadStatePool.getInstance().requestUploadState(s)))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Pair<String, UploadStatePool.HomeUploadStateItem>>(){
                        @Override
                        public void onError(Throwable e) {
                            hideUploadStateView();
                        }

                        @Override
                        public void onNext(Pair<String, UploadStatePool.HomeUploadStateItem> pair) {
                            // A result is shown only if its key still equals the tag. A stale,
                            // empty or null result hides the row instead, which also ends the
                            // polling.
                            if(pair != null
                                    && uploadStateRL.getTag() != null
                                    && pair.second != null
                                    && ((String)uploadStateRL.getTag()).equals(pair.first)){
                                // The error state shows the icon in place of the progress bar.
                                // Otherwise the progress bar shows the task's progress.
                                if(pair.second.isError){
                                    uploadStatePB.setVisibility(View.GONE);
                                    uploadStateIV.setVisibility(View.VISIBLE);
                                }else{
                                    uploadStatePB.setProgress(pair.second.progress);
                                    uploadStatePB.setVisibility(View.VISIBLE);
                                    uploadStateIV.setVisibility(View.GONE);
                                }
                                uploadStateTV.setText(pair.second.stateInfo);
                                uploadStateRL.setVisibility(View.VISIBLE);
                                // The repeat check after 1000 ms reads owner's current fields, so
                                // it stops once the holder is detached or bound to a different
                                // event.
                                final BravaVanHomeItemAlbumVH owner = BravaVanHomeItemAlbumVH.this;
                                // poll the upload state again while this item is still bound to the same event
                                mRoot.postDelayed(() -> {
                                    if(owner.getLayoutPosition() >= 0 && owner.uploadStateRL.getTag() != null && owner.mData != null
                                            && ((TimelineItemWithEventBase)owner.mData).getId().equals(owner.uploadStateRL.getTag()))
                                        owner.queryUploadState();
                                }, 1000);
                            }else{
                                hideUploadStateView();
                            }
                        }
                    });
        }else{
            hideUploadStateView();
        }
    }

    final void hideUploadStateView(){
        // Hides the row and cancels the live query, so no late result can show it again.
        uploadStateRL.setVisibility(View.GONE);
        clearUploadStateQuery();
    }

    private void clearUploadStateQuery(){
        // Unsubscribing drops a pending result. The field is nulled so a repeated call does
        // nothing.
        if(null != mUploadStateTask){
            mUploadStateTask.unsubscribe();
            mUploadStateTask = null;
        }
    }

    private int getAlbumWidth() {
        // Must match the widths set on the album layout in bindData: screen width minus 62 dp in
        // the feed and minus 57 dp in the timeline.
        return (isFeed ? DeviceUtils.screenWPixels-DeviceUtils.dpToPx(62) : DeviceUtils.screenWPixels-DeviceUtils.dpToPx(57));
    }

    private boolean checkIsVIPOverflow(){
        Baby currentBaby = ((TimelineItemWithEventBase)mData).getBaby();
        // A null baby or a VIP account never overflows. Otherwise the item overflows when its
        // create time is earlier than hidden_before × 1000, so a hidden_before of 1000 compares
        // against 1,000,000.
        return currentBaby != null
                && !currentBaby.isVipAccount()
                && ((TimelineItemWithEventBase)mData).getCreateTime() < currentBaby.hidden_before *1000l;
    }

    private void showVIPSpaceOverflow(){
        Baby currentBaby = ((TimelineItemWithEventBase)mData).getBaby();
        // Without a baby or VIP info, the whole tips box is hidden.
        if(currentBaby != null && currentBaby.vip != null) {
            if (TextUtils.isEmpty(currentBaby.vip.tips)) {
                MLI_VIPTipsTV.setVisibility(View.GONE);
            }else{
                String explainTips = currentBaby.vip.tips;
                // The %{remove_date} placeholder is filled with remove_date, or with 30 when
                // remove_date is not positive. A value of 0 therefore yields "30".
                if(explainTips.contains("%{remove_date}"))
                    explainTips = explainTips.replace("%{remove_date}", (currentBaby.vip.remove_date > 0 ? currentBaby.vip.remove_date : 30 )+ "");
                MLI_VIPTipsTV.setText(explainTips);
                MLI_VIPTipsTV.setVisibility(View.VISIBLE);
            }
            // Each button is shown only when its label text is non-empty. The box itself is shown
            // even if both buttons and the tips text are hidden.
            if(!TextUtils.isEmpty(currentBaby.vip.btn_renew_show)){
                upgradeBtn.setText(currentBaby.vip.btn_renew_show);
                upgradeBtn.setVisibility(View.VISIBLE);
            }else{
                upgradeBtn.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(currentBaby.vip.btn_backup_show)){
                showInBtn.setText(currentBaby.vip.btn_backup_show);
                showInBtn.setVisibility(View.VISIBLE);
            }else{
                showInBtn.setVisibility(View.GONE);
            }
            MLI_VIPTipsLL.setVisibility(View.VISIBLE);
        }else{
            MLI_VIPTipsLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCmtBarClick() {
        clickRoot(mRoot);
    }

    @Deprecated
    void clickFeedAvatars(final View view){
        FragmentManager fm = ((ActivityBase)view.getContext()).getSupportFragmentManager();
        IMember[] avatars = ((TimelineItemWithAlbum) mData).getFeedHeaderAvatars();
        List member_ids = new ArrayList<>();
        if(null != avatars && avatars.length > 0){
            for(IMember member : avatars){
                IMember find = MemberProvider.getInstance().getMemberByBabyId(member.getBabyId());
                if(find != null)
                    member_ids.add(find.getMId());
            }
        }
        int [] location = new int[2];
        view.getLocationOnScreen(location);
        FeedAvatarSwitchDialog.showIt(fm, member_ids, location[0], location[1] + DeviceUtils.dpToPx(40), selected -> {
            if(selected != null){
                MemberProvider.getInstance().setCurrentSelectedMemberId(selected.getMId());
            }
        });
    }
}

/*
 * One feed card for a post: it shows the author header, a main picture scaled to screen width, tag
 * overlays, a like and comment summary and a five-avatar strip, and it sends clicks to profile,
 * detail, follow, like, share, report and delete. setInfos must run before any click, because the
 * handlers read mBean, mUser, mIndex and mDataList. Most handlers also go through the mainFragment
 * field, so the card has to be built with a fragment constructor. Likes are sent on NormalEngine,
 * and the result is applied back on the UI thread. Share dialog choices come back through
 * clickSquareShareDialogItem.
 */
package com.seltanex.soltefen.BigCircle.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.UiLifecycleHelper;
import com.seltanex.soltefen.BigCircle.BigCircleDetailActivity;
import com.seltanex.soltefen.BigCircle.BigCirclePersonalActivity;
import com.seltanex.soltefen.BigCircle.BigCircleRecommendFragment;
import com.seltanex.soltefen.BigCircle.helper.BigCircleDetailHelper;
import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleTagInfoBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.controls.SquareShareDialog;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.views.HomeBaseActivity;
import com.seltanex.soltefen.views.impl.activity.ActivityFragmentFlurry;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

public class BigCircleItemView extends RelativeLayout implements BigCircleTagView.TagViewListener,
        View.OnClickListener, SquareShareDialog.SquareShareDialogItemClickListener, FiveAvatarView.FiveAvatarViewClickListener {
    // view and sub view
    private ImageView headImgIV;
    private ImageView vipIV;
    private TextView nameTV;
    private LinearLayout nameSubLL;
    private TextView sameMonthTV;
    private TextView locationTV;
    private TextView ageTV;
    private TextView attentionBtn;

    private RelativeLayout imageRootRL;
    private ImageView mainIV;
    private ImageView soGoodBtn;
    private ImageView commentBtn;
    private ImageView moreBtn;
    private RelativeLayout socialLL;
    private TextView socialTV;//like and comment count, also show likes user list
    private TextView contentTV;
    private FiveAvatarView m5AvatarView;
    // data
    private BigCircleMediaBean mBean;
    private User mUser;
    private List<BigCircleMediaBean> mDataList;
    private int mIndex;
    /**
     * True while tag overlays are shown. Each tap on the image root flips it, and setInfos resets
     * it to true for every new item.
     */
    private boolean isShowAllTagsFlag = true;
    /**
     * Holds the tag views currently placed on imageRootRL, so they can be animated together. The
     * capacity of 5 is only a starting size.
     */
    private ArrayList<BigCircleTagView> tagViews = new ArrayList<BigCircleTagView>(5);
    private BigCircleRecommendFragment mainFragment;
    private SquareShareDialog shareDialog;
    /**
     * Set in setInfos and reused by refreshTags so that tags added later are placed against the
     * same picture height.
     */
    private int pictureHeight;

    /**
     * Stays null unless the two-argument fragment constructor is used. Deletion only calls it when
     * it is set.
     */
    private OnDeleteListener deleteListener;
    public interface OnDeleteListener{
        void onDelete(String bigcid);
    }

    /**
     * This constructor leaves mainFragment null. The click, tag and share handlers dereference it,
     * so they need a view built with a fragment constructor.
     */
    public BigCircleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BigCircleItemView(BigCircleRecommendFragment mainFragment) {
        // The fragment must already be attached, because its activity is used as the view's
        // context.
        super(mainFragment.getActivity(), null);

        this.mainFragment = mainFragment;
        init(mainFragment.getActivity());
    }

    public BigCircleItemView(BigCircleRecommendFragment mainFragment,OnDeleteListener listener) {
        this(mainFragment);
        this.deleteListener=listener;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bigcircle_item_view, this, true);

        headImgIV = (ImageView) findViewById(R.id.bigcircle_item_headIV);
        vipIV = (ImageView) findViewById(R.id.bigcircle_item_vipIV);
        nameTV = (TextView) findViewById(R.id.bigcircle_item_nameTV);
        nameSubLL = (LinearLayout) findViewById(R.id.bigcircle_item_nameSubLL);
        sameMonthTV = (TextView) findViewById(R.id.bigcircle_item_sameMonthTV);
        locationTV = (TextView) findViewById(R.id.bigcircle_item_locationTV);
        ageTV = (TextView) findViewById(R.id.bigcircle_item_ageTV);
        attentionBtn = (TextView) findViewById(R.id.bigcircle_item_attentionBtn);

        imageRootRL = (RelativeLayout) findViewById(R.id.bigcircle_item_rootView);
        mainIV = (ImageView) findViewById(R.id.bigcircle_item_mainIV);

        soGoodBtn = (ImageView) findViewById(R.id.bigcircle_item_soGoodBtn);
        commentBtn = (ImageView) findViewById(R.id.bigcircle_item_commentBtn);
        moreBtn = (ImageView) findViewById(R.id.bigcircle_item_moreBtn);

        socialLL = (RelativeLayout) findViewById(R.id.bigcircle_item_otherUserLL);
        socialTV = (TextView) findViewById(R.id.bigcircle_item_otherUserCount);
        contentTV = (TextView) findViewById(R.id.bigcircle_item_contentTxt);
        m5AvatarView = (FiveAvatarView) findViewById(R.id.bigcircle_item_5AvatarView);
        // The bitmap cache is a shared global, so every item card reuses the same avatar cache.
        m5AvatarView.setBmpCache(GlobalData.gBigcircle5AvatarCache);
        m5AvatarView.setFiveAvatarViewClickListener(this);

        headImgIV.setOnClickListener(this);
        imageRootRL.setOnClickListener(this);
        attentionBtn.setOnClickListener(this);
        soGoodBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        socialTV.setOnClickListener(this);
    }

    /**
     * The mainFragment parameter here is used only to decide on and add tags. Clicks use the field
     * set by the constructor. The index and the list are kept so that the detail screen can open
     * at this item.
     */
    public void setInfos(BigCircleMediaBean item, BigCircleRecommendFragment mainFragment, int index,
                         List<BigCircleMediaBean> data) {
        mBean = item;
        mUser = item.user;
        mIndex = index;
        mDataList = data;

        //first percent data
        String userFace = mUser.getAvatar();
        BigCircleHelper.setAvatarToImagePlus(userFace, headImgIV, mUser);
        User.VIP_TYPE vipType = User.VIP_TYPE.getEnum(mUser.vip_level);
        BigCircleHelper.setVipIconWithImageView(vipType, vipIV);
        nameTV.setText(mUser.getName());
        BigCircleHelper.setFollerBtnState(attentionBtn, mUser);

        // Whitespace is trimmed only for display. A null or empty content hides the text view
        // entirely.
        if (TextUtils.isEmpty(item.content))
            contentTV.setVisibility(GONE);
        else {
            contentTV.setText(item.content.trim());
            contentTV.setVisibility(VISIBLE);
        }

        //second percent data
        if(TextUtils.isEmpty(item.inPhotoBabyInfos)){
            // With no sub line the name moves down 11 dp. When the sub line is visible the name
            // gets only 2 dp of top padding.
            nameTV.setPadding(0, Global.dpToPx(11),0, 0);
            nameSubLL.setVisibility(GONE);
        }else{
            ageTV.setText(item.inPhotoBabyInfos);
            nameTV.setPadding(0, Global.dpToPx(2),0, 0);
            nameSubLL.setVisibility(VISIBLE);
        }

        // The same-month badge is never shown on the current user's own posts, which it detects by
        // comparing user_id with Global.userId.
        if(item.isSameMonth && item.user_id != Global.userId){
            sameMonthTV.setVisibility(VISIBLE);
        }else{
            sameMonthTV.setVisibility(GONE);
        }

        if(TextUtils.isEmpty(mBean.location)){
            locationTV.setVisibility(GONE);
        }else{
            locationTV.setVisibility(VISIBLE);
            locationTV.setText(mBean.location);
        }

        //set main picture
        pictureHeight = item.picture_height * Global.widthPixels / item.picture_width;
        ViewGroup.LayoutParams lp = mainIV.getLayoutParams();
        lp.height = pictureHeight;
        mainIV.setLayoutParams(lp);
        String picUrl = item.getPicture(Global.widthPixels);
        // Clearing the bitmap first stops a recycled card from showing the previous item's picture
        // while loading, or when the URL is empty.
        mainIV.setImageBitmap(null);
        if(!TextUtils.isEmpty(picUrl))
            ImageLoader.getInstance().displayImage(picUrl, mainIV);

        //set tags data
        isShowAllTagsFlag = true;

        // While the list is scrolling, or with no fragment, tags are skipped and every child of
        // imageRootRL is removed. refreshTags can add the tags once scrolling stops.
        if(mainFragment==null || mainFragment.isScrolling()){
            imageRootRL.removeAllViews();
            tagViews.clear();
        }else
            BigCircleHelper.addTagsOnRootView(mainFragment.getActivity(), item.tags, tagViews, imageRootRL, this, pictureHeight);

        //set like state and call bottom area display, after put ui ready
        setLikeState(item.like);
    }

    /**
     * Adds the tags deferred during scrolling, but only while tags are in the shown state. The
     * user may have hidden them by tapping the picture.
     */
    public void refreshTags(){
        if(isShowAllTagsFlag)
            BigCircleHelper.addTagsOnRootView(mainFragment.getActivity(), mBean.tags, tagViews, imageRootRL, this, pictureHeight);
    }

    @Override
    public void onTagViewClicked(View view, BigCircleTagInfoBean tagInfo) {
        BigCircleHelper.clickTagActivity(mainFragment.getActivity(), tagInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bigcircle_item_headIV:
                toPersonalActivity(mUser);
                break;
            case R.id.bigcircle_item_attentionBtn:
                BigCircleHelper.followrIt(mUser, attentionBtn);
                break;
            // Tapping the picture toggles every tag's animation, and the flag records the new
            // state.
            case R.id.bigcircle_item_rootView:
                if (isShowAllTagsFlag) {
                    for (BigCircleTagView tmpView : tagViews) {
                        tmpView.hideAnim();
                    }
                } else {
                    for (BigCircleTagView tmpView : tagViews) {
                        tmpView.showAnim();
                    }
                }
                isShowAllTagsFlag = isShowAllTagsFlag ? false : true;
                break;
            case R.id.bigcircle_item_commentBtn:
                toViewDetail(true);
                break;
            case R.id.bigcircle_item_soGoodBtn:
                // The bean is captured because the card may be rebound to another item before the
                // request finishes. The identity check below keeps the result from being drawn
                // onto a different post.
                final BigCircleMediaBean likeBean = mBean;
                NormalEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        BigCircleHelper.sendLike(likeBean);
                        mainFragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The like flag is read from the bean after sendLike returns, on
                                // the UI thread.
                                if (likeBean == mBean)
                                    setLikeState(mBean.like);
                            }
                        });
                    }
                });
                break;
            case R.id.bigcircle_item_moreBtn:
                // Passing this makes the dialog report the chosen row back through
                // clickSquareShareDialogItem.
                shareDialog = BigCircleHelper.createShareDialog(mainFragment.getActivity(), mBean, this);
                shareDialog.show();
                break;
            case R.id.bigcircle_item_otherUserCount:
                toViewDetail(false);
                break;
        }
    }

    /**
     * Updates the like icon, then the avatar strip, then the count line. The strip gets null when
     * the bean has no likes object.
     */
    private void setLikeState(boolean isLike) {
        // set good icon state
        if (isLike)
            soGoodBtn.setImageResource(R.drawable.btn_circle_like_red_btn);
        else
            soGoodBtn.setImageResource(R.drawable.btn_circle_like_gray_btn);

        // set user good avatar list
        BigCircleHelper.setLikesIcon(mBean.likes != null ? mBean.likes.data : null, m5AvatarView);

        //refresh user good and comment Text
        refreshLikeAndCommentCount();
    }

    private void refreshLikeAndCommentCount() {
        // An empty count string hides the whole social row, not just the text.
        final String text = BigCircleHelper.buildGoodsAndCommentsCountString(mBean.likes_count, mBean.comments_count);
        if(TextUtils.isEmpty(text))
            socialLL.setVisibility(GONE);
        else{
            socialTV.setText(text);
            socialLL.setVisibility(VISIBLE);
        }
    }

    /**
     * The full list and the index go through the BigCircleDetailHelper singleton, and the bean
     * goes through a global. The tag extra is true from the comment button and false from the
     * count text. The request code 315 is shared with the profile screen.
     */
    private void toViewDetail(boolean tag) {
        final Intent intent = new Intent(mainFragment.getActivity(), BigCircleDetailActivity.class);
        BigCircleDetailHelper.getInstance().setData(mDataList);
        intent.putExtra("index", mIndex);
        intent.putExtra("id", mBean.id);
        intent.putExtra("tag", tag);
        GlobalData.globalBigCircleMediaBean = mBean;
        mainFragment.startActivityForResult(intent, 315);
    }

    /**
     * Null or non-positive ids are ignored, so avatar taps that map to no user do nothing.
     */
    private void toPersonalActivityByUserId(Long id) {
        if (id != null && id > 0)
            toPersonalActivity(new User(id));
    }

    private void toPersonalActivity(User user) {
        final Intent intent = new Intent(mainFragment.getActivity(), BigCirclePersonalActivity.class);
        intent.putExtra("id", user.id);
        intent.putExtra("key_name", user.display_name);
        intent.putExtra("res_id", user.getAvatar());
        intent.putExtra("type", user.vip_level);
        mainFragment.startActivityForResult(intent, 315);
    }

    @Override
    public void clickSquareShareDialogItem(int rowIndex, final Object... tag) {
        UiLifecycleHelper uiHelper = null;
        ActivitySolteFenInterface activitySolteFenInterface = null;
        if (mainFragment.getActivity() instanceof ActivityFragmentFlurry) {
            ((ActivityFragmentFlurry) mainFragment.getActivity()).showDataLoadProgressDialog();
            uiHelper = ((ActivityFragmentFlurry) mainFragment.getActivity()).uiHelper;
            activitySolteFenInterface = (ActivityFragmentFlurry) mainFragment.getActivity();
        }else if (mainFragment.getActivity() instanceof HomeBaseActivity) {
            ((HomeBaseActivity) mainFragment.getActivity()).showDataLoadProgressDialog();
            uiHelper = ((HomeBaseActivity) mainFragment.getActivity()).uiHelper;
            activitySolteFenInterface = (HomeBaseActivity) mainFragment.getActivity();
        }

        switch(rowIndex){
            case R.string.report:
                toReportOrDelete((String)tag[0],false);
                break;
            case R.string.btn_remove:
                toReportOrDelete((String)tag[0],true);
                break;
            case R.string.trans_share_weixin_visible:
                BigCircleHelper.shareToApp(uiHelper, mainFragment.getActivity(), activitySolteFenInterface, mBean, "weixin");
                UmengCommitHelper.onEvent(mainFragment.getActivity(), "BigCircle_itemshare_wechat");
                break;
            case R.string.trans_share_weixin_circle_visible:
                BigCircleHelper.shareToApp(uiHelper, mainFragment.getActivity(), activitySolteFenInterface, mBean, "WX_FRIEND");
                UmengCommitHelper.onEvent(mainFragment.getActivity(), "BigCircle_itemshare_wechatcircle");
                break;
            case R.string.trans_share_weibo_visible:
                BigCircleHelper.shareToApp(uiHelper, mainFragment.getActivity(), activitySolteFenInterface, mBean, "weibo");
                UmengCommitHelper.onEvent(mainFragment.getActivity(), "BigCircle_itemshare_sina");
                break;
            case R.string.trans_share_facebook_visible:
                BigCircleHelper.shareToApp(uiHelper, mainFragment.getActivity(), activitySolteFenInterface, mBean, "facebook");
                UmengCommitHelper.onEvent(mainFragment.getActivity(), "BigCircle_itemshare_facebook");
                break;
            case R.string.dlg_share_other:
                BigCircleHelper.shareToOther(uiHelper, mainFragment.getActivity(), activitySolteFenInterface, mBean);
                break;
        }
    }

    /**
     * When offline, only a toast is shown and nothing is sent. On delete the listener is told
     * first, so the item can be removed locally, and then the server call runs on BackTaskEngine.
     * The success toast appears even when mediaId is empty. In every branch the fragment's
     * progress dialog is hidden at the end.
     */
    private void toReportOrDelete(final String mediaId,boolean isDelete){
        if(!NetworkUtils.isNetworkAvailable(SolteFenApplication.getInstance())) {
            ViewHelper.showToast(SolteFenApplication.getInstance(),
                    Global.getString(R.string.offline_edit_tip));
        }else{
            if(isDelete){
                if(!TextUtils.isEmpty(mediaId)){
                    if(deleteListener!=null)
                        deleteListener.onDelete(mediaId);
                BackTaskEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                            BigCircleServerFactory.deleteBigCircleItemById(mediaId);
                    }
                });}
                ViewHelper.showToast(Global.getString(R.string.prompt_deleted));
            }else{
                if(!TextUtils.isEmpty(mediaId)){
                    BackTaskEngine.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                        BigCircleServerFactory.reportBigCircleItem(mediaId);
                        }
                    });
                }
                ViewHelper.showToast(Global.getString(R.string.reportSuccess));
            }
        }
        mainFragment.hideProgressDialog();
    }

    @Override
    public void onFiveAvatarViewClick(int position) {
        // The helper maps the tapped avatar position to a user id. A null or non-positive result
        // opens nothing.
        toPersonalActivityByUserId( BigCircleHelper.onClick5AvatarView(mBean, position));
    }
}

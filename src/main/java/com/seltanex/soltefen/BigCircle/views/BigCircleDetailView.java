/*
 * Shows one circle post in detail as a ListView: a header row holds the author, the picture with
 * its tags and the like, comment and more buttons, and the list rows hold the post's comments.
 * setData stores the post, fills the header through setInfos and requests the comments, and
 * CommentCallback later writes them into the adapter and the count into the post. Header taps go
 * through onClick, which drives the host activity's reply box, sends likes on a background engine
 * and opens a share dialog whose choices arrive in clickSquareShareDialogItem. Reply and delete
 * taps on comment rows go through ReplyCliclListener, and postHandler swaps a newly posted comment
 * for the server's copy.
 */
package com.seltanex.soltefen.BigCircle.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.BigCircleDetailActivity;
import com.seltanex.soltefen.BigCircle.BigCirclePersonalActivity;
import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleTagInfoBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.adapters.H3cBaseAdapter;
import com.seltanex.soltefen.controls.BasicCommentControl;
import com.seltanex.soltefen.controls.CommentControl;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.controls.SquareShareDialog;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.garvanor.foundation.io.IOHelper;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BigCircleDetailView extends LinearLayout implements View.OnClickListener, BigCircleTagView.TagViewListener,

        SquareShareDialog.SquareShareDialogItemClickListener, FiveAvatarView.FiveAvatarViewClickListener {
    /**
     * True while the tag views on the picture are shown. Each tap on the picture flips it, and
     * setInfos sets it back to true because it rebuilds the tags in their shown state.
     */
    private boolean isShowAllTagsFlag = true;
    private boolean isRestart = false;
    /**
     * Filled by BigCircleHelper.addTagsOnRootView in setInfos, and walked in onClick to hide or
     * show every tag at once.
     */
    private ArrayList<BigCircleTagView> tagViews = new ArrayList<>(5);
    /**
     * Built on the first tap of the more button and reused after that; clickSquareShareDialogItem
     * dismisses it after each choice.
     */
    private SquareShareDialog shareDialog;
    private BigCircleDetailActivity mActivity;
    /**
     * The post being shown. The like, share and delete paths and the adapter's delete rule all
     * read it, so it must be set through setData before any of them run.
     */
    public BigCircleMediaBean mBean;
    private User mUser;
    public ListView mListView;
    private String mediaId;
    private View headView;
    public String replySomeone;
    public long replySomeoneId;

    private ImageView headImgIV;            //头像
    private ImageView vipIV;                //VIP图标

    private TextView nameTV;                //用户昵称
    private LinearLayout nameSubLL;           //宝宝和时间布局
    private TextView sameMonthTV;
    private TextView ageTV;                 //宝宝年龄

    private TextView attentionBtn;          //关注

    private RelativeLayout imageRootRL;
    private ImageView mainIV;               //主图

    private ImageView soGoodBtn;            //赞
    private ImageView commentBtn;           //评论
    private ImageView moreBtn;              //更多

    private RelativeLayout socialLL;                //社交布局
    private TextView socialTV;            //赞/评论数
    private TextView contentTV;        //文字内容
    private FiveAvatarView m5AvatarView;
    /**
     * Holds the most recent delete confirmation dialog, so that onRecycle can close it if it is
     * still open.
     */
    private SimpleDialogTwoBtn dlgDelete;

    /**
     * A single instance of each listener serves every comment row, so rows keep no state of their
     * own.
     */
    private CommentCallback commentCallback = new CommentCallback();
    private ReplyCliclListener replyCliclListener = new ReplyCliclListener();
    private AvatarClickListener avatarClickListener = new AvatarClickListener();

    public BigCircleCommentAdapter mAdapter;


    /**
     * Inflates the list layout into this view and builds the post header as a separate view that
     * becomes the list's first row.
     */
    public BigCircleDetailView(BigCircleDetailActivity context) {
        super(context);
        mActivity = context;
        LayoutInflater.from(context).inflate(R.layout.bigcircle_detail_view, this, true);
        mListView = (ListView) findViewById(R.id.bigcircle_detail_list);

        // Inflated with no parent because the ListView takes ownership of it as a header.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.bigcircle_item_view, null);

        headImgIV = (ImageView) headView.findViewById(R.id.bigcircle_item_headIV);
        vipIV = (ImageView) headView.findViewById(R.id.bigcircle_item_vipIV);

        nameTV = (TextView) headView.findViewById(R.id.bigcircle_item_nameTV);
        nameSubLL = (LinearLayout) headView.findViewById(R.id.bigcircle_item_nameSubLL);
        sameMonthTV = (TextView) headView.findViewById(R.id.bigcircle_item_sameMonthTV);
        ageTV = (TextView) headView.findViewById(R.id.bigcircle_item_ageTV);

        attentionBtn = (TextView) headView.findViewById(R.id.bigcircle_item_attentionBtn);

        imageRootRL = (RelativeLayout) headView.findViewById(R.id.bigcircle_item_rootView);
        mainIV = (ImageView) headView.findViewById(R.id.bigcircle_item_mainIV);

        soGoodBtn = (ImageView) headView.findViewById(R.id.bigcircle_item_soGoodBtn);
        commentBtn = (ImageView) headView.findViewById(R.id.bigcircle_item_commentBtn);
        moreBtn = (ImageView) headView.findViewById(R.id.bigcircle_item_moreBtn);

        socialLL = (RelativeLayout) headView.findViewById(R.id.bigcircle_item_otherUserLL);
        socialTV = (TextView) headView.findViewById(R.id.bigcircle_item_otherUserCount);
        contentTV = (TextView) headView.findViewById(R.id.bigcircle_item_contentTxt);
        m5AvatarView = (FiveAvatarView) headView.findViewById(R.id.bigcircle_item_5AvatarView);
        // The five liker avatars share one global bitmap cache, and avatar taps come back to
        // onFiveAvatarViewClick.
        m5AvatarView.setBmpCache(GlobalData.gBigcircle5AvatarCache);
        m5AvatarView.setFiveAvatarViewClickListener(this);

        // Added before setAdapter, because Android versions before 4.4 do not accept a header view
        // after an adapter has been set.
        mListView.addHeaderView(headView);

        // Every header control routes to the same onClick, which tells them apart by view id.
        attentionBtn.setOnClickListener(this);
        headImgIV.setOnClickListener(this);
        imageRootRL.setOnClickListener(this);
        soGoodBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        socialTV.setOnClickListener(this);

        mAdapter = new BigCircleCommentAdapter(mActivity);
        mListView.setAdapter(mAdapter);
    }

    public void setData(BigCircleMediaBean bigCircleMediaBean) {
        // The id is read from the argument before the null check, and it is the id used for the
        // comment request.
        mediaId = bigCircleMediaBean.id;
        mBean = bigCircleMediaBean;
        if (mBean != null) {
            // The request is asynchronous, so the header is filled at once while the comments and
            // the real comment count arrive later in CommentCallback.
            getCommentDataFromServer();
            setInfos(mBean);
        }
    }

    private void getCommentDataFromServer() {
        // The result is delivered to commentCallback, which replaces the adapter's list and sets
        // mBean.comments_count to the number of comments returned.
        NormalServerFactory.listComments(5, mediaId, false, commentCallback);
    }

    public void setInfos(BigCircleMediaBean bean){
        // Every header field in this method comes from the post's author, so the bean must carry a
        // user.
        mUser = bean.user;
        String userAvatar = mUser.getAvatar();
        BigCircleHelper.setAvatarToImagePlus(userAvatar, headImgIV, mUser);

        User.VIP_TYPE vipType=User.VIP_TYPE.getEnum(mUser.vip_level);
        BigCircleHelper.setVipIconWithImageView(vipType, vipIV);
        nameTV.setText(mUser.getName());
        BigCircleHelper.setFollerBtnState(attentionBtn, mUser);

        // Text is trimmed before it is shown, and when there is no text the view is hidden so that
        // it takes no space.
        if (TextUtils.isEmpty(bean.content)) {
            contentTV.setVisibility(View.GONE);
        } else {
            contentTV.setText(bean.content.trim());
            contentTV.setVisibility(View.VISIBLE);
        }

        // With no baby info the sub row is hidden and the name gets 11dp of top padding; when the
        // row is shown the padding drops to 2dp.
        if (TextUtils.isEmpty(bean.inPhotoBabyInfos)) {
            nameTV.setPadding(0, Global.dpToPx(11), 0, 0);
            nameSubLL.setVisibility(View.GONE);
        } else {
            ageTV.setText(bean.inPhotoBabyInfos);
            nameTV.setPadding(0, Global.dpToPx(2), 0, 0);
            nameSubLL.setVisibility(View.VISIBLE);
        }

        // The same-month label appears only on posts by someone other than the signed-in user.
        if (bean.isSameMonth && bean.user_id != Global.userId) {
            sameMonthTV.setVisibility(View.VISIBLE);
        } else {
            sameMonthTV.setVisibility(View.GONE);
        }

        // Scales the picture to the full screen width and keeps its aspect ratio. For example, a
        // 800x600 picture on a 1080px wide screen gives 600*1080/800 = 810px. The multiply comes
        // before the integer divide so that precision is not lost.
        int pictureHeight = bean.picture_height * Global.widthPixels / bean.picture_width;
        ViewGroup.LayoutParams lp = mainIV.getLayoutParams();
        lp.height = pictureHeight;
        mainIV.setLayoutParams(lp);

        String pictureUrl = bean.getPicture(Global.widthPixels);
        // Clears the old bitmap first, so the picture from a previously shown post does not stay
        // on screen while the new one loads or when there is no URL.
        mainIV.setImageBitmap(null);
        if (!TextUtils.isEmpty(pictureUrl)) {
            ImageLoader.getInstance().displayImage(pictureUrl, mainIV);
        }

        isShowAllTagsFlag = true;

                // The tags are placed with the computed picture height, so that their positions
                // match the scaled image.
                BigCircleHelper.addTagsOnRootView(mActivity, bean.tags, tagViews, imageRootRL, this, pictureHeight);

        setLikeState(bean.like);
    }
    /**
     * Updates the heart icon, the row of liker avatars (passing null when the post has no likes
     * object) and the count line. The like path calls it again after each like toggle.
     */
    private void setLikeState(boolean flag) {
        if (flag) {
            soGoodBtn.setImageResource(R.drawable.btn_circle_like_red_btn);
        } else {
            soGoodBtn.setImageResource(R.drawable.btn_circle_like_gray_btn);
        }

        BigCircleHelper.setLikesIcon(mBean.likes != null ? mBean.likes.data : null, m5AvatarView);

        refreshLikeAndCommentCount();
    }
    public void refreshLikeAndCommentCount() {
        // When the helper returns an empty string, the whole social row is hidden rather than
        // shown blank.
        String likeAndCommentCountString = BigCircleHelper.buildGoodsAndCommentsCountString(mBean.likes_count, mBean.comments_count);
        if (TextUtils.isEmpty(likeAndCommentCountString)) {
            socialLL.setVisibility(View.GONE);
        } else {
            socialTV.setText(likeAndCommentCountString);
            socialLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Runs for every header tap before the switch, so any tap first takes focus off the reply
        // box and calls the activity's soft input toggle.
        mActivity.replyET.clearFocus();//清除焦点,隐藏输入法
        mActivity.toggleSoftInputMethod();
        switch (view.getId()) {
            case R.id.bigcircle_item_headIV:
                toPersonalActivity(mUser);
                break;
            case R.id.bigcircle_item_attentionBtn:
                BigCircleHelper.followrIt(mUser,attentionBtn);
                break;
            case R.id.bigcircle_item_rootView:
                // Hides or shows all tags together with their animations, then flips the flag so
                // that the next tap does the opposite.
                if (isShowAllTagsFlag) {
                    for (BigCircleTagView tmpView : tagViews) {
                        tmpView.hideAnim();
                    }
                } else {
                    for (BigCircleTagView tmpView : tagViews) {
                        tmpView.showAnim();
                    }
                }
                isShowAllTagsFlag = !isShowAllTagsFlag;
                break;
            case R.id.bigcircle_item_commentBtn:
            // The comment button and the count text both move focus to the reply box and bring up
            // the keyboard.
            case R.id.bigcircle_item_otherUserCount:
                mActivity.replyET.requestFocus();
                mActivity.showInput();
                break;
            case R.id.bigcircle_item_soGoodBtn:
                // sendLike runs on the background engine. The icon is then refreshed on the UI
                // thread from mBean.like as it stands after sendLike returns.
                NormalEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        BigCircleHelper.sendLike(mBean);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLikeState(mBean.like);
                            }
                        });
                    }
                });
                break;
            case R.id.bigcircle_item_moreBtn:
                // The dialog is built once from mBean, so later taps reuse the same dialog and the
                // same listener.
                if (shareDialog == null) {
                    shareDialog = BigCircleHelper.createShareDialog(mActivity, mBean, this);
                }
                shareDialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Rows read their CommentModel from the base adapter's mDataList, and the list is replaced
     * through setData by the callbacks below.
     */
    public class BigCircleCommentAdapter extends H3cBaseAdapter {

        public BigCircleCommentAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is created only when there is no view to recycle. The shared reply and
            // avatar listeners are attached once, at creation.
            if(view==null){
                view=new BasicCommentControl(mActivity);
                ((BasicCommentControl) view).setOnreplyClick(replyCliclListener);
                ((BasicCommentControl) view).setOnAvatarClick(avatarClickListener);
            }
            CommentModel cm= (CommentModel) mDataList.get(i);
            if(cm!=null){
                boolean isDeleteable=false;
                // A comment can be deleted by its author or by the author of the post.
                if(cm.user_id==Global.userId|| mBean.user_id==Global.userId){
                    isDeleteable=true;
                }
                ((BasicCommentControl) view).setCommentInfo(cm, i, isDeleteable);
            }
            return view;
        }

    }

    @Override
    public void onTagViewClicked(View view, BigCircleTagInfoBean info) {
        BigCircleHelper.clickTagActivity(mActivity, info);
    }

    @Override
    public void clickSquareShareDialogItem(int rowIndex, Object... tagObject) {
        mActivity.showDataLoadProgressDialog();
        switch (rowIndex) {
            case R.string.btn_remove:
                // For remove and report, the first tag object is the media id, and
                // toReportOrDelete hides the progress dialog again.
                toReportOrDelete((String) tagObject[0], true);
                break;
            case R.string.report:
                toReportOrDelete((String) tagObject[0], false);
                break;

            case R.string.dlg_share_facebook:
                BigCircleHelper.shareToApp(mActivity.uiHelper, mActivity, mActivity, mBean, "facebook");
                UmengCommitHelper.onEvent(mActivity,"BigCircle_itemshare_facebook");
                break;
            case R.string.dlg_share_weixin_friend:
                BigCircleHelper.shareToApp(mActivity.uiHelper, mActivity, mActivity, mBean, "WX_FRIEND");
                UmengCommitHelper.onEvent(mActivity,"BigCircle_itemshare_wechatcircle");
                break;
            case R.string.dlg_share_weibo:
                BigCircleHelper.shareToApp(mActivity.uiHelper, mActivity, mActivity, mBean, "weibo");
                UmengCommitHelper.onEvent(mActivity,"BigCircle_itemshare_sina");
                break;
            case R.string.dlg_share_other:
                BigCircleHelper.shareToOther(mActivity.uiHelper, mActivity, mActivity, mBean);
                break;
            case R.string.trans_share_weixin_visible:
                BigCircleHelper.shareToApp(mActivity.uiHelper, mActivity, mActivity, mBean, "weixin");
                UmengCommitHelper.onEvent(mActivity,"BigCircle_itemshare_wechat");
                break;

            default:
                break;
        }
        // Runs after every choice, including choices that match no case.
        shareDialog.dismiss();
    }

    @Override
    public void onFiveAvatarViewClick(int index) {
        // The helper maps the tapped avatar's index to a user id, and toPersonalActivityByUserId
        // ignores a null or non-positive id.
        toPersonalActivityByUserId(BigCircleHelper.onClick5AvatarView(mBean, index));
    }

    /**
     * 回复别人
     */
    private void replyId(long comMId, String curReply, boolean keybordVisible) {
        // An empty name leaves the reply box untouched.
        if(!TextUtils.isEmpty(curReply)){
            // For example, the name "Ann" gives the prefix "@Ann ".
            String s="@" + curReply + " " ;
            String curText=mActivity.replyET.getText().toString();
            SpannableString ss;
            // When a prefix is already in place and the text still starts with it, the prefix is
            // replaced rather than stacked. For example, "@Bob hi" becomes "@Ann hi". If the user
            // has edited the old prefix away, the new one is simply put in front.
            if((!TextUtils.isEmpty(replySomeone))&&replySomeoneId!=0){
                if(curText.startsWith(replySomeone)){
                    curText=s+curText.substring(replySomeone.length());
                }else {
                    curText=s+curText;
                }
                replySomeoneId=comMId;
                replySomeone=s;
                ss=new SpannableString(curText);
                // Only the prefix range is colored and made bold, so the user's own text stays
                // plain.
                ss.setSpan(new ForegroundColorSpan(Global.getColor(R.color.soltefen_txt_drakBlue)), 0, replySomeone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, replySomeone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mActivity.replyET.setText(ss);
            }else{
                // With no earlier prefix, the new one is put in front of whatever is already
                // typed, and the same styling is applied.
                curText=s+curText;
                replySomeoneId=comMId;
                replySomeone=s;
                ss=new SpannableString(curText);
                ss.setSpan(new ForegroundColorSpan(Global.getColor(R.color.soltefen_txt_drakBlue)), 0, replySomeone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, replySomeone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mActivity.replyET.setText(ss);
            }
            // Moves the cursor to the end, so that typing continues after the existing text.
            mActivity.replyET.setSelection(ss.length());
            if(keybordVisible){
                mActivity.showInput();
            }

        }
    }

    /**
     * 隐藏CommentControl的按钮并将“显示”设为false
     */
    private void hideComControl(long position) {
        // Only the rows currently attached to the list are checked. A control whose tag equals
        // position is skipped; callers here pass -1, so every open control whose tag is not -1 is
        // closed.
        int total = mListView.getChildCount();
        for (int i = 0; i < total; i++) {
            View view = mListView.getChildAt(i);
            // Stops at the first missing child instead of skipping it.
            if(view==null)break;
            CommentControl cc = (CommentControl) view.findViewById(R.id.commentControl);
            if (cc != null && cc.isReplyVisible() ) {
                if (cc.getTag() == null || ((Long) cc.getTag()).longValue() != position) {
                    cc.hideButton();
                    cc.setReplyVisible(false);
                }
            }
        }
    }

    private class CommentCallback implements retrofit.Callback<List<CommentModel>>{

        @Override
        public void success(List<CommentModel> commentModels, Response response) {
            // The shown comment count is set to the number of comments this request returned.
            mBean.comments_count=commentModels.size();
            refreshLikeAndCommentCount();
            if (mAdapter != null) {
                mAdapter.setData(commentModels);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void failure(RetrofitError error) {

        }
    }

    private class ReplyCliclListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // Each row button carries its CommentModel as its tag. A button with no tag is
            // ignored.
            CommentModel comM= (CommentModel) view.getTag();
            if(comM!=null){
                final long comMId=comM.id;
                if(view.getId()==R.id.btnReply){//回复别人
                    // The reply prefix uses the comment's relationship text, and replyId also
                    // records the comment id for the reply.
                    String curReply=comM.getRelationship();
                    replyId(comMId, curReply, true);
                    hideComControl(-1);
                    mActivity.replyET.requestFocus();;
                }else if(view.getId()==R.id.btnDelete){//删除评论
                    // Deletion happens only after the user confirms in a two-button dialog.
                    dlgDelete=new SimpleDialogTwoBtn(mActivity, new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            mActivity.showDataLoadProgressDialog();
                            NormalEngine.getInstance().submit(new Runnable() {
                                @Override
                                public void run() {
                                    if(mAdapter!=null){
                                        List<CommentModel> commentModels=mAdapter.getData();
                                        // The removal works on a deep copy, so the list the
                                        // adapter is showing is not changed off the UI thread. The
                                        // copy then replaces it on the UI thread.
                                        final List<CommentModel> tmpModels=IOHelper.deepCopy(commentModels);
                                        Iterator<CommentModel> iterator=tmpModels.iterator();
                                        while(iterator.hasNext()){
                                            CommentModel cm=iterator.next();
                                            // Only the first comment with a matching id is
                                            // removed.
                                            if(cm.id==comMId){
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mActivity.hideProgressDialog();
                                                if(mAdapter!=null){
                                                    mAdapter.setData(tmpModels);
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    }
                                    // The server delete is sent after the local removal has been
                                    // queued, so the row disappears whatever the server answers.
                                    NormalServerFactory.deleteCommentDirect(String.valueOf(comMId));
                                }
                            });
                        }
                    });
                    dlgDelete.setTitle(Global.getString(R.string.dlg_delete));
                    dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_delete_comment));
                    dlgDelete.show();


                }

            }
        }
    }

    private class AvatarClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // The avatar view's tag is the commenter's user id as a Long.
            toPersonalActivityByUserId((Long) view.getTag());
        }
    }

    /**
     * On success, the comment in the adapter's list whose content equals the returned comment's
     * content is replaced in place by the server's copy. If two comments have the same text, only
     * the first one is swapped.
     */
    public Callback<CommentModel> postHandler = new Callback<CommentModel>() {
        @Override
        public void success(final CommentModel response, Response response2) {
            // The background task only posts the update to the UI thread. The list change and
            // notifyDataSetChanged both happen there.
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mAdapter != null) {
                                    try {
                                        List<CommentModel> commentModels = mAdapter.getData();
                                        if (commentModels != null) {
                                            for (int n = 0; n < commentModels.size(); ++n) {
                                                CommentModel cm = commentModels.get(n);
                                                // Comparison is by text, because the locally added
                                                // comment and the server's reply share only their
                                                // content here.
                                                if (cm.content.equals(response.content)) {
                                                    commentModels.set(n, response);
                                                    break;
                                                }
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                    } catch (Exception e) {

                    }
                }
            });
        }

        @Override
        public void failure(RetrofitError error) {

        }
    };

    private void toPersonalActivityByUserId(Long id){
        // Null and non-positive ids open nothing.
        if (id != null && id > 0)
            toPersonalActivity(new User(id));
    }
    private void toPersonalActivity(User user) {
        // Opens the user's page and passes the id, display name, avatar and VIP level as extras.
        // The result comes back to the activity under request code 315.
        Intent intent = new Intent(mActivity, BigCirclePersonalActivity.class);
        intent.putExtra("id", user.id);
        intent.putExtra("key_name", user.display_name);
        intent.putExtra("res_id", user.getAvatar());
        intent.putExtra("type", user.vip_level);
        mActivity.startActivityForResult(intent, 315);
    }

    private void toReportOrDelete(final String mediaId, boolean isDelete) {
        // When offline, the method returns before touching the server. It shows only the offline
        // tip and hides the progress dialog.
        if (!NetworkUtils.isNetworkAvailable(SolteFenApplication.getInstance())) {
            ViewHelper.showToast(SolteFenApplication.getInstance(), Global.getString(R.string.offline_edit_tip));
            mActivity.hideProgressDialog();
            return;
        }

        // On delete, the activity removes the item first, so the screen updates at once, and the
        // server delete then runs on the background engine.
        if (isDelete) {
            if (!TextUtils.isEmpty(mediaId)) {
                mActivity.onDelete(mediaId);
                BackTaskEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        BigCircleServerFactory.deleteBigCircleItemById(mediaId);
                    }
                });
            }
            ViewHelper.showToast(Global.getString(R.string.prompt_deleted));
        } else {
            // A report is sent only when a media id is given, and the success toast is shown in
            // either case.
            if (!TextUtils.isEmpty(mediaId)) {
                BackTaskEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        BigCircleServerFactory.reportBigCircleItem(mediaId);
                    }
                });
            }
            ViewHelper.showToast(Global.getString(R.string.reportSuccess));
        }

        // Closes the progress dialog that clickSquareShareDialogItem opened, on both the delete
        // path and the report path.
        mActivity.hideProgressDialog();
    }

    public void onRecycle() {
        // Closes a delete confirmation that is still open, then clears the globally stored media
        // bean.
        if(dlgDelete!=null&&dlgDelete.isShowing()) {
            dlgDelete.dismiss();
        }
        GlobalData.globalBigCircleMediaBean=null;
    }
}

/*
 * Shows a panel of likes and comments for a moment or, when a tag id is passed, for an image tag,
 * and lets the user post, reply to and delete comments. Intent extras and two sticky EventBus
 * events are read first. The list is then set up, and comments are loaded from the tag or moment
 * service. refreshData splits loaded items into likes and comments, and refreshCmt appends each
 * newly posted comment; both pass through showCmtsInfo, which restyles the panel and feeds the
 * adapter. replySomeone holds the comment being answered; its id goes out with each post and is
 * cleared after a successful one.
 */
package com.seltanex.soltefen.views.album.albumComment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.ActivityBaseBoundActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BravavanHomeService;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageTag.milestone.event.EditReplyEvent;
import com.seltanex.soltefen.views.album.albumComment.adapter.CmtsAdapter;
import com.seltanex.soltefen.events.CommentCountChangeEvent;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesTextView;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.views.pig2019.notification.event.SocialReplyEvent;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;
import com.noober.background.drawable.DrawableCreator;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.tools.KeyboardUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Implementing the adapter's delete listener routes a delete request on any row to delete() below.
 */
public class SocialForMomentActivity extends ActivityBaseBoundActivity implements CmtsAdapter.OnCmtDeleteListener{
    @BindView(R.id.bravavan_social_cmtBar)
    BravaVanCmtBar mCmtBar;
    @BindView(R.id.bravavan_social_likesView)
    BravaVanLikesTextView mLikesView;
    @BindView(R.id.cmtRoot)
    LinearLayout mCmtRoot;
    @BindView(R.id.cmts_rv)
    RecyclerView mRV;
    @BindView(R.id.line2)
    View line2;

    CmtsAdapter mAdapter;
    /**
     * Holds comments only, since likes are split off in refreshData. It is null until the first
     * load or post, and its size is the count stored after a moment comment is posted.
     */
    List<CommentModel> mCmtsList;

    /**
     * The comment being answered; its id is sent as the parent of the next post, and 0 is sent
     * when this is null.
     */
    private CommentModel replySomeone;
    /**
     * A user id taken from a sticky EditReplyEvent; refreshData makes the loaded comment from that
     * user the reply target.
     */
    private String replyUserId;
    private BravavanHomeService.BravavanLikesModel mLikeModel;
    private String momentId;
    private String tagId;
    /**
     * Defaults to -1 when the extra is absent; delete() uses it to look up the member whose rights
     * decide whether deleting is allowed.
     */
    private long babyId;
    /**
     * True when a non-empty tag extra was passed; it selects the image tag services over the
     * moment services for both loading and posting.
     */
    private boolean isTagMode;
    /**
     * Set on the first back press, so the exit animation starts only once however many times back
     * is pressed.
     */
    private boolean isBacking = false;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        momentId = getIntent().getStringExtra("id");
        tagId = getIntent().getStringExtra("tag");
        babyId = getIntent().getLongExtra("baby_id", -1);
        isTagMode = !TextUtils.isEmpty(tagId);
        // removeStickyEvent both reads and clears the event, so the next opening of this screen
        // does not pick up the same reply target again.
        SocialReplyEvent event = EventBus.getDefault().removeStickyEvent(SocialReplyEvent.class);
        if(event != null){
            replySomeone = event.commentModel;
        }

        EditReplyEvent event2 = EventBus.getDefault().removeStickyEvent(EditReplyEvent.class);
        if(event2 != null){
            replyUserId = event2.replyUserId;
        }
    }

    @Override
    protected void initActivityBaseView() {
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarTransparent();
        clearStatusBarLightTheme();

        mRV.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CmtsAdapter();
        mAdapter.setOnCmtDeleteListener(this);
        // Tapping a comment tries to make it the reply target through clickCmtItem.
        mAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener<CommentModel>) (position, item) -> clickCmtItem(item));
        mRV.setAdapter(mAdapter);
    }

    @Override
    protected void loadDataOnCreate() {
        // The emoji button only moves focus into the edit box.
        mCmtBar.emojiClickListener = ()-> mCmtBar.requestFocus4Edit(0);
        mCmtBar.keyboardListener = isShow -> {
            if(isShow){
                // With the keyboard open, the bottom padding is the keyboard height plus 50dp so
                // the list stays above the bar; with it closed, a fixed 55dp is used.
                mCmtRoot.setPadding(0, 0, 0, KeyboardUtil.getKeyboardHeight() + DeviceUtils.dpToPx(50));
            }else {
                mCmtRoot.setPadding(0, 0, 0, DeviceUtils.dpToPx(55));
            }
        };
        mCmtBar.setCmtBarListener(content -> {
            // Null, empty or whitespace-only input is rejected before any request is made.
            if(TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())){
                THToast.show(R.string.prompt_content_empty);
                return ;
            }

            if(!NetworkUtils.isNetAvailable()){
                THToast.show(R.string.prompt_network_off);
                return ;
            }

            showWaitingUncancelDialog();
            // Send stays disabled while the request is pending; success enables it again in
            // refreshCmt, and failure enables it in the callbacks below.
            mCmtBar.setSendBtnEnable(false);

            if(isTagMode){
                // The third argument is the id of the comment being answered, or 0 for a top-level
                // comment.
                ImageTagServiceFactory.postTagCmt(tagId, content, replySomeone != null ? replySomeone.id : 0, new THDataCallback<CommentModel>() {
                    @Override
                    public void dataLoadSuccess(int tag, CommentModel data) {
                        refreshCmt(data);
                    }

                    @Override
                    public void dataLoadFail(int tag, ServerError error) {
                        THToast.show(R.string.apply_request_failed);
                        mCmtBar.setSendBtnEnable(true);
                        hideProgressDialog();
                    }
                });
            }
            else {
                NMomentFactory.getInstance().postMomentCmt(momentId, content, replySomeone != null ? replySomeone.id : 0, new THDataCallback<CommentModel>() {
                    @Override
                    public void dataLoadSuccess(int tag, CommentModel data) {
                        refreshCmt(data);

                        // Only moment comments update the stored comment count, on a background
                        // thread, using the list size after the append; tag comments skip this.
                        ThreadHelper.runOnBG(()-> NMomentFactory.getInstance().updateCmtState(null, momentId, mCmtsList != null ? mCmtsList.size() : 0));
                    }

                    @Override
                    public void dataLoadFail(int tag, ServerError error) {
                        THToast.show(R.string.apply_request_failed);
                        mCmtBar.setSendBtnEnable(true);
                        hideProgressDialog();
                    }
                });
            }

        });

        //初始化
        if(!TextUtils.isEmpty(momentId) || !TextUtils.isEmpty(tagId)) {
            // When neither id is present, nothing is loaded and the panel stays empty.
            loadCmtData();
        }
    }

    @OnClick(R.id.white_space)
    void clickToDissmiss(){
        onBackPressed();
    }

    /**
     * Only the list of the likes model is used here.
     */
    private void showLikesInfo(BravavanHomeService.BravavanLikesModel mBean) {
        // Plain likes carry no mood: the default mood text follows the names.
        mLikesView.setLikesData(null, mBean.list, false);
    }

    /**
     * A null or empty list hides the divider, and when there is no likes text either, it sets a
     * plain white background. Otherwise the divider shows only when likes text exists, and the
     * root gets white with 20dp rounded bottom corners. The adapter receives the list in every
     * case.
     */
    private void showCmtsInfo(List<CommentModel> cmtItems) {
        if(cmtItems == null || cmtItems.isEmpty()){
            line2.setVisibility(View.GONE);
            if(TextUtils.isEmpty(mLikesView.getText())){
                mCmtRoot.setBackgroundResource(R.color.white);
            }
        }
        else{
            if(!TextUtils.isEmpty(mLikesView.getText())){
                line2.setVisibility(View.VISIBLE);
            }

            Drawable drawable = new DrawableCreator.Builder()
                    .setSolidColor(Global.getColor(R.color.white))
                    .setCornersRadius(0, 0, DeviceUtils.dpToPx(20), DeviceUtils.dpToPx(20))
                    .build();
            mCmtRoot.setBackground(drawable);
        }
        mAdapter.setData(cmtItems);
        // Scrolls to the last comment once before the next draw, so the newest one is visible once
        // the list has laid out.
        mRV.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Returning true lets the current draw go ahead after the listener has removed
                // itself.
                mRV.getViewTreeObserver().removeOnPreDrawListener(this);
                if(cmtItems != null && !cmtItems.isEmpty()){
                    // With 5 comments, for example, this scrolls to index 4.
                    mRV.smoothScrollToPosition(cmtItems.size() - 1);
                }
                return true;
            }
        });
    }

    public void clearReplySomeone(){
        replySomeone = null;
    }
    /**
     * Clears the input, appends the comment the server returned, redraws the list, enables send
     * again, drops the reply target and hides the dialog. It then posts a count change of +1,
     * keyed by moment id, or by tag id when no moment id is set.
     */
    private void refreshCmt(CommentModel data) {
        mCmtBar.clearContent();
        if(mCmtsList != null){
            mCmtsList.add(data);
        }
        else {
            final CommentModel finalData = data;
            // When nothing was loaded before, this starts a one-element list holding the new
            // comment.
            mCmtsList = new ArrayList(){
                {
                    add(finalData);
                }
            };
        }
        showCmtsInfo(mCmtsList);
        mCmtBar.setSendBtnEnable(true);
        clearReplySomeone();
        hideProgressDialog();
        EventBus.getDefault().post(new CommentCountChangeEvent(0, !TextUtils.isEmpty(momentId) ? momentId : tagId, 1));
    }

    /**
     * Both paths hand a successful result to refreshData; for moment comments, 10 is passed as the
     * first argument.
     */
    private void loadCmtData(){
        if(isTagMode){
            ImageTagServiceFactory.listComments(tagId, true, new THDataCallback<List<CommentModel>>(){
                @Override
                public void dataLoadSuccess(int tag, List<CommentModel> data) {
                    refreshData(data);
                }

                @Override
                public void dataLoadFail(int tag, ServerError error) {

                }
            });
        }
        else {
            NormalServerFactory.listComments(10, momentId, true, new THDataCallback<List<CommentModel>>() {
                @Override
                public void dataLoadSuccess(int tag, List<CommentModel> data) {
                    refreshData(data);
                }

                @Override
                public void dataLoadFail(int tag, ServerError error) {

                }
            });
        }
    }

    /**
     * mCmtsList is rebuilt from scratch on each load. Items with isTypeLike become likes entries
     * and the rest become comments. For example, 2 likes and 3 comments feed the likes view 2
     * entries and the list 3 rows.
     */
    private void refreshData(List<CommentModel> data){
        if (data != null && data.size() >= 1) {
            List<LikesModel> likesList = new ArrayList<>();
            if (mCmtsList == null) {
                mCmtsList = new ArrayList<>();
            }
            mCmtsList.clear();
            for (CommentModel cmt : data) {
                if (cmt.isTypeLike()) {
                    likesList.add(cmt.createLike());
                } else {
                    mCmtsList.add(cmt);
                }

                // Every item is checked, likes included, and the last one whose user id string
                // equals replyUserId becomes the reply target.
                if(!TextUtils.isEmpty(replyUserId) && TextUtils.equals(replyUserId, String.valueOf(cmt.getUserId()))){
                    replySomeone = cmt;
                }
            }
            mLikeModel = new BravavanHomeService.BravavanLikesModel(null, likesList, false);
            showLikesInfo(mLikeModel);
            showCmtsInfo(mCmtsList);
        } else {
            if(TextUtils.isEmpty(mLikesView.getText())){
                mCmtRoot.setBackgroundResource(R.color.white);
            }
            mCmtBar.requestFocus4Edit(0);
        }
        // A reply target from the sticky events or from replyUserId is applied only after data
        // arrives, so the reply prompt appears together with the list.
        if(replySomeone != null){
            clickCmtItem(replySomeone);
        }
    }

    /**
     * Ignores null and the user's own comments. The current target is dropped when the input is
     * empty or has no reply prefix. A different comment then becomes the target, and it sets the
     * reply prompt and focus only when it has a relationship text. Tapping the current target
     * while a reply is typed changes nothing.
     */
    private void clickCmtItem(CommentModel model) {
        if(model == null || model.user_id == UserProvider.getUserId()){
            return;
        }
        if(TextUtils.isEmpty(mCmtBar.getText()) || !mCmtBar.hasReplySB()){
            clearReplySomeone();
        }
        if (replySomeone == null || !(model.id == replySomeone.id)) {
            replySomeone = model;
            String relationship = replySomeone.getRelationship();
            if (!TextUtils.isEmpty(relationship)) {
                mCmtBar.setReplySB(Global.getString(R.string.replyBaby_to, relationship));
                mCmtBar.requestFocus4Edit(0);
            }
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_social_for_moment_panel;
    }

    @Override
    protected PendingTransitionStyle getPendingTransitionStyle() {
        return PendingTransitionStyle.AnimFade;
    }

    /**
     * setFillAfter holds the panel at the animation's end position. Only when the animation ends
     * is RESULT_OK set and super's back handling called, which avoids re-entering the override
     * below.
     */
    private void hideAnim(){
        if(isBacking){
            return ;
        }

        isBacking = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.at_comment_dialog_exit);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                setResult(RESULT_OK);
                SocialForMomentActivity.super.onBackPressed();
            }
        });
        mCmtRoot.startAnimation(animation);
    }

    /**
     * Every back press, including a tap on the white space, goes through the exit animation
     * instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        hideAnim();
    }

    /**
     * Only the tag extra is set, so the panel opens in tag mode. The caller receives request code
     * 4353, with RESULT_OK once the exit animation finishes.
     */
    public static void launchActivity(Activity activity, String tagId, long babyId, boolean openKeyboard){
        Intent intent = new Intent(activity, SocialForMomentActivity.class);
        intent.putExtra("tag", tagId);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("flag", openKeyboard);
        activity.startActivityForResult(intent, 4353);
    }

    /**
     * Only an admin or the member themself, found by babyId, may delete; for anyone else nothing
     * happens. After confirmation, the request runs on the social scheduler. On success the
     * adapter removes the row and returns how many remain, and a count change of -1 is posted.
     */
    @Override
    public void delete(CommentModel model) {
        IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
        if(member == null || (!member.isAdmin() && !member.isMyself())){
            return ;
        }
        SimpleDialogTwoBtn msgDialog = new SimpleDialogTwoBtn(this, view -> {
            showDataLoadProgressDialog();
            NormalServerFactory.deleteComment(String.valueOf(model.id))
                    .subscribeOn(ThreadExecutorHelper.socialSchedulers())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<ResponseBody>(){
                @Override
                public void onNext(ResponseBody responseBody) {
                    super.onNext(responseBody);
                    hideProgressDialog();
                    THToast.show(R.string.prompt_deleted);
                    int leftCount = mAdapter.deleteCmt(model);
                    EventBus.getDefault().post(new CommentCountChangeEvent(0, !TextUtils.isEmpty(momentId) ? momentId : tagId, -1));
                    // When no comments and no likes text remain, the root goes back to plain
                    // white.
                    if(leftCount == 0 && TextUtils.isEmpty(mLikesView.getText())){
                        mCmtRoot.setBackgroundResource(R.color.white);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideProgressDialog();
                    THToast.show(R.string.prompt_deleted_fail);
                }
            });
        });
        msgDialog.setDefMsgContent(getString(R.string.label_delete_cmt_tip));
        msgDialog.setTitle(Global.getString(R.string.dialog_delete_cmt_title));
        msgDialog.setConfirmContent(Global.getString(R.string.label_btn_delete_cmt_confirm));
        // The dialog cannot be dismissed without choosing a button.
        msgDialog.setCancelable(false);
        msgDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mCmtBar != null){
            mCmtBar.destory();
        }
    }
}

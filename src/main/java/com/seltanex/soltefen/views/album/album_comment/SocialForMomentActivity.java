/*
 * Shows the comments and likes of one moment, or of one tagged photo when a tag is given, and lets
 * the user post, reply to and delete comments. The tagged flag, set from the intent, picks the
 * server call used both to load the list and to send a comment. Loaded entries are split: likes go
 * to mLikesView, and comments stay in comments and show through CmtsAdapter. A reply target can
 * come from a sticky CommentArgs, a sticky EditReplyEvent user id or a tap on a comment. The
 * comment bar then shows a reply prefix for it.
 */
package com.seltanex.soltefen.views.album.album_comment;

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
import com.seltanex.soltefen.base.activity.ActivityBaseBoundActivity;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.repository.server.factory.CommentLikesFactory;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.album_comment.adapter.CmtsAdapter;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesLayout;
import com.seltanex.soltefen.views.image_tag.milestone.event.EditReplyEvent;
import com.noober.background.drawable.DrawableCreator;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.dialog.HtmlTextDialog;
import app.dialog.ToastUtils;
import app.network.ServerCallback;
import textmodel.CodedLabel;
import eventbus.EventBus;
import events.CommentArgs;
import view.KeyboardHeightHelper;
import network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class SocialForMomentActivity extends ActivityBaseBoundActivity implements CmtsAdapter.CommentClickListener {
    @BindView(R.id.rv)
    RecyclerView mRV;
    @BindView(R.id.cmt_bar)
    BravaVanCmtBar mCmtBar;
    @BindView(R.id.likes_view)
    BravaVanLikesLayout mLikesView;
    @BindView(R.id.cmt_root)
    LinearLayout mCmtRoot;

    /**
     * Only the tag, baby id and flag extras are set, not the id extra read later, so momentId is
     * null for screens started here. The result comes back under request code 4353 with RESULT_OK
     * after the exit animation.
     */
    public static void start(Activity activity, String arg, long babyId, boolean flag) {
        Intent intent = new Intent(activity, SocialForMomentActivity.class);
        intent.putExtra("tag", arg);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, 4353);
    }

    public CmtsAdapter adapter;
    public boolean finishing = false, tagged;
    public String momentId;
    public List<CommentModel> comments;
    public CommentModel replyTarget;
    public String tag, replyUserId;
    public long babyId;
    public CommentLikesFactory.LikeState likes;
    
    @OnClick(R.id.cmt_root)
    public void clickToDissmiss() {
        onBackPressed();
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        momentId = getIntent().getStringExtra("id");
        tag = getIntent().getStringExtra("tag");
        babyId = getIntent().getLongExtra("baby_id", -1);
        // Fixed here from whether a tag was passed; it decides every later server call.
        tagged = !TextUtils.isEmpty(tag);
        // The sticky CommentArgs is read but left posted.
        CommentArgs args = EventBus.getDefault().getStickyEvent(CommentArgs.class);
        // This target may later be replaced by a comment matching replyUserId when the list loads.
        if (args != null) {
            this.replyTarget = args.comment;
        }
        // The reply request is removed as it is read, so the milestone screen does not open the
        // comments again for it.
        EditReplyEvent replyEvent = EventBus.getDefault().removeStickyEvent(EditReplyEvent.class);
        if (replyEvent != null) {
            this.replyUserId = replyEvent.replyUserId;
        }
    }

    @Override
    public AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return PendingTransitionStyle.AnimFade;
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_social_for_moment;
    }

    @Override
    public void initActivityBaseView() {
        doNothing();
        setStatusBarTransparent();
        clearStatusBarLightMode();
        mRV.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CmtsAdapter();
        adapter.setListener(this);
        // A tap on a comment row makes it the reply target; onCommentClick, called by the adapter,
        // offers deletion instead.
        adapter.setOnItemClickListener((position, item) -> onCommentReply(position, (CommentModel) item));
        mRV.setAdapter(adapter);
    }

    @Override
    public void loadDataOnCreate() {
        mCmtBar.emojiClickListener = () -> focusCommentInput();
        mCmtBar.keyboardListener = visible -> adjustBottomPadding(visible);
        mCmtBar.setCmtBarListener(text -> sendComment(text));
        // Nothing is loaded when both the moment id and the tag are empty.
        if (!TextUtils.isEmpty(momentId) || !TextUtils.isEmpty(tag)) {
            loadComments();
        }
    }

    @Override
    public void onBackPressed() {
        animateExit();
    }

    public void clearReplyTarget() {
        replyTarget = null;
    }

    public final void setReplyTarget(CommentModel item) {
        // Comments by the signed-in user are ignored, so no one replies to themselves.
        if (item != null && item.user_id != UserSession.getUserId()) {
            // A stale target is dropped when the bar holds no text or no reply prefix.
            if (TextUtils.isEmpty(mCmtBar.getText()) || !mCmtBar.hasReplySB()) {
                clearReplyTarget();
            }
            // Picking the same comment again, matched by id, changes nothing.
            if (replyTarget != null && item.id == replyTarget.id) return;
            replyTarget = item;
            String relationship = replyTarget.getRelationship();
            // With an empty relationship the target is stored, but no prefix is shown and focus
            // does not move.
            if (!TextUtils.isEmpty(relationship)) {
                mCmtBar.setReplySB(Global.getFormattedString(R.string.reply_format, relationship));
                mCmtBar.requestFocus4Edit(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCmtBar != null) {
            mCmtBar.destory();
        }
    }

    public final void animateExit() {
        // Stops a second back press from restarting the animation.
        if (finishing) return;
        finishing = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.albumroom_bottom_out);
        // Keeps the panel in its final animated state until the activity finishes.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setResult(RESULT_OK);
                // Calls the base class's onBackPressed directly; this class's override would
                // reenter animateExit, which returns early because finishing is set.
                SocialForMomentActivity.super.onBackPressed();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mCmtRoot.startAnimation(animation);
    }

    public final void onCommentReply(int position, CommentModel cmt) {
        setReplyTarget(cmt);
    }

    public final void focusCommentInput() {
        mCmtBar.requestFocus4Edit(0);
    }

    public final void adjustBottomPadding(boolean shown) {
        if (shown) {
            // With the keyboard open, the bottom padding is the stored keyboard height plus 50dp;
            // when it is closed, the padding is 55dp.
            mCmtRoot.setPadding(0, 0, 0, KeyboardHeightHelper.getStoredKeyboardHeight() + DensityUtils.dpToPx(50));
        } else {
            mCmtRoot.setPadding(0, 0, 0, DensityUtils.dpToPx(55));
        }
    }

    public final void sendComment(String comment) {
        // Blank text such as "   " is rejected as empty.
        if (TextUtils.isEmpty(comment) || TextUtils.isEmpty(comment.trim())) {
            ToastUtils.showToastRes(R.string.hint_empty_comment);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToastRes(R.string.error_network_invalid);
            return;
        }
        // The send button stays disabled until a callback re-enables it, through addComment on
        // success or directly on error.
        showWaitingUncancelDialog();
        mCmtBar.setSendBtnEnable(false);
        if (tagged) {
            // A reply sends the target comment's id; 0 is sent when there is no target.
            TagFactory.addTagToPhoto(tag, comment, replyTarget != null ? replyTarget.id : 0, new SocialForMomentActivity$SendCommentCallback(this));
        } else {
            MomentRepository.getInstance().updateMomentOnServer(momentId, comment, replyTarget != null ? replyTarget.id : 0, new SocialForMomentActivity$PostCommentCallback(this));
        }
    }

    public static void appendComment(SocialForMomentActivity activity, CommentModel cmt) {
        activity.addComment(cmt);
    }

    public final void addComment(CommentModel cmt) {
        mCmtBar.clearContent();
        if (comments != null) {
            comments.add(cmt);
        } else {
            // The list is created as an anonymous ArrayList subclass holding just this comment.
            comments = new ArrayList<CommentModel>() {{
                add(cmt);
            }};
        }
        updateCommentList(comments);
        mCmtBar.setSendBtnEnable(true);
        clearReplyTarget();
        hideProgressDialog();
        // The 1 pairs with the -1 posted after a deletion; the key is the tag when momentId is
        // empty.
        EventBus.getDefault().post(new CodedLabel(0, TextUtils.isEmpty(momentId) ? tag : momentId, 1));
    }

    @Override
    public void onCommentClick(CommentModel item) {
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        // Only an admin or the member themself, looked up by baby id, gets the delete dialog; when
        // no member is found, the click does nothing.
        if (member != null && (member.isAdmin() || member.isMyself())) {
            HtmlTextDialog dialog = new HtmlTextDialog(this, new SocialForMomentActivity$DeleteCommentClickListener(this, item));
            dialog.setHtmlRes(R.string.dialog_delete_comment);
            dialog.setConfirmContent(Global.getStringResource(R.string.dialog_delete_ok));
            dialog.setCancelContent(Global.getStringResource(R.string.cancel));
            // The dialog cannot be dismissed with back.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public final void loadComments() {
        if (tagged) {
            // Both loading calls hand their result to showComments; on error nothing is shown and
            // the screen stays as it is.
            TagFactory.setTagFavorite(tag, true, new ServerCallback() {
                @Override
                public void onSuccess(int code, Object data) {
                    handleComments(code, (List<CommentModel>) data);
                }

                public void handleComments(int code, List<CommentModel> cmts) {
                    showComments(SocialForMomentActivity.this, cmts);
                }

                @Override
                public void onError(int errorCode, ServerError error) {

                }
            });
        } else {
            ServerApi.setLikeState(10, momentId, true, new ServerCallback() {
                @Override
                public void onSuccess(int code, Object data) {
                    handleComments(code, (List<CommentModel>) data);
                }

                public void handleComments(int code, List<CommentModel> cmts) {
                    showComments(SocialForMomentActivity.this, cmts);
                }

                @Override
                public void onError(int errorCode, ServerError error) {

                }
            });
        }
    }

    public static void showComments(SocialForMomentActivity activity, List<CommentModel> cmts) {
        activity.onCommentsLoaded(cmts);
    }

    private void onCommentsLoaded(List<CommentModel> cmts) {
        // A null or empty result leaves comments unchanged, clears the background when there are
        // no likes either, and focuses the input.
        if (cmts == null || cmts.size() < 1) {
            if (mLikesView.isNoLike()) {
                mCmtRoot.setBackgroundResource(R.color.transparent);
            }
            mCmtBar.requestFocus4Edit(0);
        } else {
            List likesList = new ArrayList<>();
            if (comments == null) comments = new ArrayList<>();
            // The reused list is cleared so a reload replaces the comments rather than extending
            // them.
            comments.clear();
            for (int i = 0; i < cmts.size(); i++) {
                CommentModel temp = cmts.get(i);
                // Like entries are converted and passed to mLikesView instead of the comment list.
                if (temp.isTypeLike()) {
                    likesList.add(temp.createLike());
                } else {
                    comments.add(temp);
                }
                // The check covers like entries too, and a later match overwrites an earlier one,
                // so the last entry by replyUserId wins.
                if (!TextUtils.isEmpty(replyUserId) && TextUtils.equals(replyUserId, String.valueOf(temp.getUserId()))) {
                    replyTarget = temp;
                }
            }
            likes = new CommentLikesFactory.LikeState(null, likesList, false);
            updateLikes(likes);
            updateCommentList(comments);
        }
        // Reapplying the target runs the checks in setReplyTarget and shows the reply prefix.
        if (replyTarget != null) {
            setReplyTarget(replyTarget);
        }
    }

    public final void updateCommentList(final List<CommentModel> cmts) {
        if (cmts == null || cmts.isEmpty()) {
            // line2 is shown only when there are both comments and likes.
            line2.setVisibility(View.GONE);
            if (mLikesView.isNoLike()) {
                mCmtRoot.setBackgroundResource(R.color.transparent);
            }
        } else {
            if (!mLikesView.isNoLike()) {
                line2.setVisibility(View.VISIBLE);
            }
            // A transparent shape with 20dp rounded bottom corners.
            Drawable background = new DrawableCreator.Builder()
                    .setSolidColor(Global.getColorResource(R.color.transparent))
                    .setCornersRadius(0, 0, DensityUtils.dpToPx(20), DensityUtils.dpToPx(20))
                    .build();
            mCmtRoot.setBackground(background);
        }
        adapter.setData(cmts);
        ViewTreeObserver observer = mRV.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs once, before the next draw.
                mRV.getViewTreeObserver().removeOnPreDrawListener(this);
                // An empty list leaves the scroll position alone; otherwise the view scrolls to
                // the newest comment at index size minus one.
                if (cmts != null && !cmts.isEmpty()) {
                    mRV.smoothScrollToPosition(cmts.size() - 1);
                }
                // Returning true lets the current draw go ahead.
                return true;
            }
        });
    }

    public final void updateLikes(final CommentLikesFactory.LikeState likeState) {
        mLikesView.setLikesAsLikesModel(likeState.likes);
    }

    @BindView(R.id.line2)
    View line2;

    public static String getMomentId(SocialForMomentActivity activity) {
        return activity.momentId;
    }

    public static String getTag(SocialForMomentActivity activity) {
        return activity.tag;
    }
}

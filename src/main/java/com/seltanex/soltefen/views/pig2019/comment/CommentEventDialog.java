/*
 * Shows a half-screen dialog with an event's likes and comments and an input bar for posting
 * comments or replies. After the view is inflated, the list, adapter and input bar callbacks are
 * wired up, the server response is fetched and split into likes and comments, and the root panel
 * slides up from below. A second after the slide ends, a sticky CommentArgs event can preset a
 * reply target. SendCommentCallback and DeleteCallback update the fields comments, replyTo and
 * adapter and the bound views once a post or delete finishes. eventId must be set before
 * inflation, or nothing is loaded or animated.
 */
package com.seltanex.soltefen.views.pig2019.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.factory.CommentLikesFactory;
import com.seltanex.soltefen.repository.server.factory.CommentLikesFactory.LikeState;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.album_comment.adapter.CmtsAdapter;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesLayout;
import com.noober.background.drawable.DrawableCreator;

import app.support.BaseDialogFragment;

import app.dialog.HtmlTextDialog;
import app.dialog.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.babies.UserSession;

import view.KeyboardHeightHelper;

import progress.ProgressDialogs;

import app.network.ServerCallback;

import network.NetworkUtils;

import eventbus.EventCenter;

import textmodel.EmptyHolder;

import events.CommentArgs;

/**
 * Acts as the adapter's comment click listener, so tapping a comment opens a delete confirmation.
 */
public class CommentEventDialog extends BaseDialogFragment implements CmtsAdapter.CommentClickListener {

    public interface EntryHolder {

    }

    @BindView(R.id.mCmtRoot)
    LinearLayout mCmtRoot;
    @BindView(R.id.whiteSpace)
    View whiteSpace;
    @BindView(R.id.mLikesView)
    BravaVanLikesLayout mLikesView;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.mCmtBar)
    BravaVanCmtBar mCmtBar;
    @BindView(R.id.mRV)
    RecyclerView mRV;

    /**
     * Holds only the non-like entries from the server plus comments added locally; it stays null
     * until the first non-empty load or the first add.
     */
    public List comments;
    public String eventId;
    /**
     * Built in showComments from the like-type entries of the server response.
     */
    public LikeState likes;

    /**
     * Divisor for the initial dialog height; for example, a 1920 px screen gives 960 px, though
     * onStart later stretches the window to match the parent in both directions.
     */
    private final static int SCREEN_HEIGHT_RATIO = 2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_dialog_2019;
    }

    public CmtsAdapter adapter;

    @Override
    public void onViewInflated(View contentView) {
        super.onViewInflated(contentView);

        setSize(DensityUtils.SCREEN_WIDTH, DensityUtils.SCREEN_HEIGHT / SCREEN_HEIGHT_RATIO);

        // Binding has to run before any bound view below is touched, since it fills mCmtRoot,
        // mCmtBar and the other view fields.
        ButterKnife.bind(this, contentView);

        mRV.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CmtsAdapter();
        adapter.setListener(this);
        adapter.setOnReplyClickListener(this::onReplyClicked);
        mRV.setAdapter(adapter);

        // Emoji taps focus the input, keyboard show or hide changes the bottom padding, and the
        // send action passes the bar's text to sendComment.
        mCmtBar.emojiClickListener = this::focusCommentInput;
        mCmtBar.keyboardListener = this::updateBottomPadding;
        mCmtBar.setCmtBarListener(this::sendComment);

        // Without an event id there is nothing to load, so the slide-in animation is skipped as
        // well.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        loadComments();
        // 以下为设置dialog popup动画
        getDialog().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call so the animation runs once, after
                // the first layout pass has given mCmtRoot a real height.
                getDialog().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // For example, with a height of 800 px the panel starts 800 px below its place and
                // slides to 0 over 250 ms.
                int animSpace = mCmtRoot.getHeight();
                ValueAnimator animator = ValueAnimator.ofInt(animSpace, 0);
                // The offset is applied before the animator starts so the panel is not drawn at
                // its final position for a frame.
                mCmtRoot.setTranslationY(animSpace);
                animator.setDuration(250);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int val = (int) animation.getAnimatedValue();
                        mCmtRoot.setTranslationY(val);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // One second after the slide ends, a sticky CommentArgs event, if one is
                        // present, picks its comment as the reply target.
                        mCmtRoot.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommentArgs argsHolder = EventCenter.getDefault().getStickyEvent(CommentArgs.class);
                                if (argsHolder != null) {
                                    prepareReply(argsHolder.comment);
                                }
                            }
                        }, 1000);
                    }
                });
                animator.start();
            }
        });
    }

    /**
     * Ignores null models and the user's own comments. If the bar is empty or shows no reply
     * prefix, the old target is dropped first; picking the same comment while its prefix is still
     * shown does nothing.
     */
    private void prepareReply(CommentModel model) {
        if (model == null || model.user_id == UserSession.getUserId()) {
            return;
        }

        if (TextUtils.isEmpty(mCmtBar.getText()) ||
                !mCmtBar.hasReplySB()){
            clearReplyTo();
        }

        if (replyTo != null && model.id == replyTo.id){
            return;
        }
        // replyTo is stored before the relationship check, so a comment with an empty relationship
        // still becomes the target, but no prefix is shown and the input is not focused.
        replyTo = model;

        String relationship = model.getRelationship();
        if (TextUtils.isEmpty(relationship)){
            return;
        }
        mCmtBar.setReplySB(Global.getFormattedString(R.string.comment_cmt_bar__reply_to, relationship));
        mCmtBar.requestFocus4Edit(0);
    }

    private void onReplyClicked(int pos, CommentModel model) {
        prepareReply(model);
    }

    private void focusCommentInput() {
        mCmtBar.requestFocus4Edit(0);
    }

    /**
     * With the keyboard shown, the padding is the stored keyboard height plus 50 dp; for example,
     * 700 px at density 3 gives 850 px. With it hidden, the padding is 55 dp.
     */
    private void updateBottomPadding(boolean show) {
        if (show) {
            mCmtRoot.setPadding(0, 0, 0,
                    KeyboardHeightHelper.getStoredKeyboardHeight() + DensityUtils.dpToPx(50));
        } else {
            mCmtRoot.setPadding(0, 0, 0, DensityUtils.dpToPx(40 + 15));
        }
    }

    @Override
    public void onCommentClick(CommentModel model) {
        if (getActivity() == null){
            return;
        }
        // Only a BaseActivityV2 or ActivityBase host can show progress; any other host gets no
        // confirmation dialog.
        ProgressDialogs activity = getActivity() instanceof BaseActivityV2
                ? (BaseActivityV2) getActivity()
                : (getActivity() instanceof ActivityBase
                ? (ActivityBase) getActivity()
                : null);
        if (activity == null)
            return;

        // The confirmation cannot be cancelled by outside touches; accepting it runs
        // DeleteClickListener for this comment.
        HtmlTextDialog confirmDialog = new HtmlTextDialog(activity, new DeleteClickListener(this, activity, model));
        confirmDialog.setHtmlRes(R.string.delete_comt);
        confirmDialog.setTitle(Global.getStringResource(R.string.delete_cap));
        confirmDialog.setConfirmText(Global.getStringResource(R.string.delete_accept));
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * The comment being replied to, sent along with the next post; addComment clears it after a
     * successful send.
     */
    public CommentModel replyTo;

    public void clearReplyTo() {
        replyTo = null;
    }

    @OnClick(R.id.whiteSpace)
    public void onClick(View view) {
        // Posts an EmptyHolder event and hides the keyboard for the bar's edit text before
        // dismissing; dismissAllowingStateLoss also works after the host has saved its state.
        EventCenter.getDefault().post(new EmptyHolder());
        if(getActivity() instanceof BaseActivityV2){
            ((BaseActivityV2)getActivity()).hideSoftInput(mCmtBar.getEditText());
        }else if(getActivity() instanceof ActivityBase){
            ((ActivityBase)getActivity()).hideSoftInput(mCmtBar.getEditText());
        }
        dismissAllowingStateLoss();
    }

    private void sendComment(String content) {
        // Content made only of whitespace is rejected with a toast.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            ToastUtils.showToastRes(R.string.wrong_coment);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToastRes(R.string.alert_network_error);
            return;
        }

        // The send button stays disabled until SendCommentCallback either adds the comment or
        // reports an error, which blocks duplicate sends.
        mCmtBar.setSendBtnEnable(false);
        NEventsFactory.getInstance().addCommentForMode(false, eventId, content, replyTo, new SendCommentCallback(this));
    }

    private void loadComments() {
        // A load error shows a toast, and the dialog keeps its current, possibly empty, state.
        CommentLikesFactory.sendLikeNotification(eventId, false, new ServerCallback<List<CommentModel>>() {
            @Override
            public void onSuccess(int requestCode, List<CommentModel> res) {
                showComments(res);
            }

            @Override
            public void onError(int requestCode, ServerError error) {
                ToastUtils.showToastRes(R.string.error_msg_server_internal_error);
            }
        });
    }

    /**
     * Called by SendCommentCallback with the server's copy of the new comment. It appends the
     * comment, creating the list if needed, redraws the whole list, re-enables sending and drops
     * the reply target.
     */
    void addComment(CommentModel comment) {
        mCmtBar.clearContent();
        if (comments != null) {
            comments.add(comment);
        } else {
            comments = new ArrayList<CommentModel>() {{
                add(comment);
            }};
        }
        updateComments(comments);
        mCmtBar.setSendBtnEnable(true);
        clearReplyTo();
    }

    private void showComments(List<CommentModel> cmts) {
        // An empty response only switches to the plain background when there are no likes, and
        // focuses the input.
        if (cmts == null || cmts.size() < 1) {
            if (mLikesView.isNoLike()) {
                mCmtRoot.setBackgroundResource(R.color.background_color);
            }
            mCmtBar.requestFocus4Edit(0);
            return;
        }

        List likes = new ArrayList<>();
        if (comments == null) {
            comments = new ArrayList<>();
        } else {
            comments.clear();
        }
        // Splits the response; for example, 3 like entries and 2 comments give 3 entries in the
        // likes view and 2 list rows.
        for (CommentModel cmt : cmts) {
            if (cmt.isTypeLike()) {
                likes.add(cmt.createLike());
            } else {
                comments.add(cmt);
            }
        }

        this.likes = new LikeState(null, likes, false);

        if (this.likes.getEffectiveCount() > 0) {
            // updateComments may hide this divider again when no comments are left.
            line2.setVisibility(View.VISIBLE);
        }
        if (comments.isEmpty()){
            mCmtBar.requestFocus4Edit(0);
        }
        updateLikes(this.likes);
        updateComments(comments);
    }

    /**
     * An empty list hides the divider and uses the plain background if there are no likes.
     * Otherwise the divider shows when likes exist, and the background gets two corners rounded by
     * 20 dp. The adapter always receives the list, even when it is null.
     */
    private void updateComments(List<CommentModel> models) {
        if (models == null || models.isEmpty()) {
            line2.setVisibility(View.GONE);
            if (mLikesView.isNoLike()) {
                mCmtRoot.setBackgroundResource(R.color.background_color);
            }
        } else {
            if (!mLikesView.isNoLike()) {
                line2.setVisibility(View.VISIBLE);
            }

            Drawable dr = new DrawableCreator.Builder()
                    .setSolidColor(Global.getColorResource(R.color.background_color))
                    .setCornersRadius(0, 0,
                            DensityUtils.dpToPx(20), DensityUtils.dpToPx(20))
                    .build();
            mCmtRoot.setBackground(dr);
        }
        adapter.setData(models);
    }

    private void updateLikes(LikeState state) {
        mLikesView.setLikesAsLikesModel(state.likes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips destory when the bar was never bound.
        if (mCmtBar != null) {
            mCmtBar.destory();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Repeats the EmptyHolder post and keyboard hide so that dismissals not made through the
        // whiteSpace tap do them too.
        EventCenter.getDefault().post(new EmptyHolder());
        if(getActivity() instanceof BaseActivityV2){
            ((BaseActivityV2)getActivity()).hideSoftInput();
        }else if(getActivity() instanceof ActivityBase){
            ((ActivityBase)getActivity()).hideSoftInput();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Outside touches do not cancel the dialog, and its window is stretched to fill the
        // screen.
        getDialog().setCanceledOnTouchOutside(false);
        //宽高铺满窗口
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }
}

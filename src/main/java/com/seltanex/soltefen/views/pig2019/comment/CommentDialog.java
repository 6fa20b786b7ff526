/*
 * Runs a half-screen sheet that lists one post's comments and likes, sends new comments and
 * deletes existing ones. onViewInflated binds the views and wires the adapter and comment bar,
 * then calls loadComments. Its result goes to showComments, which splits entries into likes and
 * plain comments and redraws both. sendComment posts text, with replyTo's id when one is set. On
 * success appendComment adds the new entry to the shared comments list and posts the new count on
 * EventBus. moment or momentId must be set before the view is inflated, or nothing is loaded.
 */
package com.seltanex.soltefen.views.pig2019.comment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.support.BaseDialogFragment;
import app.support.SimpleSubscriber;
import app.dialog.HtmlTextDialog;
import app.dialog.ToastUtils;
import app.babies.UserSession;
import app.network.ServerCallback;
import progress.ProgressDialogs;
import network.NetworkUtils;
import events.CommentArgs;
import eventbus.EventBus;
import textmodel.CodedLabel;
import schedulers.ThreadPools;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.repository.server.factory.CommentLikesFactory;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.album_comment.adapter.CmtsAdapter;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesLayout;
import com.noober.background.drawable.DrawableCreator;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Comment and like sheet for a moment. It is addressed by momentId when isBravaVan is set,
 * otherwise by moment.id.
 */
public class CommentDialog extends BaseDialogFragment implements CmtsAdapter.CommentClickListener {
    @BindView(R.id.commentRV)
    RecyclerView mRV;
    @BindView(R.id.whiteSpace)
    View whiteSpace;
    @BindView(R.id.cmtRoot)
    LinearLayout mCmtRoot;

    @BindView(R.id.likesLayout)
    BravaVanLikesLayout mLikesView;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.cmtBar)
    BravaVanCmtBar mCmtBar;

    /**
     * show() sets only moment, so momentId and isBravaVan have to be assigned directly on these
     * public fields by a caller that needs the other path.
     */
    public NMoment moment;
    public String momentId;
    public boolean isBravaVan;
    public CmtsAdapter adapter;
    /**
     * Its id is sent as the parent id when posting; 0 is sent when it is null. It is cleared after
     * each successful send.
     */
    public CommentModel replyTo;

    /**
     * Holds only non-like CommentModel entries. It is handed to the adapter, and appendComment and
     * the delete callback change it.
     */
    public List comments;
    public CommentLikesFactory.LikeState likesData;

    public void clearReplyTarget() {
        replyTo = null;
    }

    /**
     * Ignores null and the user's own comments. If the bar's text is empty or has no reply prefix,
     * the old target is dropped first, so a stale target is not kept. Tapping the same comment
     * again while it is still the target changes nothing. If the comment has no relationship text,
     * it still becomes the target, but no prefix is shown and the input is not focused.
     */
    private void setReplyTarget(CommentModel rTo) {
        if (rTo == null || rTo.user_id == UserSession.getUserId()) {
            return;
        }

        if (TextUtils.isEmpty(mCmtBar.getText()) || !mCmtBar.hasReplySB())
            clearReplyTarget();
        if ((replyTo!=null)&&(rTo.id == replyTo.id))
            return;

        replyTo = rTo;
        String rela = rTo.getRelationship();
        if (!TextUtils.isEmpty(rela)) {
            mCmtBar.setReplySB(Global.getFormattedString(R.string.milestone_like_reply_who, rela));
            mCmtBar.requestFocus4Edit(0);
        }
    }

    private void showComments(List comments) {
        List likes = null;

        // When the list is null or empty, the lists and adapter are left as they are. Only the
        // background is made translucent, when there are no likes either, and the input gets
        // focus.
        if ((comments == null) || (comments.size() < 1)) {
            if (mLikesView.isNoLike()) {
                mCmtRoot.setBackgroundResource(R.color.whiteOpa50);
            }

            mCmtBar.requestFocus4Edit(0);
            return;
        }

        if (likes == null)
            likes = new ArrayList();

        if (this.comments == null)
            this.comments = new ArrayList<>();
        // Clearing before refilling makes a reload replace the previous comments instead of adding
        // to them.
        this.comments.clear();
        // Every entry is cast to CommentModel. Like-type entries become like objects, and the rest
        // stay as comments. For example, 5 entries with 2 likes give 2 likes and 3 comments.
        for (Object itemObj : comments) {
            if (((CommentModel)itemObj).isTypeLike()) {
                likes.add(((CommentModel)itemObj).createLike());
            } else {
                this.comments.add(itemObj);
            }
        }
        // Rebuilt from this load's likes only. The divider is shown when the effective like count
        // is above zero.
        likesData = new CommentLikesFactory.LikeState(null, likes, false);
        if (likesData.getEffectiveCount() > 0)
            line2.setVisibility(View.VISIBLE);

        if (this.comments.isEmpty()){
            mCmtBar.requestFocus4Edit(0);
        }

        updateLikes(likesData);
        refreshCommentList(this.comments);
    }

    /**
     * An empty list hides the divider and falls back to the flat translucent background when there
     * are no likes. A non-empty list shows the divider only if likes exist and uses a background
     * with 20dp rounded bottom corners. setData runs in both cases, so an empty list also empties
     * the adapter.
     */
    private void refreshCommentList(List<CommentModel> comments) {
        if ((comments == null)||(comments.isEmpty())) {
            line2.setVisibility(View.GONE);
            if (mLikesView.isNoLike()) {
                mCmtRoot.setBackgroundResource(R.color.whiteOpa50);
            }
        } else {
            if (!mLikesView.isNoLike())
                line2.setVisibility(View.VISIBLE);

            Drawable bg = new DrawableCreator.Builder()
                    .setSolidColor(Global.getColorResource(R.color.whiteOpa50))
                    .setCornersRadius(0, 0, DensityUtils.dpToPx(20), DensityUtils.dpToPx(20))
                    .build();
            mCmtRoot.setBackground(bg);
        }

        adapter.setData(comments);
    }

    private void loadComments() {
        // Errors only show a toast; the views keep whatever they showed before.
        ServerCallback blockCb = new ServerCallback<List>() {
            @Override
            public void onSuccess(int requestCode, List comments) {
                showComments(comments);
            }

            @Override
            public void onError(int requestCode, ServerError error) {
                ToastUtils.showToastRes(R.string.error_msg_server_internal_error);
            }
        };

        // The non-BravaVan branch reads moment.id, so moment must be set whenever isBravaVan is
        // false.
        if (isBravaVan) {
            TagFactory.setTagFavorite(momentId, true, blockCb);
        } else {
            ServerApi.setLikeState(10, moment.id, true, blockCb);
        }
    }

    /**
     * Empties the input, adds the entry, redraws the list, turns the send button back on and drops
     * the reply target. It then posts a CodedLabel carrying the post id and the new comment count.
     */
    private void appendComment(CommentModel newComment) {
        mCmtBar.clearContent();

        if (comments != null)
            comments.add(newComment);
        else {
            comments = new ArrayList() {
                {
                    add(newComment);
                }
            };
        }

        refreshCommentList(comments);
        mCmtBar.setSendBtnEnable(true);

        clearReplyTarget();

        // The id comes from moment when it is set, and from momentId otherwise, so either way of
        // opening the dialog yields a key.
        CodedLabel label = new CodedLabel(0, moment != null ? moment.id : momentId, comments != null ? comments.size() : 0);
        EventBus.getDefault().post(label);
    }

    /**
     * Sets only moment, so a dialog opened this way always uses the non-BravaVan path.
     */
    public static void show(FragmentManager fm, NMoment moment) {
        CommentDialog df = new CommentDialog();
        df.setMoment(moment);
        df.setCancelable(true);
        df.showDialog(fm);
    }

    public void setMoment(NMoment moment) {
        this.moment = moment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_comments_baby_book;
    }

    private void updateLikes(CommentLikesFactory.LikeState likesData) {
        mLikesView.setLikesAsLikesModel(likesData.likes);
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        // onStart later sets the window itself to MATCH_PARENT in both directions.
        setSize(DensityUtils.screenWidth, DensityUtils.screenHeight/2);

        // Must run before any use of mRV or mCmtBar below, since those fields are null until
        // bound.
        ButterKnife.bind(this, view);
        mRV.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CmtsAdapter();
        adapter.setListener(this);
        // A plain item tap tries to make that comment the reply target. Deletion is reached
        // through the listener set just above, which calls onCommentClick.
        adapter.setOnItemClickListener((position, item) ->
                setReplyTarget((CommentModel) item));
        mRV.setAdapter(adapter);
        mCmtBar.emojiClickListener = this::focusInput;
        mCmtBar.keyboardListener = isVisible -> { };
        mCmtBar.setCmtBarListener(text -> sendComment(text));

        // Loading starts only when some id is available; otherwise the sheet stays empty.
        if ((moment != null) || !TextUtils.isEmpty(momentId)) {
            loadComments();
            // Pick up a pending reply target posted as a sticky event
            this.mCmtRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // removeStickyEvent both reads and clears the event, so a pending reply target
                    // is used only once.
                    CommentArgs ca = EventBus.getDefault().removeStickyEvent(CommentArgs.class);
                    if (ca != null) {
                        setReplyTarget(ca.comment);
                    }
                }
            }, 1000);
        }
    }

    public final void focusInput() {
        mCmtBar.requestFocus4Edit(0);
    }

    /**
     * Rejects null and blank text (for example "   " trims to empty), and rejects sending while
     * offline. The send button stays off until a callback turns it back on, either on error or in
     * appendComment.
     */
    public final void sendComment(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            ToastUtils.showToastRes(R.string.album_comment_empty_tips);
            return;
        } else if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToastRes(R.string.network_not_available);
            return;
        }

        mCmtBar.setSendBtnEnable(false);

        if (isBravaVan) {
            TagFactory.addTagToPhoto(momentId, text,
                    replyTo != null ? replyTo.id : 0, new ServerCallback<CommentModel>() {
                        @Override
                        public void onSuccess(int requestCode, CommentModel comment) {
                            appendComment(comment);
                        }

                        @Override
                        public void onError(int requestCode, ServerError error) {
                            ToastUtils.showToastRes(R.string.error_msg_server_internal_error);
                            mCmtBar.setSendBtnEnable(true);
                        }
                    });
        } else {
            MomentRepository.getInstance().updateMomentOnServer(moment.id, text,
                    replyTo != null ? replyTo.id : 0, new ServerCallback<CommentModel>() {
                        @Override
                        public void onSuccess(int requestCode, CommentModel comment) {
                            appendComment(comment);
                            // Read after appendComment, so the count includes the new comment; 4
                            // existing comments give 5. It is copied into a final local so the
                            // background lambda can capture it.
                            final int count = comments != null ? comments.size() : 0;

                            ThreadHelper.runOnBG(() ->
                                    MomentRepository.getInstance()
                                            .setLikesCount(null, moment.id, count));
                        }

                        @Override
                        public void onError(int requestCode, ServerError error) {
                            ToastUtils.showToastRes(R.string.error_msg_server_internal_error);
                            mCmtBar.setSendBtnEnable(true);
                        }
                    });
        }
    }

    @OnClick(R.id.whiteSpace)
    public void onClick(View v) {
        if (getActivity() instanceof BaseActivityV2) {
            ((BaseActivityV2) getActivity()).hideSoftInput(mCmtBar.getEditText());
        } else if (getActivity() instanceof ActivityBase) {
            ((ActivityBase) getActivity()).hideSoftInput(mCmtBar.getEditText());
        }
        dismissAllowingStateLoss();
    }

    /**
     * Works only when the host activity is one of the two base types, which the assignments show
     * are ProgressDialogs; otherwise it does nothing. The confirm dialog cannot be cancelled, and
     * confirming runs the delete off the main thread and handles the result on it.
     */
    @Override
    public void onCommentClick(CommentModel model) {
        if (getActivity() == null)
            return;

        ProgressDialogs activity;
        if (getActivity() instanceof BaseActivityV2) {
            activity = (BaseActivityV2) getActivity();
        } else if (getActivity() instanceof ActivityBase) {
            activity = (ActivityBase) getActivity();
        } else {
            activity = null;
        }
        if (activity == null) {
            return;
        }
        HtmlTextDialog dialog = new HtmlTextDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showDataLoadProgressDialog();
                ServerApi.deleteObservable(String.valueOf(model.id))
                        .subscribeOn(ThreadPools.otherScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody data) {
                                super.onNext(data);
                                activity.hideProgressDialog();
                                ToastUtils.showToastRes(R.string.msg_done);
                                // The index is read before removal so notifyItemRemoved gets the
                                // old position. The entry is removed from both adapter.items and
                                // comments.
                                int index = adapter.items.indexOf(model);
                                adapter.items.remove(model);
                                adapter.notifyItemRemoved(index);
                                comments.remove(model);
                                int remainCount = comments != null ? comments.size() : 0;

                                // Falls back to the plain background once no comments and no likes
                                // remain.
                                if (remainCount == 0 && mLikesView.isNoLike()) {
                                    mCmtRoot.setBackgroundResource(R.color.whiteOpa50);
                                }

                                // The stored count is updated only when moment is set, but the
                                // count event is posted in both cases.
                                if (moment != null)
                                    ThreadHelper.runOnBG(() ->
                                            MomentRepository.getInstance()
                                                    .setLikesCount(null, moment.id, remainCount));
                                EventBus.getDefault().post(new CodedLabel(0, moment != null ? moment.id : momentId, remainCount));
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                activity.hideProgressDialog();
                                ToastUtils.showToastRes(R.string.tip_delete_comment_fail);
                            }
                        });
            }
        });
        dialog.setHtmlRes(R.string.warning_delete_comment);
        dialog.setConfirmContent(Global.getStringResource(R.string.action_delete));
        dialog.setCancelContent(Global.getStringResource(R.string.action_cancel));
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCmtBar != null) {
            mCmtBar.destory();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard before the base class finishes dismissing.
        if (getActivity() instanceof BaseActivityV2) {
            ((BaseActivityV2) getActivity()).hideSoftInput();
        } else if (getActivity() instanceof ActivityBase) {
            ((ActivityBase) getActivity()).hideSoftInput();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Outside taps do not close the sheet, so the whiteSpace click handler closes it.
        // ADJUST_NOTHING keeps the window from resizing when the keyboard opens.
        this.getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
    }
}

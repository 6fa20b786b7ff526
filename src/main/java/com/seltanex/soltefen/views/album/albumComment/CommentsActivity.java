/*
 * Shows the comment thread of an event or moment and lets the user post, reply to and delete
 * comments. Startup reads sticky EventBus objects and intent extras to settle the event id, moment
 * id and baby id. loadData then either fetches the moment first, to learn its event id, or asks
 * the presenter for the comments and the event, and the results come back through the contract
 * callbacks. The comment list mData is shared with the presenter and the adapter and is refilled
 * in place after a DiffUtil pass. The reply fields set by replyId decide the target and text that
 * checkSendParam sends, and the static helpers write the extras that startup reads.
 */
package com.seltanex.soltefen.views.album.albumComment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.client.NotificationReceiver;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.events.CommentCountChangeEvent;
import com.seltanex.soltefen.widgets.RelativeLayoutDefine;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, as the adapter's click and moment source, as the refresh and
 * notification listener, and as the text watcher of the input box.
 */
public class CommentsActivity extends ActivityBase implements CommentsContract.View, CommentViewHolder.OnItemClickListener, CommentViewHolder.OnCommentClickListener, CommentViewHolder.NMomentDataSource, SwipeRefreshLayout.OnRefreshListener, NotificationReceiver.NotificationListener, TextWatcher {

    public CommentsPresenter mPresenter;

    /**
     * The given presenter is not stored; mPresenter is built in initActivityBaseView with this
     * activity and the shared collections.
     */
    @Override
    public void setPresenter(CommentsContract.Presenter presenter) {
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layoutEmpty)
    LinearLayout layoutEmpty;
    @BindView(R.id.txtSend)
    EditText txtSend;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.btnSend)
    TextView btnSend;

    @Override
    public Context getContext() {
        return this;
    }

    public String eventId;
    public String momentId;
    /**
     * Taken from the "type" extra, -1 when absent; 0 and 3 are the values for which loadData
     * fetches a missing moment and refreshCommentImage may show a thumbnail.
     */
    private int dataType;
    public NEvents nEvents;
    public NMoment nMoment;

    //for scroll to position
    private long notifyReplyId;
    /**
     * From the "tag" extra; findCommentPosition only acts on "comment" or "like", compared without
     * case.
     */
    private String contentMode;
    private long modeId;
    private long babyId;
    private Baby mBaby;

    /**
     * The same list instance is handed to the presenter and the adapter, so it is only cleared and
     * refilled, never replaced.
     */
    List<CommentModel> mData;
    /**
     * Moments keyed by moment id, shared with the presenter and read by view holders and by
     * onNotified.
     */
    HashMap<String, NMoment> mMoments;
    CommentsAdapter mAdapter;
    SimpleDialogTwoBtn dlgDelete;
    /**
     * Comment id being replied to; 0 means no reply is pending.
     */
    private long replySomeoneId;
    private String replySomeone;
    /**
     * Target id sent instead of momentId while a reply is pending.
     */
    private String replyDataId;
    /**
     * Starts true so the first load scrolls to the bottom; reset to true before reloads after a
     * send or a notification, and cleared once used.
     */
    private boolean scrollLastAfterLoad = true;
    private boolean showInputWhenEnter = false;
    LinearLayoutManager linearLayoutManager;

    @Override
    public int onCreateBase() {
        return R.layout.a_comments;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // These instances are passed to the presenter and adapter in initActivityBaseView.
        mData = new ArrayList<>();
        mMoments = new HashMap<>();

        // Each sticky object is removed right after reading, so a later launch of this screen does
        // not pick up the same event or moment again.
        nEvents = EventBus.getDefault().getStickyEvent(NEvents.class);
        EventBus.getDefault().removeStickyEvent(NEvents.class);
        nMoment = EventBus.getDefault().getStickyEvent(NMoment.class);
        EventBus.getDefault().removeStickyEvent(NMoment.class);
        eventId = getIntent().getStringExtra("id");
        momentId = getIntent().getStringExtra("res_id");
        dataType = getIntent().getIntExtra("type", -1);
        // 0 means the launch did not name a comment to reply to.
        notifyReplyId = getIntent().getLongExtra("comment_id", 0);

        contentMode = getIntent().getStringExtra("tag");
        // Falls back to notifyReplyId when no "flag" extra was given.
        modeId = getIntent().getLongExtra("flag", notifyReplyId);

        babyId = getIntent().getLongExtra("baby_id", 0);
        // Defaults to true; setCommentIntentForNotifier writes false whenever it sets a mode.
        showInputWhenEnter = getIntent().getBooleanExtra("keyboard_visible", true);

        // The baby id comes from the extra, then the event, then the moment; if it stays 0, mBaby
        // stays null and canDelete returns false unless loadBabySuccess fills it.
        if (babyId == 0) {
            if (nEvents != null) {
                babyId = nEvents.baby_id;
            } else if (nMoment != null) {
                babyId = nMoment.baby_id;
            }
        }
        if (babyId != 0) {
            mBaby = BabyProvider.getInstance().getBabyById(babyId);
        }

        // Missing ids are taken from the sticky moment, so a launch with only a moment object
        // still has something to load.
        if (TextUtils.isEmpty(eventId) && nMoment != null) {
            eventId = nMoment.event_id;
        }
        if (TextUtils.isEmpty(momentId) && nMoment != null) {
            momentId = nMoment.id;
        }
    }

    @Override
    protected void initActivityBaseView() {
        // Paired with the unregister call in onDestroy.
        NotificationReceiver.registerListener(this);
        getActionbarBase().setTitle(R.string.header_comments);
        txtSend.addTextChangedListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        mPresenter = new CommentsPresenter(this, mData, mMoments);
        mAdapter = new CommentsAdapter(mData);

        ((RelativeLayoutDefine) findViewById(R.id.activityContentLayout)).setOnSizedChangeListener(new RelativeLayoutDefine.OnSizedChangeListener() {
            @Override
            public void onSizeChanged(RelativeLayoutDefine v, int w, int h) {
                // A zero height is ignored. When the keyboard has shrunk the layout, 50 ms later
                // the list scrolls to the reply target if one is found, else to the bottom.
                if(h == 0)
                    return;

                // The layout counts as full height when it is within 200 of the available height;
                // with 1800 available, h = 1700 is full and h = 1000 is not.
                boolean showKeyboard = h >= (DeviceUtils.getHeightAvailable()-200);

                if (!showKeyboard) {
                    if (recyclerView != null)
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A found reply target wins; otherwise a true argument forces the
                                // bottom scroll even when no load asked for it.
                                if (!checkNeedScrollToReply())
                                    scrollLastAfterLoad(true);
                            }
                        }, 50);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        NotificationReceiver.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    protected void loadDataOnCreate() {
        // Listeners and the source are set before the adapter is attached and the first load
        // starts.
        swipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnCommentClickListener(this);
        mAdapter.setSource(this);
        recyclerView.setAdapter(mAdapter);

        loadData();
    }

    /**
     * With neither id the screen closes. With only a moment id, the moment is loaded and
     * loadMomentSuccess sets eventId and calls back here. With an event id, a type 0 or 3 screen
     * whose moment is still unknown loads the moment first, and every other case loads comments
     * and the event. For example, eventId "" and momentId "m1" gives loadNMoment("m1"), and the
     * second pass takes the last branch because nMoment is then set.
     */
    private void loadData() {
        // The spinner is stopped by loadSuccess or loadFailedAndFinish.
        swipeRefreshLayout.setRefreshing(true);
        if (TextUtils.isEmpty(eventId)) {
            if (TextUtils.isEmpty(momentId)) {
                loadFailedAndFinish(true);
            } else {
                mPresenter.loadNMoment(momentId);
            }
        } else {
            if(!TextUtils.isEmpty(momentId) && (dataType == 0 || dataType == 3) && nMoment == null) {
                mPresenter.loadNMoment(momentId);
            } else {
                refreshTxtUI();
                mPresenter.loadComments(eventId);
                mPresenter.loadNEvent(eventId);
            }
        }
    }

    /**
     * Only the case with no id to load passes true; the other failures keep the screen open.
     */
    private void loadFailedAndFinish(boolean finish) {
        hideProgressDialog();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        THToast.show(R.string.load_failed);
        if(finish)
            finish();
    }

    private void refreshTxtUI() {
        txtSend.setHint(R.string.hint_comment_send2);
        refreshCommentImage();
    }

    /**
     * The thumbnail is hidden when the type is neither 0 nor 3 and the moment is missing or
     * neither a picture nor a video; otherwise it shows only while no reply is pending.
     */
    public void refreshCommentImage() {
        if ((dataType != 0
                && dataType != 3)
                && (nMoment == null || (!nMoment.isPicture() && !nMoment.isVideo()) )) {
            imageView.setVisibility(View.GONE);
        } else {
            if (replySomeoneId == 0 || TextUtils.isEmpty(replySomeone)) {
                //comment self
                if(nMoment != null)
                    ImageLoaderHelper.getInstance().show(nMoment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), imageView);
                imageView.setVisibility(View.VISIBLE);
            } else
                imageView.setVisibility(View.GONE);
        }
    }

    private void loadSuccess() {
        hideProgressDialog();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Passing the flag itself scrolls only if a bottom scroll is pending.
        scrollLastAfterLoad(scrollLastAfterLoad);
        // The keyboard request is used up on the first successful load; later loads try to scroll
        // to the reply target instead, both after 150 ms.
        if (showInputWhenEnter) {
            showInputWhenEnter = false;
            txtSend.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ActivityBaseHelper.showInput(CommentsActivity.this, txtSend);
                    } catch(Exception e) {
                    }
                }
            }, 150);
        } else {
            txtSend.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkNeedScrollToReply();
                }
            }, 150);
        }
    }

    /**
     * Intent mode and id take priority over a pending reply; returns true only when a matching row
     * was found and scrolled to.
     */
    private boolean checkNeedScrollToReply() {
        if (!TextUtils.isEmpty(contentMode) && modeId > 0) {
            int pos = findCommentPosition(mData, contentMode, modeId);
            if (pos >= 0) {
                try {
                    recyclerView.smoothScrollToPosition(pos);
                } catch (Exception e) {
                }
                return true;
            }
        } else if (replySomeoneId != 0) {
            int pos = findCommentPosition(mData, replySomeoneId);
            if (pos >= 0) {
                try {
                    recyclerView.smoothScrollToPosition(pos);
                } catch (Exception e) {
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first row whose commentable_id or likable_id, by mode, equals subId as a decimal
     * string; subId 42 matches "42". A 0 id, an empty list or any other mode yields -1.
     */
    private int findCommentPosition(List<CommentModel> datas, String mode, long subId) {
        if (datas == null || datas.size() <= 0 || subId == 0) {
            return -1;
        }
        for (int i = 0; i < datas.size(); i++) {
            if ("comment".equalsIgnoreCase(mode)) {
                if (String.valueOf(subId).equals(datas.get(i).commentable_id))
                    return i;
            } else if ("like".equalsIgnoreCase(mode)) {
                if (String.valueOf(subId).equals(datas.get(i).likable_id))
                    return i;
            }
        }
        return -1;
    }

    /**
     * Matches on the numeric comment id and returns the first hit.
     */
    private int findCommentPosition(List<CommentModel> datas, long subId) {
        if (datas == null || datas.size() <= 0 || subId == 0) {
            return -1;
        }
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).id==subId)
                return i;
        }
        return -1;
    }

    /**
     * OR-ing means a false argument keeps a pending request, and the flag is cleared before
     * scrolling so each request scrolls once; exceptions from the scroll are ignored.
     */
    private void scrollLastAfterLoad(boolean scrollLast) {
        scrollLastAfterLoad |= scrollLast;
        if (scrollLastAfterLoad) {
            scrollLastAfterLoad = false;
            try {
                recyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void loadMomentSuccess(NMoment result) {
        // Late callbacks are dropped once the activity is closing.
        if(isFinishing())
            return;

        if (result != null) {
            nMoment = result;
            // The moment's event id replaces any earlier one; if it is empty the load fails
            // without closing the screen.
            eventId = nMoment.event_id;
            refreshTxtUI();
            if (!TextUtils.isEmpty(eventId)) {
                loadData();
            } else {
                loadFailedAndFinish(false);
            }
        } else {
            loadFailedAndFinish(false);
        }
    }

    @Override
    public void loadMomentFailed() {
        loadFailedAndFinish(false);
    }

    @Override
    public void loadNEventSuccess(NEvents result) {
        // A null result keeps the event already held.
        if (result != null) {
            nEvents = result;
        }
    }

    @Override
    public void loadBabySuccess(Baby result) {
        // A baby found through the provider at startup is kept in preference to this result.
        if (result != null && mBaby == null) {
            mBaby = result;
        }
    }

    @Override
    public void loadMomentsSuccess() {
        if(isFinishing())
            return;

        // Rows are redrawn in full so view holders pick up moments through getMomentByMomentId.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadCommentsSuccess(List<CommentModel> result) {
        if(isFinishing())
            return;

        // A reply named by the launch is prefilled once without opening the keyboard, then cleared
        // so later reloads do not prefill it again.
        if (result != null && result.size() > 0 && notifyReplyId != 0) {
            int pos = findCommentPosition(result, notifyReplyId);
            if (pos >= 0) {
                replyId(notifyReplyId, result.get(pos).getDataIdForReply(),result.get(pos).getRelationship(),false);
            }
            notifyReplyId = 0;
        }
        if (result == null || result.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }

        // The diff is computed against a copy because mData is the adapter's own list and is
        // overwritten next; moves are not detected. A null result leaves mData unchanged.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(new ArrayList<>(mData), result),false);
        if(result != null) {
            mData.clear();
            mData.addAll(result);
        }
        // Updates are dispatched after mData holds the new rows, so the adapter binds the new
        // items.
        diffResult.dispatchUpdatesTo(mAdapter);

        loadSuccess();
    }

    @Override
    public void loadCommentsFailed() {
        loadFailedAndFinish(false);
    }

    @Override
    public void loadMomentsFailed() {
        THToast.show(R.string.load_failed);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Reloads with a bottom scroll, clears the input and reply state, and posts a +1 count change;
     * the first argument is 2 for an event comment and 0 otherwise, and the id is the moment id
     * when known, else the event id.
     */
    @Override
    public void sendSuccess(CommentModel m) {
        scrollLastAfterLoad = true;
        mPresenter.loadComments(eventId);

        txtSend.setText(null);
        replySomeone = null;
        replySomeoneId = 0;
        refreshCommentImage();
        EventBus.getDefault().post(new CommentCountChangeEvent(m.isEventComment()?2:0,
                TextUtils.isEmpty(momentId)?eventId:momentId,
                1
        ));

        hideProgressDialog();
    }

    @Override
    public void sendFailed() {
        refreshCommentImage();
        THToast.show(R.string.comment_failed);
        hideProgressDialog();
    }

    /**
     * scrollLastAfterLoad is not set here, so the reload scrolls to the bottom only if a scroll
     * was already pending; the -1 count change is keyed by the comment's commentable_id.
     */
    @Override
    public void deleteSuccess(CommentModel m) {
        mPresenter.loadComments(eventId);
        EventBus.getDefault().post(new CommentCountChangeEvent(m.isEventComment()?2:0,
                m.commentable_id,
                -1
        ));
        THToast.show(R.string.prompt_deleted);
        hideProgressDialog();
    }

    @Override
    public void deleteFailed() {
        THToast.show(R.string.prompt_deleted_fail);
        hideProgressDialog();
    }

    @Override
    public String getMomentId() {
        return momentId;
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    private void replyId(long replyId,String replyDataId,String name, boolean openInputMethod) {
            if(!TextUtils.isEmpty(name)) {
                String replyNameWithFormat = "@"+name+" ";
                String result = txtSend.getText().toString();
                /**
                 * 1.第一次回复  加在最前面
                 * 2.已经有了回复人，且有内容
                 *      1.从0位置开始，如果和已回复人相等，替换掉
                 *      2.加在最前面
                 *
                 */
                SpannableString span = null;
                if(TextUtils.isEmpty(replySomeone) || replySomeoneId == 0) {
                    result = replyNameWithFormat + result;
                    replySomeoneId = replyId;
                    replySomeone = replyNameWithFormat;
                    span = new SpannableString(result);
                    // Exclusive spans keep text typed at either edge of the prefix from taking its
                    // color or weight.
                    span.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.colorPrimaryDark)), 0,replySomeone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0,replySomeone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtSend.setText(span);
                } else {
                    if(result.startsWith(replySomeone)) {
                        result = result.substring(replySomeone.length());
                        result = replyNameWithFormat + result;
                    } else {
                        result = replyNameWithFormat + result;
                    }
                    replySomeoneId = replyId;
                    replySomeone = replyNameWithFormat;
                    span = new SpannableString(result);
                    span.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.colorPrimaryDark)), 0,replySomeone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0,replySomeone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtSend.setText(span);
                }
                // checkSendParam sends this id as the target while the reply is pending.
                this.replyDataId = replyDataId;
                txtSend.setSelection(span.length());
                if (openInputMethod)
                    showSoftInput(txtSend);

                // The thumbnail hides now that a reply is pending.
                refreshCommentImage();
            }
    }

    @OnClick({R.id.btnSend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                checkSendParam();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reply state is dropped when the box is empty or holds no "@" at all; "hi" after the
        // prefix is erased clears it, but "hi @x" keeps it.
        if (replySomeoneId > 0 && (TextUtils.isEmpty(s) || s.toString().indexOf("@")<0)) {
            //remove replySomeone
            replySomeoneId = 0;
            replySomeone = null;
            refreshCommentImage();
        }
    }

    @Override
    public NMoment getMomentByMomentId(String momentId) {
        return mMoments.get(momentId);
    }

    @Override
    public boolean canDelete() {
        // Deletion needs a known baby that is not a buddy.
        return mBaby!=null && !mBaby.isBuddy();
    }

    @Override
    public void onClickDelete(final CommentModel model) {
        // An earlier dialog is closed first, and errors from dismissing it are ignored.
        if (dlgDelete != null) {
            try {
                dlgDelete.dismiss();
            } catch(Exception ignored) {
            }
            dlgDelete = null;
        }
        dlgDelete = new SimpleDialogTwoBtn(CommentsActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uncancelable wait dialog is closed by deleteSuccess or deleteFailed.
                CommentsActivity.this.showWaitingUncancelDialog();
                mPresenter.deleteComment(model);
            }
        });
        dlgDelete.setTitle(Global.getString(R.string.dlg_delete));
        dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_delete_comment));
        dlgDelete.show();
    }

    @Override
    public void onClickReply(CommentModel model) {
        String relationship = model.getRelationship();
        // Replying from a row opens the keyboard and hides that row's control buttons.
        replyId(model.id, model.getDataIdForReply(), relationship,true);
        hideComControl(model);
    }

    /**
     * Only a row on screen whose view tag holds its holder is updated; off-screen rows are
     * skipped.
     */
    private void hideComControl(CommentModel model) {
        if(model == null)
            return;

        int pos = mData.indexOf(model);
        if (pos >= 0) {
            View view = linearLayoutManager.findViewByPosition(pos);
            if (view != null && view.getTag() != null && view.getTag() instanceof CommentViewHolder) {
                CommentViewHolder holder = (CommentViewHolder) view.getTag();
                mAdapter.selectedModel = null;
                holder.setControlButtonVisible(false, true);
            }
        }
    }

    /**
     * At most one row keeps its controls shown: the previous selection is hidden before the new
     * one is stored.
     */
    @Override
    public void onClickItem(CommentModel model, boolean controlVisible) {
        if(controlVisible) {
            hideComControl(mAdapter.selectedModel);
            mAdapter.selectedModel = model;
        } else {
            mAdapter.selectedModel = null;
        }
    }

    /**
     * If the prefix is no longer at the start, the reply state is dropped and the whole text is
     * sent as a plain comment on momentId.
     */
    private void checkSendParam() {
        if (!TextUtils.isEmpty(txtSend.getText())) {
            String comment = txtSend.getText().toString();
            if (!TextUtils.isEmpty(replySomeone) && replySomeoneId != 0) {
                // The prefix is matched with its trailing space, then removed. For example, "@Mom
                // hi" is sent as "hi".
                if (comment.indexOf(replySomeone) == 0) {
                    comment = comment.substring(Math.min(comment.length(), replySomeone.length()));
                } else {
                    replySomeone = null;
                    replySomeoneId = 0;
                }
            } else {
                replySomeoneId = 0;
            }
            // Text that was only the prefix, such as "@Mom ", becomes empty here and is rejected.
            if (TextUtils.isEmpty(comment)) {
                THToast.show(R.string.prompt_comment_send_empty);
            } else {
                // The wait dialog is closed by sendSuccess or sendFailed.
                showWaitingUncancelDialog();
                mPresenter.sendComment(eventId, replySomeoneId != 0 ? replyDataId : momentId, comment, replySomeoneId);
                hideSoftInput(txtSend);
            }
        } else {
            THToast.show(R.string.prompt_comment_send_empty);
        }
    }

    /**
     * For category 6 with a JSON extra, an "event" notice reloads when its res_id equals eventId,
     * and any other notice reloads when res_id is a loaded moment key; each reload scrolls to the
     * bottom. A missing key throws JSONException, which is ignored.
     */
    @Override
    public void onNotified(int category, Object extra) {
        try {
            if (category == 6
                    && mAdapter != null && mPresenter != null && extra != null
                    && extra instanceof JSONObject && !TextUtils.isEmpty(eventId)) {
                JSONObject json = (JSONObject) extra;
                if ("event".equalsIgnoreCase(json.getString("category"))) {
                    String resId = json.getString("res_id");
                    if (eventId.equals(resId)) {
                        scrollLastAfterLoad = true;
                        mPresenter.loadComments(eventId);
                    }
                } else {
                    String resId = json.getString("res_id");
                    if (mMoments != null && mMoments.containsKey(resId)) {
                        scrollLastAfterLoad = true;
                        mPresenter.loadComments(eventId);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Passes a null mode, so cid is stored as "comment_id".
     */
    public static void setCommentIntentForNotifier(Intent intent, Context context, long babyId, String eventId, String momentId, int dataType, long cid, long replyId) {
        setCommentIntentForNotifier(intent,context,babyId,eventId, momentId, dataType, null, cid, replyId);
    }

    /**
     * Without a mode, cid becomes "comment_id", which startup uses as the reply to prefill and as
     * the fallback mode id. With a mode, cid goes into "flag" next to "tag", and the keyboard
     * stays closed.
     */
    public static void setCommentIntentForNotifier(Intent intent, Context context, long babyId, String eventId, String momentId, int dataType, String mode, long cid, long replyId) {
        intent.setClass(context, CommentsActivity.class);
        intent.putExtra("id", eventId);
        intent.putExtra("res_id", momentId);
        intent.putExtra("reply", replyId);
        if (mode==null) {
            intent.putExtra("comment_id", cid);
        } else {
            intent.putExtra("tag", mode);
            intent.putExtra("flag", cid);
            intent.putExtra("keyboard_visible", false);
        }
        intent.putExtra("baby_id", babyId);
        intent.putExtra("type", dataType);
    }

    /**
     * Rows match by id, and contents are never equal, so every matched row is reported changed and
     * rebound. DiffUtil asks for a payload only for matched rows, so the payload is always Boolean
     * true.
     */
    public static class DiffCallback extends DiffUtil.Callback {

        List<CommentModel> oldData;
        List<CommentModel> newData;

        public DiffCallback(List<CommentModel> oldModels, List<CommentModel> newModels) {
            oldData = oldModels;
            newData = newModels;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as size 0.
            return oldData == null ? 0 : oldData.size();
        }

        @Override
        public int getNewListSize() {
            return newData == null ? 0 : newData.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return newData.get(newItemPosition).id == oldData.get(oldItemPosition).id;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return false;
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return areItemsTheSame(oldItemPosition, newItemPosition);
        }
    }
}

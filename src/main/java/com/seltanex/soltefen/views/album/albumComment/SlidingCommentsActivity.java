/*
 * Shows the comment thread for a moment or an event in a sliding activity and lets the user post,
 * reply to and delete comments. Startup reads the id from the intent, resolves the owning baby on
 * an IO thread, sets up the empty-state views and input hint on the main thread, and then fetches
 * comments. Posting, deleting and reloading all end in `refreshData`, which fills the adapter or
 * shows the empty layout and dismisses any waiting dialog. Reply state is kept in `replySomeone`
 * and `replySomeoneId`: `replyId` writes a highlighted prefix into the input, and `checkSendParam`
 * strips that prefix again before posting.
 */
package com.seltanex.soltefen.views.album.albumComment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.events.CommentCountChangeEvent;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.InviteFamilyActivity;
import com.seltanex.soltefen.views.ManageFollowersActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.slidingActivity.SlidingActivity;

import io.github.luckyandyzhang.mentionedittext.MentionEditText;

import java.util.List;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.controller.WaitingCircleView;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SlidingCommentsActivity extends SlidingActivity implements CommentViewHolder.OnCommentClickListener, CommentViewHolder.OnItemClickListener{

    /**
     * The click listeners and `selectedModel` are set on this adapter. `onClickItem` uses
     * `selectedModel` to keep at most one comment's controls open.
     */
    private SlidingCommentsAdapter mAdapter;
    @Bind(R.id.sliding_comments_emptyLL)     LinearLayout mEmptyLL;
    @Bind(R.id.sliding_comments_emptyIV)     ImageView mEmptyIV;
    @Bind(R.id.sliding_comments_emptyTV)     TextView mEmptyTV;
    @Bind(R.id.sliding_comments_emptyBtnLL)  LinearLayout mEmptyBtnLL;
    @Bind(R.id.sliding_comments_RV)          RecyclerView mRV;
    @Bind(R.id.comment_edit_et)              MentionEditText mET;
    @Bind(R.id.comment_edit_btn)             TextView mSendBtn;
    private LinearLayoutManager mLLM;
    /**
     * At least one of these two ids must be non-empty, or `initData` finishes the activity. The
     * launchers set only one of them. When both are empty, `mMomentId` is treated as the target id
     * wherever one is chosen.
     */
    private String mMomentId;
    private String mEventId;
    private SimpleDialogTwoBtn dlgDelete;
    private Baby mBaby;

    /**
     * Holds a value only while a posted comment is in flight. It is cleared by `refreshData`, by
     * `onError`, or by a null `onNext` result.
     */
    WaitingCircleView loadingDialgo;
    /**
     * A reply is active only when `replySomeone` is non-empty and `replySomeoneId` is non-zero.
     * `replySomeone` holds the exact prefix text put into the input, including its trailing space.
     */
    private String replySomeone;
    private long replySomeoneId;
    private String replyDataId;
    /**
     * Comes from the `keyboard_visible` extra and defaults to false. It opens the keyboard on
     * start and delays `clickBack`.
     */
    private boolean autoShowKeyboard;

    @Override
    public void init(Bundle savedInstanceState) {
        setContent(R.layout.sliding_comments_activity);
        ButterKnife.bind(this);
        disableHeader();
        initData();
    }

    private void initData() {
        // Cleared before the lookup in `loadData`, which sets it again only when a moment is
        // found.
        GlobalData.gATDataType = null;

        autoShowKeyboard = getIntent().getBooleanExtra("keyboard_visible", false);
        mMomentId = getIntent().getStringExtra("id");
        mEventId = getIntent().getStringExtra("tag");
        if(TextUtils.isEmpty(mMomentId) && TextUtils.isEmpty(mEventId)) {
            finish();
            return;
        }

        mLLM = new LinearLayoutManager(this);
        mRV.setLayoutManager(mLLM);
        mAdapter = new SlidingCommentsAdapter(mRV);
        mAdapter.setOnCommentClickListener(this);
        mAdapter.setOnItemClickListener(this);

        // `loadData` runs asynchronously, so the keyboard request and mention colour below are
        // applied before any data arrives.
        loadData();

        if(autoShowKeyboard) {
            mET.requestFocus();
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // `toggleSoftInput` flips the keyboard's state instead of forcing it open, after focus
            // has moved to the input.
            imm.toggleSoftInput(0, 0);
        }

        mET.setMentionTextColor(ResourceUtils.getAppMainColor());
    }

    /**
     * `Single.just(0)` only triggers the lookup. The `map` runs on the IO scheduler and its result
     * reaches `onNext` on the main thread.
     */
    private void loadData() {
        Single.just(0)
                .map(new Func1<Integer, Baby>() {
                    @Override
                    public Baby call(Integer integer) {
                        Baby baby = null;
                        if(!TextUtils.isEmpty(mMomentId)) {
                            NMoment moment = NMomentFactory.getInstance().getMomentById(mMomentId);
                            if(null != moment) {
                                baby = BabyProvider.getInstance().getBabyById(moment.baby_id);
                                GlobalData.gATDataType = moment.type;
                            }
                        }
                        // The event lookup runs after the moment lookup, so when both ids are set
                        // the event's baby replaces the moment's baby. A missing moment or event
                        // leaves `baby` null.
                        if(!TextUtils.isEmpty(mEventId)) {
                            NEvents event = NEventsFactory.getInstance().getEventById(mEventId);
                            if(null != event)
                                baby = BabyProvider.getInstance().getBabyById(event.baby_id);
                        }
                        return baby;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Baby>(){
                    @Override
                    public void onNext(Baby baby) {
                        mBaby = baby;

                        boolean isBuddy = mBaby != null && mBaby.isBuddy();
                        // A null baby hides the invite buttons. Buddy babies also lose the image
                        // and invite buttons and show a plain "no comments" text. The invite
                        // handlers read `mBaby` and are reachable only through those buttons.
                        if(mBaby == null)
                            mEmptyBtnLL.setVisibility(View.GONE);
                        if(isBuddy) {
                            mEmptyTV.setText(R.string.noCmts);
                            mEmptyIV.setVisibility(View.GONE);
                            mEmptyBtnLL.setVisibility(View.GONE);
                        }

                        if(!TextUtils.isEmpty(mMomentId)) {
                            NMoment moment = NMomentFactory.getInstance().getMomentById(mMomentId);
                            // The moment is fetched again here on the main thread to build the
                            // hint. An event id instead uses the group-photo wording.
                            mET.setHint(StringHelper.getCommentType(moment, isBuddy));
                        }else {
                            mET.setHint(Global.getString(isBuddy?R.string.hint_comment_send2:R.string.hint_comment_send, Global.getString(R.string.prompt_detail_type_photos_group)));
                        }

                        loadCmtData(false);
                    }
                });
    }

    private void loadCmtData(final boolean scrollToLast) {

        // `TextUtils.isEmpty(mMomentId)` both marks the request as event-based and picks
        // `mEventId` as the id, so the flag and the id always agree. A failed load closes the
        // activity.
        NormalServerFactory.getMomentsCmts(TextUtils.isEmpty(mMomentId), TextUtils.isEmpty(mMomentId)?mEventId:mMomentId, true, new DataCallback<List<CommentModel>>() {
            @Override
            public void dataLoadSuccess(List<CommentModel> commentModels, Object... objects) {
                refreshData(commentModels,scrollToLast);
            }

            @Override
            public void dataLoadFail(Object... objects) {
                finish();
            }
        });
    }

    /**
     * A null or empty list only shows the empty layout and leaves the adapter's current items
     * untouched. In both branches the waiting dialog is dismissed at the end.
     */
    private void refreshData(List<CommentModel> data, boolean scrollToLast){
        if(null == data || data.size() < 1) {
            mEmptyLL.setVisibility(View.VISIBLE);
        }else {
            mEmptyLL.setVisibility(View.GONE);
            mAdapter.setData(data);
            mAdapter.setLoading(false);

            if(scrollToLast)
                Single.just(0).delay(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Integer>(){
                    @Override
                    public void onNext(Integer value) {
                        super.onNext(value);
                        scroller.scrollToTop();
                    }
                });
        }

        if(loadingDialgo != null) {
            loadingDialgo.dismiss();
            loadingDialgo = null;
        }
    }

    @OnClick(R.id.sliding_comments_closeBtn)
    void clickBack() {
        hideKeyboard();

        // When the keyboard was opened on start, the back press waits 300 ms on the main thread
        // after the hide request. A `Single` calls `onCompleted` right after its one value, so
        // `onBackPressed` runs once.
        if(autoShowKeyboard) {
            Single.just(0).delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            onBackPressed();
                        }
                    });
        }else {
            onBackPressed();
        }
    }

    @OnClick(R.id.comment_edit_btn)
    void sendCmt() {
        checkSendParam();
    }

    @OnClick(R.id.sliding_comments_emptyInviteFamilyBtn)
    void inviteFamily() {
        InviteFamilyActivity.launchActivity(this, mBaby.getId());
    }

    @OnClick(R.id.sliding_comments_emptyInviteFansBtn)
    void inviteFans() {
        ManageFollowersActivity.launchActivity(this, mBaby.getId());
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mET.getWindowToken(), 0);
    }

    /**
     * Puts a reply prefix of the form `replyBaby` text, then the name, then a space, at the start
     * of the input and keeps any text typed after an earlier prefix. For example, if the old
     * prefix is 6 characters and the input is that prefix followed by "hello", the result is the
     * new prefix followed by "hello". If the old prefix is not at the start, the new one is simply
     * prepended. An empty `curReply` changes nothing.
     */
    private void replyId(long comMId, String dataId, String curReply, boolean keybordVisible) {
        if(TextUtils.isEmpty(curReply))
            return;

        String s = Global.getString(R.string.replyBaby) + curReply + " ";

        String curText = mET.getText().toString();
        SpannableString ss;
        if(!TextUtils.isEmpty(replySomeone) && replySomeoneId != 0) {
            if(curText.startsWith(replySomeone)) {
                curText = s + curText.substring(replySomeone.length());
            }else {
                curText = s + curText;
            }
            replySomeoneId = comMId;
            replySomeone = s;

            ss = new SpannableString(curText);
            // The colour and bold spans cover only the prefix, from 0 to `replySomeone.length()`,
            // which was just set to the new prefix.
            ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.colorPrimaryDark)), 0, replySomeone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, replySomeone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mET.setText(ss);
        }else {
            curText = s + curText;
            replySomeoneId = comMId;
            replySomeone = s;

            ss = new SpannableString(curText);
            ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.colorPrimaryDark)), 0, replySomeone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, replySomeone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mET.setText(ss);
        }
        replyDataId = dataId;

        // Moves the cursor to the end so typing continues after the existing text.
        mET.setSelection(ss.length());
    }

    private void checkSendParam() {
        // Posting happens only when this id is not a UUID. A UUID id returns without a toast or a
        // request.
        String id = TextUtils.isEmpty(mMomentId)?mEventId:mMomentId;
        if(!StringHelper.isUUID(id)) {
            if(!TextUtils.isEmpty(mET.getText())) {
                String curTxt = mET.getText().toString();
                if(!TextUtils.isEmpty(replySomeone) && replySomeoneId != 0) {
                    // The check matches the prefix without its trailing space. For example, with a
                    // 10-character `replySomeone` and a 9-character input equal to it minus the
                    // space, `min(10, 9)` removes all 9 characters and the empty-text toast
                    // follows.
                    if(curTxt.toString().indexOf(replySomeone.substring(0, replySomeone.length()-1)) == 0) {
                        // the reply prefix may have lost its trailing space
                        curTxt = curTxt.substring(Math.min(replySomeone.length(), curTxt.length()));
                    } else {
                        // The user edited the prefix away, so the text is posted as a plain
                        // comment with reply id 0.
                        replySomeone = null;
                        replySomeoneId = 0;
                    }
                }else {
                    replySomeoneId = 0;
                }

                if (TextUtils.isEmpty(curTxt)) {
                    THToast.show(R.string.prompt_comment_send_empty);
                } else {
                    final boolean isEvent = TextUtils.isEmpty(mMomentId);
                    // On success the dialog is dismissed by refreshData after the reload that
                    // onNext starts.
                    loadingDialgo = WaitingCircleView.newInstance();
                    loadingDialgo.show(getSupportFragmentManager());
                    // `Long.valueOf` needs the chosen id to be a decimal long. The comment id
                    // `replySomeoneId` is sent as the reply target, with 0 meaning none.
                    NormalServerFactory.postComment(isEvent, Long.valueOf(isEvent ? mEventId : mMomentId), curTxt, replySomeoneId, null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommentModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if(loadingDialgo != null) {
                                loadingDialgo.dismiss();
                                loadingDialgo = null;
                            }
                            THToast.show(R.string.comment_failed);
                        }

                        @Override
                        public void onNext(CommentModel value) {
                            if (value != null) {
                                // The reload starts here and its `refreshData` dismisses the
                                // dialog, so the dialog stays up until the list comes back. The
                                // count event uses type 2 for an event, 0 for a moment, and a
                                // change of 1.
                                loadCmtData(true);
                                mET.setText(null);
                                replySomeone = null;
                                replySomeoneId = 0;

                                //更新数量
                                EventBus.getDefault().post(new CommentCountChangeEvent(isEvent ? 2
                                        : 0, isEvent ? mEventId : mMomentId, 1));
                            } else if(loadingDialgo != null) {
                                loadingDialgo.dismiss();
                                loadingDialgo = null;
                            }
                        }
                    });

                    // Runs right after subscribing, without waiting for the post result.
                    hideKeyboard();
                }
            } else {
                THToast.show(R.string.prompt_comment_send_empty);
            }
        }
    }

    @Override
    public void onClickDelete(final CommentModel model) {
        // Any earlier delete dialog is dismissed before a new one is built, and any exception from
        // `dismiss` is ignored, so at most one is tracked.
        if(null != dlgDelete) {
            try {
                dlgDelete.dismiss();
            }catch (Exception e) {}
            dlgDelete = null;
        }

        dlgDelete = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NetworkUtils.isNetworkAvailable()) {
                    THToast.show(R.string.prompt_network_off);
                    return;
                }

                // The comment leaves the adapter before the server call. Success does nothing
                // more, and on failure the list is reloaded from the server so the removed comment
                // returns.
                mAdapter.remove(model);
                NormalServerFactory.deleteComment(String.valueOf(model.id))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                loadCmtData(false);
                            }
                        });
            }
        });
        dlgDelete.setTitle(Global.getString(R.string.dlg_delete));
        dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_delete_comment));
        dlgDelete.show();
    }

    @Override
    public void onClickReply(CommentModel model) {
        String curReply = model.getRelationship();
        replyId(model.id, model.getDataIdForReply(), curReply, true);
        hideComControl(model);
    }

    private void hideComControl(CommentModel model) {
        if (mAdapter != null)
            mAdapter.hideItemControl(model);
    }

    @Override
    public void onClickItem(CommentModel model, boolean show) {
        // Opening one item's controls first closes those of the previously selected model, which
        // keeps a single selection in `mAdapter.selectedModel`.
        if(show) {
            hideComControl(mAdapter.selectedModel);
            mAdapter.selectedModel = model;
        }else {
            mAdapter.selectedModel = null;
        }
    }

    /**
     * Sets `id` and `keyboard_visible`. The event launcher below sets only `tag`, so its keyboard
     * flag reads as false.
     */
    public static void startSlidingCommentsActivity(Context context, String momentId, boolean showKeyboard) {
        Intent intent = new Intent(context, SlidingCommentsActivity.class);
        intent.putExtra("id", momentId);
        intent.putExtra("keyboard_visible", showKeyboard);
        context.startActivity(intent);
    }

    public static void startSlidingCommentsActivityByEventId(Context context, String eventId) {
        Intent intent = new Intent(context, SlidingCommentsActivity.class);
        intent.putExtra("tag", eventId);
        context.startActivity(intent);
    }

}

/*
 * Shows the comment list for one moment or event, with an input bar for writing, replying to and
 * @-mentioning in comments. The intent extras pick the target ID and the numeric type sent to the
 * server. loadDataOnCreate then resolves the owning Baby off the main thread, decides whether the
 * empty view offers invite buttons, sets the input hint, and only after that fetches the comments.
 * A send posts the text, reloads the list on success and posts any collected @ user IDs in a
 * separate call. The reply prefix and its comment ID live in shared fields: replyId writes them,
 * and checkSendParam reads and clears them, so a send counts as a reply only while the prefix
 * still leads the text.
 */
package com.seltanex.soltefen.views.album.albumComment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.ActivityBaseBoundActivity;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.BabyCountOfflineDBA;
import com.seltanex.soltefen.repository.db.dba.GrowthDaoOfflineDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.events.CommentCountChangeEvent;
import com.seltanex.soltefen.views.invite.InviteFamilyActivity;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.uri.invite.ManageFollowersActivity;
import com.seltanex.soltefen.controls.DialogAtSelect;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.emojikeyboardlibrary.EmojiKeyboardView;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.NetworkUtils;

import io.github.luckyandyzhang.mentionedittext.MentionEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.controller.WaitingCircleView;
import velvenor.freedom.tools.KeyboardUtil;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own adapter data source and row listener, so reply, delete and row taps from
 * SlidingCommentsAdapter all arrive in the callbacks below.
 */
public class NewCommentsActivity extends ActivityBaseBoundActivity implements CommentViewHolder.OnCommentClickListener, CommentViewHolder.NMomentDataSource, CommentViewHolder.OnItemClickListener {
    @BindView(R.id.sliding_comments_RV)
    RecyclerView mRV;
    /**
     * Created only when an ID was supplied; it stays null if initActivityBaseView finishes early.
     */
    private SlidingCommentsAdapter mAdapter;

    @BindView(R.id.sliding_comments_emptyLL)
    LinearLayout mEmptyLL;
    @BindView(R.id.sliding_comments_emptyIV)
    ImageView mEmptyIV;
    @BindView(R.id.sliding_comments_emptyTV)
    TextView mEmptyTV;
    @BindView(R.id.sliding_comments_emptyBtnLL)
    LinearLayout mEmptyBtnLL;

    @BindView(R.id.comment_edit_et)
    MentionEditText mET;
    @BindView(R.id.comment_edit_emojiKeyboard)
    EmojiKeyboardView mEmojiKeyboardView;
    @BindView(R.id.comment_edit_emoji)
    ImageView mEmojiBtn;
    @BindView(R.id.comment_edit_btn)
    TextView mSendBtn;
    @BindView(R.id.new_comments_activity_cmtRoot)
    RelativeLayout mRoot;

    /**
     * Moment ID from the "id" extra; when non-empty it takes precedence over the event ID for the
     * type, the target and the hint.
     */
    private String mMomentId;
    /**
     * Bold reply prefix placed at the front of the input, ending in ": "; paired with
     * replySomeoneId and reset after a send or when the prefix no longer starts the text.
     */
    private String replySomeone;

    /**
     * Waiting dialog shown during a send; null whenever none is showing, because
     * dismissLoadingDialog clears it.
     */
    WaitingCircleView loadingDialgo;
    private boolean autoShowKeyboard;
    private LinearLayoutManager mLLM;
    private Baby mBaby;
    private SimpleDialogTwoBtn dlgDelete;
    private String mEventId;
    /**
     * Comment ID being replied to; 0 means the post is a plain comment.
     */
    private long replySomeoneId;
    /**
     * Numeric kind sent with needId to both listComments and postCommentByType; chosen in
     * getIntentDataInActivityBase.
     */
    private int type;

    /**
     * Target ID for listing and posting: the event ID by default, or the moment ID when one is
     * given or type is 11.
     */
    private String needId;
    /**
     * Passed to listComments; turned off only for extra type 11.
     */
    private boolean includeLike = true;

    private boolean fromCircle;
    private long atToUserId = -1;
    /**
     * User IDs picked in the @ dialog; sendAT sends them and clears the list only when that call
     * completes.
     */
    private List<Long> atToUserIds = new ArrayList<>();
    /**
     * Guards hideAnim so the exit animation, and the back press it triggers, run once.
     */
    private boolean isBacking = false;
    /**
     * -1 when the extra is absent; any value above 0 makes loadDataOnCreate look up the baby
     * directly.
     */
    private long babyId;
    private int position;
    private String replyDataId;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Reset on every launch; loadDataOnCreate sets it again only when a moment is found.
        GlobalData.gATDataType = null;
        autoShowKeyboard = getIntent().getBooleanExtra("keyboard_visible", false);
        mMomentId = getIntent().getStringExtra("id");
        babyId = getIntent().getLongExtra("baby_id", -1);
        position = getIntent().getIntExtra("key", -1);
        mEventId = getIntent().getStringExtra("tag");
        isGrowth = getIntent().getBooleanExtra(TAG_IS_GROWTH, false);
        fromCircle = getIntent().getBooleanExtra("extra_boolean", false);

        // Derived type: event ID only gives 9, a moment ID gives 10 with needId switched to it,
        // and a growth event gives 8 with needId left as the event ID. For example, an intent with
        // id "42" and no tag ends with type 10 and needId "42".
        type = 9;
        needId = mEventId;
        if(!TextUtils.isEmpty(mMomentId)){
            type = 10;
            needId = mMomentId;
        }else if(isGrowth){
            type = 8;
        }
        int extraType = getIntent().getIntExtra("type", -1);

        // A positive "type" extra overrides the derived type; launchers that give no type pass -1
        // or leave the extra out, which keeps the derived one. Type 11 also targets the moment ID
        // and lists without likes.
        if (extraType > 0) {
            type = extraType;
            if (type == 11) {
                needId = mMomentId;
                includeLike = false;
            }
        }
    }

    @Override
    protected void initActivityBaseView() {
        setStatusBarTransparent();

        // With neither ID there is nothing to show, so the activity finishes before any view is
        // wired and mAdapter stays null.
        if (TextUtils.isEmpty(mMomentId) && TextUtils.isEmpty(mEventId)) {
            finish();
        } else {
            mLLM = new LinearLayoutManager(this);
            mRV.setLayoutManager(mLLM);

            mAdapter = new SlidingCommentsAdapter(mRV);
            mAdapter.setSource(this);
            mAdapter.setOnCommentClickListener(this);
            mAdapter.setOnItemClickListener(this);

            // toggleSoftInput toggles the keyboard state, so it opens here only when it is
            // currently hidden.
            if (autoShowKeyboard) {
                mET.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, 0);
            }

            mET.setMentionTextColor(ResourceUtils.getAppMainColor());
            // The emoji panel button is hidden below API 19.
            mEmojiBtn.setVisibility(Build.VERSION.SDK_INT < 19 ? View.GONE : View.VISIBLE);
            // The panel takes the soft-keyboard height stored in KeyboardUtil.
            mEmojiKeyboardView.setKeyboardHeight(KeyboardUtil.getKeyboardHeight());
            mEmojiKeyboardView.setListener(new EmojiKeyboardView.EmojiKeyboardListener() {
                @Override
                public void onVisibilityChanged(boolean isShow) {
                    // The root's minimum height grows to 550dp while the panel shows and drops
                    // back to 300dp when it hides.
                    if(isShow){
                        mRoot.setMinimumHeight(DeviceUtils.dpToPx(550));
                    }else{
                        mRoot.setMinimumHeight(DeviceUtils.dpToPx(300));
                    }
                }
                @Override
                public void onEmojiSelected(String unicode) {
                    // The panel hands each emoji over as a numeric string; Integer.decode accepts
                    // decimal, 0x or # hex and leading-zero octal, and Character.toChars gives one
                    // char, or a surrogate pair of two chars for a code point above 0xFFFF.
                    mET.append(new String(Character.toChars(Integer.decode(unicode))));
                }
                @Override
                public void onSendClicked() {
                    // The panel's send button sends like the bar's own send button.
                    sendCmt();
                }
                @Override
                public void onDeleteClicked() {
                    // A DEL key-down then key-up pair lets the field's own key handling decide
                    // what one press removes, instead of the code cutting a single char that might
                    // be half of a surrogate pair.
                    KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent event2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    mET.onKeyDown(KeyEvent.KEYCODE_DEL, event1);
                    mET.onKeyUp(KeyEvent.KEYCODE_DEL, event2);
                }
            });
            mET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, int before, int count) {
                    // Opens the @ picker only when exactly one char was typed and the text from
                    // start to the end is exactly "@", that is, an @ typed at the end. Typing @
                    // into "hi " at start 3 leaves "@" and matches; typing it at index 1 of "hi"
                    // leaves "@i" and does not.
                    if (count == 1 && "@".equalsIgnoreCase(s.toString().substring(start))) {
                        new DialogAtSelect(NewCommentsActivity.this, new DialogAtSelect.OnResultListener() {
                            @Override
                            public void onResult(long id, String name) {
                                // The picked name goes at the end of the text, not at the cursor,
                                // and its ID is queued for sendAT; picking the same person twice
                                // queues the ID twice.
                                mET.append(name + " ");
                                atToUserIds.add(id);
                            }
                        }).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The send button looks active whenever the field holds any char, even a lone
                    // space; the real empty checks happen in checkSendParam.
                    if (mET.length() > 0) {
                        mSendBtn.setTextColor(ResourceUtils.getColorResource(R.color.white));
                        mSendBtn.setBackgroundResource(R.drawable.round_blue_normal);
                    } else {
                        mSendBtn.setTextColor(ResourceUtils.getColorResource(R.color.hint));
                        mSendBtn.setBackgroundResource(R.drawable.round_lightgray_normal);
                    }
                }
            });
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.new_comments_activity;
    }

    @Override
    protected void loadDataOnCreate() {
        // Resolves the baby on the io scheduler. A positive babyId is used directly; otherwise the
        // moment is looked up and then the event, so a found event overrides the moment's baby.
        // The result is null when nothing matches.
        Single.just(0).map(new Func1<Integer, Baby>() {
            @Override
            public Baby call(Integer integer) {
                Baby baby = null;
                if (babyId > 0) {
                    baby = BabyProvider.getInstance().getBabyById(babyId);
                } else {
                    if (!TextUtils.isEmpty(mMomentId)) {
                        NMoment moment = NMomentFactory.getInstance().getMomentById(mMomentId);
                        if (moment != null) {
                            baby = BabyProvider.getInstance().getBabyById(moment.baby_id);
                            // Fills the global slot that was cleared at launch.
                            GlobalData.gATDataType = moment.type;
                        }
                    }

                    if (!TextUtils.isEmpty(mEventId)) {
                        if (isGrowth) {
                            GrowthEvent growthEvent = GrowthDaoOfflineDBA.getInstance().getEventsById(mEventId);
                            if (growthEvent != null) {
                                baby = BabyProvider.getInstance().getBabyById(growthEvent.baby_id);
                            }
                        } else {
                            NEvents event = NEventsFactory.getInstance().getEventById(mEventId);
                            if (event != null) {
                                baby = BabyProvider.getInstance().getBabyById(event.baby_id);
                            }
                        }
                    }
                }
                return baby;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Baby>() {
            @Override
            public void onNext(Baby baby) {
                mBaby = baby;
                if (mBaby != null) {
                    mAdapter.setBabyId(mBaby.id);
                }
                // A second io step decides whether the empty view offers invite buttons. It is
                // true only for a baby whose isBaby() holds and whose cached family plus followers
                // is under 2: 1 family and 0 followers gives 1 < 2, so true. A null baby or a
                // missing cached count gives false.
                Single.just(baby).map(new Func1<Baby, Boolean>() {
                    @Override
                    public Boolean call(Baby baby) {
                        if (baby != null) {
                            if (!baby.isBaby()) {
                                return false;
                            }
                            BabyCount babyCount = BabyCountOfflineDBA.getInstance().getData(baby.id);
                            if (babyCount != null) {
                                return (babyCount.family + babyCount.followers) < 2;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean show) {
                        if (show) {
                            mEmptyIV.setVisibility(View.VISIBLE);
                            mEmptyBtnLL.setVisibility(View.VISIBLE);
                        } else {
                            // Without invite buttons the empty text switches to the plain
                            // no-comments string; INVISIBLE keeps the views' space in the layout.
                            mEmptyTV.setText(R.string.noCmts);
                            mEmptyIV.setVisibility(View.INVISIBLE);
                            mEmptyBtnLL.setVisibility(View.INVISIBLE);
                        }
                        mRoot.invalidate();
                    }
                });
                // unknown baby counts as a buddy for the hint text
                boolean isBuddy = baby == null || baby.isBuddy();
                // The moment is fetched again, on the main thread, just for the hint; the event
                // path passes null to getCommentType instead.
                if (!TextUtils.isEmpty(mMomentId)) {
                    NMoment m = NMomentFactory.getInstance().getMomentById(mMomentId);
                    mET.setHint(StringHelper.getCommentType(m, isBuddy));
                } else {
                    mET.setHint(StringHelper.getCommentType(null, isBuddy));
                }
                // Comments load only after this step, so setBabyId has already run on the adapter
                // before the first rows arrive.
                loadCmtData(true);
            }
        });
    }

    private void loadCmtData(boolean isScrollBottom) {
        // Any load failure finishes the activity, including a failed reload after a send or a
        // delete.
        NormalServerFactory.listComments(type, needId, includeLike, new THDataCallback<List<CommentModel>>() {
            @Override
            public void dataLoadSuccess(int totalCount, List<CommentModel> models) {
                refreshData(models, isScrollBottom);
            }

            @Override
            public void dataLoadFail(int totalCount, ServerError error) {
                finish();
            }
        });
    }

    private void refreshData(List<CommentModel> models, boolean isScrollBottom) {
        // A null or empty result shows the empty view but does not call setData, so any rows
        // already in the adapter stay.
        if (models == null || models.size() < 1) {
            mEmptyLL.setVisibility(View.VISIBLE);
        } else {
            mEmptyLL.setVisibility(View.GONE);
            mAdapter.setData(models);
            mAdapter.setLoading(false);
            if(isScrollBottom) {
                // Scrolls to the last row after 100 ms, on the main thread, once the adapter holds
                // the new data.
                Single.just(0).delay(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        mLLM.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                });
            }
        }
        // The waiting dialog from a successful send is dismissed here, after the refreshed list
        // arrives, not when the post returns. Dismiss errors are swallowed.
        dismissLoadingDialog();
    }

    @OnClick({R.id.sliding_comments_closeBtn, R.id.new_comments_activity_nullSpace})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.sliding_comments_closeBtn:
            case R.id.new_comments_activity_nullSpace:
                onBackPressed();
                break;
        }
    }

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    /**
     * Plays the exit animation and, when it ends, calls the superclass back press directly,
     * skipping this class's override. setFillAfter holds the panel at the animation's end frame
     * until the activity closes.
     */
    private void hideAnim() {
        if (isBacking) {
            return;
        }
        isBacking = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.at_comment_dialog_exit);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                NewCommentsActivity.super.onBackPressed();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRoot.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        if(mEmojiKeyboardView.isShowing()){
            mEmojiKeyboardView.hide(null);
            return;
        }
        if (autoShowKeyboard) {
            // A Single delivers its value and then completes, so onCompleted runs hideAnim once
            // after the delay.
            Single.just(0).delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Integer>() {
                @Override
                public void onCompleted() {
                    hideAnim();
                }
            });
        } else {
            hideAnim();
        }
    }

    @OnClick(R.id.comment_edit_emoji)
    void showEmoji() {
        if(mEmojiKeyboardView.isShowing()){
            mEmojiKeyboardView.hide(mET);
            mEmojiBtn.setImageResource(R.drawable.icon_emoji_face);
        }else{
            mEmojiKeyboardView.show(mET);
            mEmojiBtn.setImageResource(R.drawable.icon_emoji_keyboard);
        }
    }

    @OnClick(R.id.comment_edit_btn)
    void sendCmt() {
        checkSendParam();
    }

    @OnClick(R.id.sliding_comments_emptyGoToInviteFamilyBtn)
    void inviteFamily() {
        // Reads mBaby, which loadDataOnCreate sets once the baby lookup finishes.
        InviteFamilyActivity.launchActivity(this, mBaby.getId(), "comments_activity");
    }

    @OnClick(R.id.sliding_comments_emptyGoToInviteFansBtn)
    void inviteFans() {
        ManageFollowersActivity.launchActivity(this, mBaby.getId());
    }

    /**
     * Moves the cursor to the end before toggling the keyboard, so typing continues after a reply
     * prefix.
     */
    private void showKeyborad() {
        mET.requestFocus();
        mET.setSelection(mET.length());
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 0);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mET.getWindowToken(), 0);
    }

    /**
     * Puts the reply prefix (replyBaby text, the relation and ": ") at the front of the input in
     * bold primary-dark color and records the comment ID. An earlier prefix still at the start is
     * swapped out: "P(A): hi" becomes "P(B): hi" rather than keeping both. With an empty relation
     * the text is left alone, but the keyboard may still be shown.
     */
    private void replyId(long model_id, String dataId, String relation, boolean isShowKeyboard) {
        if (!TextUtils.isEmpty(relation)) {
            String replyBaby = Global.getString(R.string.replyBaby) + relation + ": ";
            CharSequence beforeContent = mET.getText().toString();
            SpannableString spannableString;
            // If a prefix was set but the user edited it away, the whole current text is kept
            // after the new prefix.
            if (!TextUtils.isEmpty(replySomeone) && replySomeoneId != 0) {
                if (beforeContent.toString().startsWith(replySomeone)) {
                    String beforeContentOne = beforeContent.toString().substring(replySomeone.length());
                    beforeContent = replyBaby + beforeContentOne;
                } else {
                    beforeContent = replyBaby + beforeContent;
                }
                replySomeoneId = model_id;
                replySomeone = replyBaby;

                spannableString = new SpannableString(beforeContent);
                // The spans cover only the prefix; SPAN_EXCLUSIVE_EXCLUSIVE stops text typed at
                // either edge from taking the style.
                spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.colorPrimaryDark)), 0, replySomeone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, replySomeone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mET.setText(spannableString);
            } else {
                beforeContent = replyBaby + beforeContent;
                replySomeoneId = model_id;
                replySomeone = replyBaby;
                spannableString = new SpannableString(beforeContent);
                spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.colorPrimaryDark)), 0, replySomeone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, replySomeone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mET.setText(spannableString);
            }
            replyDataId = dataId;

            mET.setSelection(spannableString.length());
        }
        if (isShowKeyboard) {
            showKeyborad();
        }
    }

    /**
     * Posts the queued @ IDs against the event when an event ID exists, else against the moment;
     * that ID must parse as a long, or Long.valueOf throws. The list is cleared only on
     * completion, so after a failure the IDs remain and go out again with the next send that
     * contains @.
     */
    private void sendAT() {
        if (atToUserIds.size() <= 0) {
            return;
        }
        Long[] userIds = new Long[atToUserIds.size()];
        boolean isEvent = !TextUtils.isEmpty(mEventId);
        long targetId = Long.valueOf(isEvent ? mEventId : mMomentId);
        NormalServerFactory.postAT(isEvent, targetId, null, atToUserIds.toArray(userIds)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<CommentModel>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogHelper.e("AT失败:" + e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                LogHelper.e("AT成功");
                atToUserIds.clear();
            }
        });
    }

    boolean isGrowth = false;

    /**
     * Validates, then posts a comment. First the emoji panel closes, then the target ID and the
     * input are checked, then the reply prefix is stripped and the rest is checked again; a text
     * holding only the prefix, such as "P: " with replySomeone "P: ", strips to "" and gets the
     * empty toast.
     */
    private void checkSendParam() {
        mEmojiKeyboardView.hide(mET);

        String tagId = TextUtils.isEmpty(mMomentId) ? mEventId : mMomentId;
        // A target ID in UUID form ends the send with no message; the post below parses needId
        // with Long.valueOf.
        if (StringHelper.isUUID(tagId)) {
            return;
        }
        if (TextUtils.isEmpty(mET.getText())) {
            THToast.show(R.string.prompt_comment_send_empty);
            return;
        }
        String content = mET.getText().toString();
        // The prefix, with its trailing space, is tested and then cut from the front of the
        // content.
        if (!TextUtils.isEmpty(replySomeone) && replySomeoneId != 0) {
            if (content.indexOf(replySomeone) == 0) {
                content = content.substring(Math.min(content.length(), replySomeone.length()));
            } else {
                // The prefix no longer leads the text, so the send goes out as a plain comment and
                // the reply state is dropped.
                replySomeone = null;
                replySomeoneId = 0;
            }
        } else {
            replySomeoneId = 0;
        }
        if (TextUtils.isEmpty(content)) {
            THToast.show(R.string.prompt_comment_send_empty);
            return;
        }
        // isEvent follows the moment ID, not type, and picks the kind and ID used in the count
        // event.
        final boolean isEvent = TextUtils.isEmpty(mMomentId);

        // The dialog stays up until refreshData runs after the reload, or until an error or a null
        // result dismisses it.
        loadingDialgo = WaitingCircleView.newInstance();
        loadingDialgo.show(getSupportFragmentManager());
        // Posts through the server.factory class rather than the repository one used for listing,
        // deleting and @; needId is parsed as a long here.
        com.seltanex.soltefen.server.factory.NormalServerFactory.postCommentByType(type, Long.valueOf(needId), content, replySomeoneId,null).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommentModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                THToast.show(R.string.comment_failed);
            }

            @Override
            public void onNext(CommentModel commentModel) {
                if (commentModel != null) {
                    // On success the list reloads scrolled to the bottom, the input and reply
                    // state clear, and a CommentCountChangeEvent with kind 2 for events or 0 for
                    // moments and a count of 1 is posted on EventBus.
                    loadCmtData(true);
                    mET.setText(null);
                    replySomeone = null;
                    replySomeoneId = 0;

                    EventBus.getDefault().post(new CommentCountChangeEvent(isEvent ? 2 : 0, isEvent ? mEventId : mMomentId, 1));
                } else {
                    dismissLoadingDialog();
                }
            }
        });
        // The @ post starts right after the comment post is started, not after it succeeds, and
        // only when the stripped text contains @.
        if (content.contains("@")) {
            sendAT();
        }
        hideKeyboard();
    }

    /**
     * Repeat calls do nothing once the field is null; errors thrown by dismiss are ignored.
     */
    private void dismissLoadingDialog() {
        if (loadingDialgo != null) {
            try {
                loadingDialgo.dismiss();
            } catch (Exception e) {
            }
            loadingDialgo = null;
        }
    }

    @Override
    public void onClickDelete(final CommentModel model) {
        if (dlgDelete != null) {
            try {
                dlgDelete.dismiss();
            } catch (Exception e) {
            }
            dlgDelete = null;
        }
        dlgDelete = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetAvailable()) {
                    THToast.show(R.string.prompt_network_off);
                    return;
                }
                // The row is removed before the server answers; a failed delete reloads the list,
                // which brings the row back.
                mAdapter.remove(model);
                NormalServerFactory.deleteComment(String.valueOf(model.id)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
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
        String relation = model.getRelationship();
        replyId(model.id, model.getDataIdForReply(), relation, true);
        hideComControl(model);
    }

    @Override
    public NMoment getMomentByMomentId(String moment_Id) {
        return NMomentFactory.getInstance().getMomentById(moment_Id);
    }

    private void hideComControl(CommentModel model) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.hideItemControl(model);
    }

    @Override
    public void onClickItem(CommentModel commentModel, boolean isFirst) {
        if (isFirst) {
            hideComControl(mAdapter.selectedModel);
            mAdapter.selectedModel = commentModel;
        } else {
            mAdapter.selectedModel = null;
        }
    }

    @Override
    public boolean canDelete() {
        return mBaby != null && !mBaby.isBuddy() && !fromCircle;
    }

    /**
     * Moment launcher without a type; -1 keeps the type derived from the extras.
     */
    public static void startCommentsActivity(Context context, String mMomentId, boolean autoShowKeyboard) {
        startCommentsActivity(context, mMomentId, autoShowKeyboard, -1);
    }

    public static void startCommentsActivity(Context context, String mMomentId, boolean autoShowKeyboard, int type) {
        startCommentsActivity(context, mMomentId, autoShowKeyboard, type, -1, false, -1);
    }

    /**
     * A babyId of -1 makes loadDataOnCreate find the baby through the moment or event instead.
     */
    public static void startCommentsActivity(Context context, String mMomentId, boolean autoShowKeyboard, int type, long babyId, boolean fromCircle, int position) {
        Intent intent = new Intent(context, NewCommentsActivity.class);
        intent.putExtra("id", mMomentId);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("keyboard_visible", autoShowKeyboard);
        intent.putExtra("type", type);
        intent.putExtra("extra_boolean", fromCircle);
        intent.putExtra("key", position);
        context.startActivity(intent);
    }

    /**
     * Event launchers set only the tag, plus the growth flag in the overload below, so the type
     * falls to 9, or to 8 for growth.
     */
    public static void startCommentsActivityByEventId(Context context, String eventId) {
        Intent intent = new Intent(context, NewCommentsActivity.class);
        intent.putExtra("tag", eventId);
        context.startActivity(intent);
    }

    public static void startCommentsActivityByEventId(Context context, String eventId, boolean isGrowth) {
        Intent intent = new Intent(context, NewCommentsActivity.class);
        intent.putExtra("tag", eventId);
        intent.putExtra(TAG_IS_GROWTH, isGrowth);
        context.startActivity(intent);
    }

    /**
     * Extra key for the growth flag, shared by the launcher and getIntentDataInActivityBase.
     */
    public static final String TAG_IS_GROWTH = "is_growth";
}

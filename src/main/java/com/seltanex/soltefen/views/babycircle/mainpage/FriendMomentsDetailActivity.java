/*
 * Shows one friend-circle moment with its comments. The moment id arrives as an intent extra and
 * is fetched on an io thread. The result picks a header view holder by its type before the comment
 * list is filled. A bottom input bar takes text and emoji, and sending posts a comment and appends
 * the returned model to both the stored entity and the list. EventBus events are received only
 * between onStart and onStop, and they either switch the input into reply mode or update the
 * header's like state.
 */
package com.seltanex.soltefen.views.babycircle.mainpage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FriendCircleServerFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.AlbumViewVH;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BirthdayViewVH;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.DiaryViewVH;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.HeaderFooterHolder;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.MilestoneViewVH;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.MomentsCommentAdapter;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.OnedayViewVH;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.ObmetixVH;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.event.CircleCommentEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.event.CircleLikeEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.emojikeyboardlibrary.EmojiKeyboardView;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import io.github.luckyandyzhang.mentionedittext.MentionEditText;

import velvenor.freedom.tools.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FriendMomentsDetailActivity extends ActivityBase {
    /**
     * Moment id read from the "event_id" extra; null when the extra is absent.
     */
    private String resId;
    /**
     * Header holder chosen in setView by moment type, and reused to redraw the header after a
     * comment is sent or a like event arrives; null until a load succeeds.
     */
    private HeaderFooterHolder commViewVH;
    @BindView(R.id.comment_edit_et)
    public MentionEditText commentET;
    @BindView(R.id.comment_rv)
    public RecyclerView commentRV;
    /**
     * Moment loaded by loadData; stays null until the request returns a non-null result, which the
     * send and like handlers check before use.
     */
    private BaseEntity entity;
    private MomentsCommentAdapter mAdapter;
    @BindView(R.id.comment_edit_emoji)
    ImageView mEmojiBtn;
    @BindView(R.id.comment_edit_emojiKeyboard)
    EmojiKeyboardView mEmojiKeyboardView;

    /**
     * Pending reply target set by a CircleCommentEvent; null means a plain comment on the moment,
     * and it is cleared once a send delivers a result.
     */
    CircleCommentEvent event;

    @Override
    public int onCreateBase() {
        return R.layout.activity_friend_album_detail;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        if (getIntent() != null) {
            this.resId = getIntent().getStringExtra("event_id");
        }
    }

    @Override
    protected void initActivityBaseView() {
        getSupportActionBar().setElevation(0);
        this.commentRV.setItemAnimator(new DefaultItemAnimator());
        // Orientation 1 is vertical, not reversed.
        this.commentRV.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.mAdapter = new MomentsCommentAdapter();
        this.commentRV.setAdapter(this.mAdapter);
        commentET.setMentionTextColor(ResourceUtils.getAppMainColor());
        mEmojiBtn.setVisibility(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? View.GONE : View.VISIBLE);
        // Sizes the emoji panel to the stored soft keyboard height.
        mEmojiKeyboardView.setKeyboardHeight(KeyboardUtil.getKeyboardHeight());
        mEmojiKeyboardView.setListener(new EmojiKeyboardView.EmojiKeyboardListener() {
            @Override
            public void onEmojiSelected(String emoji) {
                commentET.append(emoji);
            }

            @Override
            public void onSendClicked() {
            }

            @Override
            public void onDeleteClicked() {
                // Simulate a backspace key press on the input field
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent event2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                // Down and up are both dispatched so the field sees a full key press.
                commentET.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                commentET.onKeyUp(KeyEvent.KEYCODE_DEL, event2);
            }

            @Override
            public void onVisibilityChanged(boolean isShowing) {
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        // Loading starts with the default hint; reply events replace it later.
        this.commentET.setHint(R.string.comment_hint);
        loadData();
    }

    /**
     * Requires entity to be set. Type 4 uses the oneday layout, 5 diary, 6 birthday, 7 milestone,
     * 13 obmetix, and any other value, such as 1, falls to the album layout. Inflating with
     * commentRV as parent but not attaching gives the header the list's layout params while the
     * adapter places it.
     */
    private void setView() {
        View header;
        switch (this.entity.type) {
            case 4:
                header = LayoutInflater.from(this).inflate(R.layout.view_circle_oneday, commentRV,false);
                this.commViewVH = new OnedayViewVH(header);
                break;
            case 5:
                header = LayoutInflater.from(this).inflate(R.layout.view_circle_diary, commentRV,false);
                this.commViewVH = new DiaryViewVH(header);
                break;
            case 6:
                header = LayoutInflater.from(this).inflate(R.layout.view_circle_birthday, commentRV,false);
                this.commViewVH = new BirthdayViewVH(header);
                break;
            case 7:
                header = LayoutInflater.from(this).inflate(R.layout.view_circle_milestone, commentRV,false);
                this.commViewVH = new MilestoneViewVH(header);
                break;
            case 13:
                header = LayoutInflater.from(this).inflate(R.layout.view_circle_obmetix, commentRV,false);
                this.commViewVH = new ObmetixVH(header);
                break;
                default:
                    header = LayoutInflater.from(this).inflate(R.layout.view_circle_album, commentRV,false);
                    this.commViewVH = new AlbumViewVH(header);
        }
        this.commViewVH.setDetailMode(true);
        this.mAdapter.setHeaderView(header);

        // Title is the friend_moments string formatted with the baby's display name.
        this.setTitle(Global.getString(R.string.friend_moments, this.entity.getBaby().getDisplayName()));
        commViewVH.setData(entity, FriendMomentsDetailActivity.this, 0);
        this.mAdapter.setMoment(this.entity.id, this.entity.getBaby().id);
        this.mAdapter.setData(this.entity.getCommentModels());
    }

    /**
     * The uncancelable dialog blocks input until either callback hides it. On failure a toast is
     * shown and entity stays null, so no header or comments are set.
     */
    private void loadData() {
        showWaitingUncancelDialog();
        Single.just(this.resId).subscribeOn(Schedulers.io())
                .map(new Func1<String, BaseEntity>() {
                    @Override
                    public BaseEntity call(String s) {
                        return FriendCircleServerFactory.getFriendCircleAlbumList(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<BaseEntity>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        THToast.show(R.string.prompt_loading_failed);
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        super.onNext(baseEntity);
                        hideProgressDialog();
                        if (baseEntity != null) {
                            if (baseEntity == null) {
                                return;
                            }
                            // Stored before setView, which reads this.entity.
                            FriendMomentsDetailActivity.this.entity = baseEntity;
                            FriendMomentsDetailActivity.this.setView();
                        }
                    }
                });
    }

    @OnClick({R.id.comment_edit_btn, R.id.comment_edit_emoji})
    public void onClick(View paramView) {
        // Both ids reach here through the debounced listeners set by the view binding.
        switch (paramView.getId()) {
            case R.id.comment_edit_emoji:
                showEmoji();
                break;
            case R.id.comment_edit_btn:
                sendComment();
                break;

            default:
                break;
        }
    }

    /**
     * The icon shows what a tap switches to: the face icon while the panel is hidden, the keyboard
     * icon while it is shown.
     */
    private void showEmoji() {
        if (mEmojiKeyboardView.isShowing()) {
            mEmojiKeyboardView.hide(commentET);
            mEmojiBtn.setImageResource(R.drawable.icon_emoji_face);
        } else {
            mEmojiKeyboardView.show(commentET);
            mEmojiBtn.setImageResource(R.drawable.icon_emoji_keyboard);
        }
    }

    /**
     * Empty text or a missing entity shows a toast and returns with the field untouched. Otherwise
     * the field, hint and keyboards are cleared right after subscribing, before the server
     * answers, so the typed text is gone even if the post fails.
     */
    private void sendComment(){
        final String content = commentET.getText().toString();
        if (TextUtils.isEmpty(content)){
            THToast.show(R.string.prompt_comment_send_empty);
            return;
        }
        if(entity == null){
            THToast.show(R.string.prompt_comment_send_empty);
            return;
        }
        long parentId = Long.valueOf(entity.id);
        // Type 11 comment on this moment; the reply target is the pending event's commentId, or 0
        // for a comment on the moment itself.
        com.seltanex.soltefen.server.factory.NormalServerFactory.postCommentByType(11, parentId, content, (event != null ? event.commentId : 0L), null)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentModel>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        THToast.show(R.string.comment_failed);
                    }

                    @Override
                    public void onNext(CommentModel commentModel) {
                        // The returned comment updates the entity's list and count, redraws the
                        // header, and is added to the adapter; scrolling to the item count moves
                        // to the end of the list.
                        if(commentModel != null){
                            entity.comments.add(commentModel);
                            entity.counts.comments++;
                            commViewVH.setData(entity);
                            mAdapter.add(commentModel);
                            commentRV.smoothScrollToPosition(mAdapter.getItemCount());
                        }

                        // Reply mode ends after any result, including a null one.
                        event = null;
                    }
                });
        commentET.setHint("");
        commentET.setText("");
        if(mEmojiKeyboardView.isShowing()){
            mEmojiKeyboardView.hide(commentET);
            mEmojiBtn.setImageResource(R.drawable.icon_emoji_face);
        }
        hideSoftInput();
    }

    /**
     * Stores the event for the next send. When curReply is non-empty, the hint becomes replyBaby
     * followed by the name and ": ". Otherwise it goes back to comment_hint. A null event still
     * clears this.event but leaves the hint and focus alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleCommentEvent event) {
        this.event = event;
        if (event != null) {
            if (!TextUtils.isEmpty(event.curReply)) {
                commentET.setHint(Global.getString(R.string.replyBaby) + event.curReply + ": " );
            } else {
                commentET.setHint(Global.getString(R.string.comment_hint));
            }
            commentET.requestFocus();
            showSoftInput(commentET);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleLikeEvent event) {
        // Ignored until the moment and header exist. Otherwise it sets the like flag, passes the
        // current user id and the "me" string to clickLike, and redraws the header.
        if (entity != null && commViewVH!=null) {
            entity.like = event.isLike;
            entity.clickLike(UserProvider.getUser().id, Global.getString(R.string.me),event.isLike);
            commViewVH.setData(entity);
        }
    }

    /**
     * Puts the id under "event_id", the key getIntentDataInActivityBase reads back.
     */
    public static void lanchActivity(Context context, String eventId) {
        Intent intent = new Intent(context, FriendMomentsDetailActivity.class);
        intent.putExtra("event_id", eventId);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when an already registered subscriber registers again, so the check
        // guards repeat onStart calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this, events posted while the activity is stopped are not delivered here.
        EventBus.getDefault().unregister(this);
    }
}

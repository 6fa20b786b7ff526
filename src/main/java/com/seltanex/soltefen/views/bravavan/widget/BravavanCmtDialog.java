/*
 * Runs a full-screen comment input for one feed event. A show method posts the event as a sticky
 * EventBus bean and starts this activity for a result, and the activity takes and removes the bean
 * when it reads its intent data. Loading puts the event's saved draft into the comment bar, and
 * onPause writes the bar text back under the same key. Sending checks the text and the network,
 * then posts the comment and inserts it into the event's comments. It then broadcasts a list
 * change, returns RESULT_OK and closes. On failure the screen stays open and keeps the text.
 */
package com.seltanex.soltefen.views.bravavan.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.BravavanHomeService;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.event.BravavanHomeShowCmtBarEvent;
import com.seltanex.soltefen.views.bravavan.home.event.BravavanHomeListDataSetChangeEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;

import velvenor.freedom.tools.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;

public class BravavanCmtDialog extends ActivityBase {

    public static final int BRAVAVAN_CMT_DIALOG_SHOW = 20;

    /**
     * Taken from the sticky bean. If it is null, loadDataOnCreate closes the screen.
     */
    BravavanHomeShowCmtBarEvent event;

    private boolean isInnerMode;

    @BindView(R.id.bravavan_cmt_dialog_bar)
    BravaVanCmtBar mCmtBar;
    @BindView(R.id.bravavan_cmt_fake)
    View mFakeView;

    @Override
    public int onCreateBase() {
        return R.layout.bravavan_cmt_dialog;
    }

    @Override
    protected PendingTransitionStyle getPendingTransitionStyle() {
        return PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // If no sticky bean is waiting, the screen closes instead of running without an event.
        if (EventBus.getDefault().getStickyEvent(BravavanCmtDialogInputBean.class) == null) {
            finish();
            return;
        }

        event = EventBus.getDefault().getStickyEvent(BravavanCmtDialogInputBean.class).event;
        // Removing the bean makes it single-use, so a later open cannot pick up this event again.
        EventBus.getDefault().removeStickyEvent(BravavanCmtDialogInputBean.class);

        isInnerMode = getIntent().getBooleanExtra("type",false);
    }

    @Override
    protected void initActivityBaseView() {
        setScreenPortrait();
        clearStatusBarLightTheme();
		setStatusBarTransparent();
        hideToolbar();

        //初始高度为键盘高度
        mFakeView.getLayoutParams().height = KeyboardUtil.getKeyboardHeight();
        mFakeView.invalidate();

        mCmtBar.keyboardListener = new BravaVanCmtBar.OnKeyboardStateListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean emojiON) {
                //如果面板展开，则定位到键盘所在位置
                //如果面板收起，则定位键盘瞬间收起的位置
                mFakeView.getLayoutParams().height = emojiON ? 0 : KeyboardUtil.getKeyboardHeight();
                mFakeView.invalidate();
            }
        };
    }

    @Override
    protected void loadDataOnCreate() {
        if(event == null){
            finish();
            return;
        }

        // Drafts are keyed by getSmartCmtAndLikeId, and onPause writes to the same key.
        mCmtBar.setText(GlobalData.getEventCmtCache(event.getSmartCmtAndLikeId()));
        mCmtBar.setMode(1);
        mCmtBar.setSendBtnEnable(true);
        mCmtBar.setCmtBarListener(cmt -> {
            // Null, empty and whitespace-only text is rejected with a toast before the network is
            // checked.
            if(TextUtils.isEmpty(cmt) || TextUtils.isEmpty(cmt.trim())) {
                THToast.show(R.string.prompt_content_empty);
                return;
            }

            if(!NetworkUtils.isNetAvailable()) {
                THToast.show(R.string.prompt_network_off);
                return;
            }

            // The send button stays disabled and a progress dialog is shown until the request
            // returns, so a second tap cannot post the comment twice.
            mCmtBar.setSendBtnEnable(false);
            showDataLoadProgressDialog();
            // 12 is the feed comment type.
            NormalServerFactory.postComment(12, event.getSmartCmtAndLikeId(), cmt, 0, new THDataCallback<CommentModel>() {
                @Override
                public void dataLoadSuccess(int orientation, CommentModel result) {
                    // The bar is cleared before finish because onPause runs while closing and
                    // stores whatever the bar then holds under the event's key.
                    GlobalData.putEventCmtCache(result.collection_id, null);
                    mCmtBar.clearContent();

                    // The new comment goes to index 0 of the event's comment list. It is also
                    // passed to BravavanHomeService with the parent comment's id, or 0 when the
                    // event has no comment.
                    event.timelineEvent .addCmts(0, result);
                    BravavanHomeService.insertDynamicCmt((event.cmt != null ? event.cmt.id : 0), event.getSmartCmtAndLikeId(), result);

                    mCmtBar.setSendBtnEnable(true);
					EventBus.getDefault().post(new BravavanHomeListDataSetChangeEvent());
                    // Callers started this screen with request code BRAVAVAN_CMT_DIALOG_SHOW and
                    // receive RESULT_OK only after a successful post.
                    setResult(RESULT_OK);
                    hideProgressDialog();
                    finish();
                }

                @Override
                public void dataLoadFail(int orientation, ServerError error) {
                    // On failure the screen stays open with its text, and the send button is
                    // enabled again for a retry.
                    THToast.show(R.string.apply_request_failed);
                    mCmtBar.setSendBtnEnable(true);
                    hideProgressDialog();
                }
            });
        });
        // Opens straight onto the emoji panel when the event asks for it. Otherwise it focuses the
        // input for typing.
        if(event.showEmoji) {
            mCmtBar.requestFocusOnly();
            mCmtBar.emojiBtnClick();
        } else {
            mCmtBar.requestFocus4Edit(0);
        }
    }

    /**
     * Tapping the root area closes the screen, and onPause keeps the draft.
     */
    @OnClick(R.id.bravavan_cmt_dialog_root)
    void clickRoot() {
        finish();
    }

    /** ==================== END onCreate process ========================= */

    @Override
    protected void onPause() {
        super.onPause();
        // The screen can finish early with no event, and then there is no key to store the draft
        // under.
        if (event != null) {
            GlobalData.putEventCmtCache(event.getSmartCmtAndLikeId(), mCmtBar.getText());
        }
    }

    /**
     * The sticky bean is posted before the activity starts, so it is there when the activity reads
     * its data. The Fragment overload does the same.
     */
    public static void show(Activity activity, BravavanHomeShowCmtBarEvent event, boolean isInnerMode) {
        Intent intent = new Intent(activity, BravavanCmtDialog.class);
        EventBus.getDefault().postSticky(new BravavanCmtDialogInputBean(event));
        intent.putExtra("type", isInnerMode);
        activity.startActivityForResult(intent, BRAVAVAN_CMT_DIALOG_SHOW);
    }

    public static void show(Fragment fragment, BravavanHomeShowCmtBarEvent event, boolean isInnerMode) {
        Intent intent = new Intent(fragment.getContext(), BravavanCmtDialog.class);
        EventBus.getDefault().postSticky(new BravavanCmtDialogInputBean(event));
        intent.putExtra("type", isInnerMode);
        fragment.startActivityForResult(intent, BRAVAVAN_CMT_DIALOG_SHOW);
    }

    @Override
    protected void onDestroy() {
        if (mCmtBar != null) {
            mCmtBar.destory();
        }
        super.onDestroy();
    }

    /**
     * Carries the event through EventBus. Its class is the sticky-event key, so only the most
     * recently posted bean is kept.
     */
    static class BravavanCmtDialogInputBean {
        public BravavanHomeShowCmtBarEvent event;

        public BravavanCmtDialogInputBean(BravavanHomeShowCmtBarEvent clickEvent) {
            event = clickEvent;
        }
    }

}

/*
 * Lets the user type a text of at most 130 characters and send it as separate text messages to
 * members picked on a follow-up screen. Typing drives onContentChanged, which trims overlong text
 * and calls refreshContent; that sets contentValid and enables or dims the send button through
 * refreshSubmit. The send button opens GroupSendSelectActivity, and the choice returns as a
 * MemberSelectedEvent on the main thread. The activity receives it because it registers with
 * EventBus during setup and unregisters in onDestroy. doGroupSend then sends off the main thread
 * and closes the activity on success.
 */
package com.seltanex.soltefen.views.im.views.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.common.MemberSelect.event.MemberSelectedEvent;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.im.model.MsgType;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.views.group.select.GroupSendSelectActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupSendActivity extends ActivityBase {
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvContentLength)
    TextView tvContentLength;
    @BindView(R.id.btnSend)
    View btnSend;
    private static final int contentMaxLength = 130;
    /**
     * True only when the text length is between 1 and contentMaxLength; refreshSubmit reads it to
     * enable or disable btnSend.
     */
    private boolean contentValid;

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, GroupSendActivity.class));
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
        setPrimaryDarkColor(ResourceUtils.getColorResource(R.color.white));
        // Starting at zero keeps the send button disabled until some text is typed.
        refreshContent(0);
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_group_send;
    }

    /**
     * Zero and over-limit lengths both mark the content invalid; over-limit shows the too-long
     * message in red instead of the count.
     */
    private void refreshContent(int contentLength) {
        if (contentLength == 0) {//空白
            tvContentLength.setText(ResourceUtils.getString(R.string.mission_create_size_count, contentLength, contentMaxLength));
            tvContentLength.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
            contentValid = false;
        } else if (contentLength > contentMaxLength) {//太长
            tvContentLength.setText(ResourceUtils.getString(R.string.mission_create_size_too_long, contentMaxLength));
            tvContentLength.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));
            contentValid = false;
        } else {
            tvContentLength.setText(ResourceUtils.getString(R.string.mission_create_size_count, contentLength, contentMaxLength));
            tvContentLength.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
            contentValid = true;
        }
        refreshSubmit();
    }

    private void refreshSubmit() {
        if (contentValid) {
            btnSend.setAlpha(1.0f);
            btnSend.setEnabled(true);
        } else {
            btnSend.setAlpha(0.5f);
            btnSend.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.etContent, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onContentChanged(Editable text) {
        int len = text.length();
        if (len > contentMaxLength) {
            THToast.show(ResourceUtils.getString(R.string.mission_create_size_too_long, contentMaxLength));
            // Overlong input, such as a 140-character paste, is cut to its first 130 characters.
            // setText fires this watcher again with 130 characters, which takes the else branch.
            // The text is then re-read from etContent so the cursor is placed in the text now
            // shown, and a cursor past 130 is clamped to the new end.
            int selEndIndex = Selection.getSelectionEnd(text);
            String str = text.toString();
            String newStr = str.substring(0, contentMaxLength);
            etContent.setText(newStr);
            text = etContent.getText();
            int newLen = text.length();
            if (selEndIndex > newLen) {
                selEndIndex = text.length();
            }
            Selection.setSelection(text, selEndIndex);
            refreshContent(newLen);
        } else {
            refreshContent(len);
        }
    }

    @OnClick({R.id.btnClose, R.id.btnSend})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnSend:
                GroupSendSelectActivity.launchActivity(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberSelectedEvent event) {
        // Only events raised for this activity instance are acted on, so selections made for
        // another screen listening on EventBus are ignored.
        if (event.context == this) {
            doGroupSend(etContent.getText().toString(), event.members);
        }
    }

    private void doGroupSend(String text, List<IMember> members) {
        showDataLoadProgressDialog();
        Single.just(0)
                .map(integer -> {
                    String type = "group_send";
                    HashMap<String, Object> toJson = new HashMap<>();
                    toJson.put("type", type);
                    for (IMember member : members) {
                        MsgVM msg = new MsgVM(MsgType.TEXT, member);
                        msg.text = text;
                        THIMClient.send(msg, false, toJson);
                    }
                    return 0;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                        THToast.show(R.string.chat_msg_group_send_failed);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        super.onNext(integer);
                        hideProgressDialog();
                        finish();
                    }
                });
    }
}

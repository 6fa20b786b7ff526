/*
 * Full-screen editor for an alarm's text, opened for a result. The caller's current text comes in
 * as a sticky EventBus VM rather than an Intent extra. The activity takes and removes that VM when
 * it reads its start data, fills the EditText with it and opens the keyboard. Save returns
 * RESULT_OK with the text, newlines removed, under KEY_ALARM_CONTENT. Back finishes without
 * setting a result.
 */
package com.seltanex.soltefen.views.im.views.alarm.add_detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;

import org.greenrobot.eventbus.EventBus;

public class AlarmEditContentActivity extends ActivityBase {
    private static class VM {
        private String content;
    }
    private VM vm;
    public static final String KEY_ALARM_CONTENT = "KEY_ALARM_CONTENT";
    @BindView(R.id.edt_alarm_content) EditText edtAlarmContent;
    /**
     * The VM is posted before the activity starts, so it is already waiting when the new activity
     * reads it. A sticky post replaces any earlier pending VM of the same class.
     */
    public static void startForResult(Activity activity, int requestCode, String content) {
        Intent intent = new Intent(activity, AlarmEditContentActivity.class);
        VM vm = new VM();
        vm.content = content;
        EventBus.getDefault().postSticky(vm);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // removeStickyEvent returns null when no VM is pending, for example on a second read after
        // the first one took it; initActivityBaseView checks for that.
        vm = EventBus.getDefault().removeStickyEvent(VM.class);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
        if(vm != null) {
            edtAlarmContent.setText(vm.content);
        }
        // The keyboard is requested and focus moved to the field so typing can start at once.
        showSoftInput(edtAlarmContent);
        edtAlarmContent.requestFocus();
    }

    @Override
    public int onCreateBase() {
        return R.layout.family_alarm_edit_content_activity;
    }
    /**
     * Both ids share one handler, and it branches on the clicked view's id.
     */
    @OnClick({R.id.tv_save, R.id.img_back})
    public void onClickSave(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                save();
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * The result is set before finish runs, so the caller receives it. Every newline is removed:
     * "a\nb" comes back as "ab".
     */
    private void save() {
        Intent intent = new Intent();
        if(edtAlarmContent.getText() != null) {
            String content = edtAlarmContent.getText() != null ? edtAlarmContent.getText().toString() : "";
            intent.putExtra(KEY_ALARM_CONTENT, content.replaceAll("\n",""));
        }
        setResult(RESULT_OK, intent);
    }
}

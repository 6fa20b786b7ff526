/*
 * Edits a single caption in a dialog with cancel and confirm buttons, handing the confirmed text
 * to a DataCallback. The caption held in mCaption is copied into the text field on every start;
 * the soft keyboard is raised after show and lowered on dismiss. Both buttons share one listener
 * that ends by dismissing the dialog.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;

public class SimpleEditCaptionDialog extends DialogForSolteFen {
    private String mCaption;
    private String mHint;
    private EditText txtCaption;

    private DataCallback<String> mCallback;

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel leaves mCaption untouched, so the next show restores the last confirmed or
            // preset text; confirm stores the edit before calling back.
            if(getBtnCancelId() == v.getId()){
                collapseSoftInputMethod();
            }else if(getBtnConfirmId() == v.getId()) {
                mCaption = txtCaption.getText().toString();
                if (mCallback != null)
                    mCallback.dataLoadSuccess(mCaption);
            }
            dismiss();
        }
    };

    public SimpleEditCaptionDialog(Context context, String caption, DataCallback<String> callback) {
        super(context, R.style.theme_dialog_transparent2);

        setFocusDismiss(false);

        mCaption = caption;
        mCallback = callback;
    }

    /**
     * Same dialog with its own hint in the field; a null or empty hint keeps the default one.
     */
    public SimpleEditCaptionDialog(Context context, String caption, String hint, DataCallback<String> callback) {
        this(context, caption, callback);
        mHint = hint;
    }

    /**
     * Takes effect the next time the dialog starts, since onStart copies mCaption into the field.
     */
    public void setContent(String caption){
        this.mCaption = caption;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelListener(listener);
        setConfirmListener(listener);
        setConfirmContent(Global.getString(R.string.btn_done));
        setTitle(Global.getString(R.string.more_notification_setting_new_caption));
        setContentView(R.layout.edit_caption_layout);

        // The keyboard opens with the window, and the window resizes to stay above it.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        txtCaption = (EditText) findViewById(R.id.txtCaption);
        txtCaption.setMaxLines(4);
        if (TextUtils.isEmpty(mHint)) {
            txtCaption.setHint(R.string.label_add_daily_caption);
        } else {
            txtCaption.setHint(mHint);
        }
    }

    public void showInput() {
        ActivityBaseHelper.showInput(getContext(), txtCaption);
    }

    public void collapseSoftInputMethod() {
        ActivityBaseHelper.hideSoftInput(getContext(), txtCaption);
    }

    @Override
    protected void onStart() {
        // Placing the cursor after the last character lets the user append; an empty caption skips
        // setSelection.
        txtCaption.setText(mCaption);
        if (!TextUtils.isEmpty(mCaption))
            txtCaption.setSelection(mCaption.length());

        txtCaption.requestFocus();
        super.onStart();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, which creates the dialog on first use and so assigns txtCaption
        // before showInput needs it.
        showInput();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        collapseSoftInputMethod();
    }
}

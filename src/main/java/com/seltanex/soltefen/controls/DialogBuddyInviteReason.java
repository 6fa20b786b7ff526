/*
 * Collects a typed reason in a two-button dialog, then either hands it to a caller's callback or
 * sends a follow request to the server. The first constructor sets up the server path with a baby
 * id, a recommend flag and a response handler. The second constructor sets the title, tips, hint
 * and a string callback, and marks the request as custom. onCreate builds the view and sends both
 * buttons to one listener, and onStart fills the input with any preset reason each time the dialog
 * starts.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;
import com.seltanex.soltefen.widgets.THToast;

import retrofit.client.Response;

public class DialogBuddyInviteReason extends DialogForSolteFen {
    private String mTitle;
    private String mTips;
    private String mHint;
    /**
     * Picks the confirm branch. It is true only through the title/tips/hint constructor, which
     * leaves mActivity and handler unset.
     */
    private boolean customNetworkRequest = false;
    private DataCallback<String> mCallback;
    private ActivityBase mActivity;
    private long babyId;
    private boolean recommendFlag;
    private DataCallback<Response> handler;

    public DialogBuddyInviteReason(ActivityBase mActivity, int theme, long baby_id, boolean recommendFlag, DataCallback<Response> handler) {
        super(mActivity, theme);
        this.mActivity = mActivity;
        this.handler = handler;
        this.recommendFlag = recommendFlag;
        this.babyId = baby_id;
    }

    public DialogBuddyInviteReason(Context context, String mTitle, String mTips, String mHint, DataCallback<String> callback) {
        super(context, R.style.theme_dialog_transparent2);
        this.mTitle = mTitle;
        this.mTips = mTips;
        this.mHint = mHint;
        mCallback = callback;
        customNetworkRequest = true;
    }

    /**
     * Null or empty input is stored as an empty string.
     */
    public void setReasonSet(String reasonSet) {
        if (!TextUtils.isEmpty(reasonSet))
            this.reasonSet = reasonSet;
        else
            this.reasonSet = "";
    }

    private String reasonSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the keyboard with the dialog and resizes the window so the input stays visible
        // above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Only a null title falls back to the add-buddy string; an empty title is used as given.
        if (mTitle == null)
            setTitle(R.string.dlg_add_buddy);
        else
            setTitle(mTitle);
        setDialogButtonNumber(DialogButtonNumber.TWO_BUTTONS);
        setContentView(R.layout.dialog_invite_reanson_layout);
        txtReason = (EditText) findViewById(R.id.txtReason);

        if (mTips == null)
            findViewById(R.id.tvDlgMsg).setVisibility(View.GONE);
        else {
            ((TextView) findViewById(R.id.tvDlgMsg)).setText(mTips);

        }
        if (mHint != null)
            txtReason.setHint(mHint);
        // Both buttons share one listener, which tells them apart by view id.
        setCancelListener(listener);
        setConfirmListener(listener);

    }

    public void showInput() {
        ActivityBaseHelper.showInput(getContext(), txtReason);
    }

    public void collapseSoftInputMethod() {
        ActivityBaseHelper.hideSoftInput(getContext(), txtReason);
    }

    private EditText txtReason;

    private String mReason;

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == getBtnCancelId()) {
                collapseSoftInputMethod();
            } else if (v.getId() == getBtnConfirmId()) {
                mReason = txtReason.getText().toString();
                // An empty reason shows a toast and returns before dismiss, so the dialog stays
                // open for another try.
                if (!TextUtils.isEmpty(mReason)) {
                    if (customNetworkRequest) {
                        if (mCallback != null)
                            mCallback.dataLoadSuccess(mReason);
                    } else {
                        mActivity.showWaitingUncancelDialog();
                        // The source tag sent with the request is "recommend" or "search", picked
                        // by the constructor flag; the response goes to the handler given to the
                        // constructor.
                        if (recommendFlag) {
                            NormalServerFactory.sendFollowRequest(mReason, babyId, "recommend",handler);
                        } else {
                            NormalServerFactory.sendFollowRequest(mReason, babyId, "search",handler);
                        }
                    }
                } else {
                    THToast.show(R.string.prompt_addbuddy_reason_empty);
                    return;
                }
                // Reached only with a non-empty reason, including the custom case where no
                // callback was given.
                dismiss();
            }
        }
    };

    @Override
    protected void onStart() {
        // Runs on every start, so a reopened dialog shows reasonSet again instead of earlier typed
        // text, with the cursor placed at its end.
        txtReason.setText(reasonSet);
        if (!TextUtils.isEmpty(reasonSet))
            txtReason.setSelection(reasonSet.length());
        txtReason.requestFocus();
        super.onStart();
    }
}

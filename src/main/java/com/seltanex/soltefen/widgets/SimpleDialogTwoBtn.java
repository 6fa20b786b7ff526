package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;

/**
 * A confirm dialog: a message (dialog_simple_two_btn) with cancel and confirm buttons. The
 * listener given to the constructor is told of the confirm tap; both buttons close the dialog.
 * {@link #setDeleteDialog()} turns it into a delete confirmation (red "delete" button).
 */
public class SimpleDialogTwoBtn extends DialogForSolteFen {

    private CharSequence mMessage;
    private int mMessageImageRes;
    private TextView mTvMsg;

    public SimpleDialogTwoBtn(Context context, View.OnClickListener confirmListener) {
        super(context, R.style.theme_dialog_transparent2);
        setConfirmListener(confirmListener);
        setConfirmContent(context.getString(R.string.btn_confirm));
        setCancelContent(context.getString(R.string.btn_cancel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple_two_btn);
        mTvMsg = (TextView) findViewById(R.id.tvDlgMsg);
        applyMessage();
    }

    private void applyMessage() {
        if (mTvMsg == null) {
            return;
        }
        mTvMsg.setText(mMessage);
        mTvMsg.setVisibility(mMessage == null || mMessage.length() == 0 ? View.GONE : View.VISIBLE);
        if (mMessageImageRes != 0) {
            mTvMsg.setCompoundDrawablesWithIntrinsicBounds(0, mMessageImageRes, 0, 0);
        }
    }

    /**
     * The message shown in the dialog.
     */
    public void setDefMsgContent(CharSequence message) {
        mMessage = message;
        applyMessage();
    }

    /**
     * A picture shown above the message.
     */
    public void setDefImgDrawableResource(int drawableRes) {
        mMessageImageRes = drawableRes;
        applyMessage();
    }

    /**
     * The message view; null until the dialog has been shown.
     */
    public TextView getMsgTv() {
        return mTvMsg;
    }

    public void setDefBtnConfirmText(CharSequence text) {
        setConfirmContent(text);
    }

    public void setDefBtnCancelText(CharSequence text) {
        setCancelContent(text);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    /**
     * A delete confirmation: the confirm button reads "delete" in red.
     */
    public void setDeleteDialog() {
        setConfirmContent(getContext().getString(R.string.delete));
        setConfirmColor(getContext().getResources().getColor(R.color.red));
    }
}

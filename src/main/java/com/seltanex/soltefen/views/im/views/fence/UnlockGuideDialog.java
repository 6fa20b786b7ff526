/*
 * Dialog that shows a title, a message and a button with a tip line, used to prompt an unlock.
 * Callers set the four texts with setData and the button action with setOnUnlockBtnClickListener
 * before showing it. onCreate inflates the layout, binds the views and copies the stored texts
 * into them; the close icon dismisses the dialog.
 */
package com.seltanex.soltefen.views.im.views.fence;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DialogBaseForSolteFen;

public class UnlockGuideDialog extends DialogBaseForSolteFen {

    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.tv_dialog_title)
    public TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_content)
    public TextView tvDialogContent;
    @BindView(R.id.layout_btn)
    public FrameLayout layoutBtn;
    @BindView(R.id.tv_btn_title)
    public TextView tvBtnTitle;
    @BindView(R.id.tv_btn_tip)
    public TextView tvBtnTip;

    public String dialogTitle;
    public String dialogMessage;
    public String btnText;
    public String btnTip;

    public UnlockGuideDialog(Context context) {
        super(context, R.style.theme_dialog_transparent2);
    }

    public void setOnUnlockBtnClickListener(OnUnlockBtnClickListener onUnlockBtnClickListener) {
        this.onUnlockBtnClickListener = onUnlockBtnClickListener;
    }

    public OnUnlockBtnClickListener onUnlockBtnClickListener;

    /**
     * Only stores the texts; onCreate copies them into the views once, so this must be called
     * before the dialog is first shown.
     */
    public void setData(String dialogTitle, String dialogMessage, String btnText, String btnTip) {
        this.dialogTitle = dialogTitle;
        this.dialogMessage = dialogMessage;
        this.btnText = btnText;
        this.btnTip = btnTip;
    }

    /**
     * The close icon dismisses the dialog, but the main button does not. The listener must dismiss
     * it, and without a listener that click does nothing.
     */
    @OnClick({R.id.layout_btn, R.id.img_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.layout_btn:
                if(onUnlockBtnClickListener != null)
                    onUnlockBtnClickListener.onUnlockBtnClick();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide);
        // A tap outside the dialog area also closes it, just like the close icon.
        setCanceledOnTouchOutside(true);
        // Binding must come after setContentView, so that the annotated ids are found in the
        // inflated layout.
        ButterKnife.bind(this, this);

        tvDialogTitle.setText(dialogTitle);
        tvDialogContent.setText(dialogMessage);
        tvBtnTitle.setText(btnText);
        tvBtnTip.setText(btnTip);
    }

    public interface OnUnlockBtnClickListener {
        void onUnlockBtnClick();
    }
}

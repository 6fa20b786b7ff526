package com.seltanex.soltefen.views.invite.dialogs;

import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;

/**
 * Asks whether to skip inviting family members after a baby was created. Cancel closes the
 * dialog; confirm closes it and tells the listener, which then skips the invite step.
 */
public class SkipInviteDialogFragment extends BaseDialog {

    /** Told when the user confirms skipping. */
    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    private OnConfirmClickListener listener;

    public static SkipInviteDialogFragment newInstance() {
        return new SkipInviteDialogFragment();
    }

    public void setListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_skip_invite;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        rootView.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        rootView.findViewById(R.id.confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirmClick();
            }
        });
    }
}

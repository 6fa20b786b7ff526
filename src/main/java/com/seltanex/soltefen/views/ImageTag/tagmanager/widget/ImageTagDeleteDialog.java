/*
 * A delete confirmation that proceeds only when the user types exactly "DELETE". Mode 2 swaps in
 * milestone title and tip text; any other mode keeps the layout's text. OK with the right text
 * calls the listener with true and dismisses; wrong text shows a toast and keeps the dialog open;
 * cancel dismisses without calling the listener.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.widgets.THToast;

public class ImageTagDeleteDialog extends BaseDialog {

    @BindView(R.id.member_delete_et)
    EditText mET;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_tip)
    TextView tvDialogTip;

    /**
     * Defaults to 0, so without setMode the layout's own title and tip remain.
     */
    private int mode;
    private TagDeleteDialogListener listener;

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        ButterKnife.bind(this, parentView);

        // mode 2 deletes a milestone
        if (mode == 2) {
            tvDialogTitle.setText(R.string.delete_milestone);
            tvDialogTip.setText(R.string.remove_milestone_tips);
        }
        // Width is fixed at 310dp; the second argument leaves height as BaseDialog handles null.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(310), null);
    }

    @OnClick({R.id.member_delete_cancel, R.id.member_delete_ok})
    void onViewClick(View v) {
        if (v.getId() == R.id.member_delete_ok) {
            // The comparison is case-sensitive and untrimmed, so "delete" or "DELETE " fails.
            boolean isCofirm = "DELETE".equals(mET.getText().toString());
            if (isCofirm) {
                if (listener != null) {
                    listener.isConfirmDelete(true);
                }
            } else {
                THToast.show(R.string.family_member_delete_confirm_hint);
                // Returning here skips dismiss, leaving the text available to correct.
                return;
            }
        }

        // Reached after a confirmed delete or after cancel.
        dismiss();
    }

    public void setListener(TagDeleteDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_image_tag_delete;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    public interface TagDeleteDialogListener {
        void isConfirmDelete(boolean isConfirmDelete);
    }

    /**
     * The mode is set before show because initView reads it when the view is built.
     */
    public static void showDialog(FragmentManager fragmentManager, int mode, TagDeleteDialogListener listener) {
        ImageTagDeleteDialog dialog = new ImageTagDeleteDialog();
        dialog.setMode(mode);
        dialog.setListener(listener);
        dialog.show(fragmentManager);
    }

    /**
     * Private, so the mode can only be given through showDialog.
     */
    private void setMode(int mode) {
        this.mode = mode;
    }
}

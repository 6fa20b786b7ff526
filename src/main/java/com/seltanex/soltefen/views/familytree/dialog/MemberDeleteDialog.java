/*
 * Shows a confirmation dialog for deleting a family member, with the name given to showDialog or
 * setData placed in both the title and the body text. Deletion counts as confirmed only when the
 * user types exactly DELETE and taps OK, and only then does the listener get called, with true.
 * Cancel, or a confirmed OK, closes the dialog.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.widgets.THToast;

public class MemberDeleteDialog extends BaseDialog {

    @BindView(R.id.member_delete_title)
    TextView mTitleTV;
    @BindView(R.id.member_delete_content)
    TextView mContentTV;
    @BindView(R.id.member_delete_et)
    EditText mET;

    /**
     * Name shown in the title and body. initView reads it when the view is built, so it has to be
     * set before show().
     */
    private String mData;
    private MemberDeleteDialogListener listener;

    public interface MemberDeleteDialogListener{
        void isConfirmDelete(boolean confirmDelete);
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.member_delete_dialog;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        ButterKnife.bind(this, v);
        // Width is fixed at 280 dp converted to pixels, and the null height is passed on to
        // BaseDialog unchanged.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(280.0), null);

        mTitleTV.setText(Global.getString(R.string.family_member_delete_confirm_title, mData));
        mContentTV.setText(Global.getString(R.string.family_member_delete_confirm_text, mData));
    }

    public void setData(String data) {
        this.mData = data;
    }

    public void setListener(MemberDeleteDialogListener listener) {
        this.listener = listener;
    }

    @OnClick({ R.id.member_delete_cancel, R.id.member_delete_ok })
    void onViewClick(View v){
        if(v.getId() == R.id.member_delete_ok) {
            // The match is exact and case-sensitive with no trimming, so "delete" or "DELETE "
            // shows the hint toast and keeps the dialog open.
            if(!"DELETE".equals(mET.getText().toString())) {
                THToast.show(R.string.family_member_delete_confirm_hint);
                return;
            }
            if(listener != null)
                listener.isConfirmDelete(true);
        }
        // Reached by Cancel and by a confirmed OK. No path here ever passes false to the listener.
        dismiss();
    }

    /**
     * Sets the name and listener before show(), so initView finds mData already filled in.
     */
    public static void showDialog(FragmentManager manager, String str, MemberDeleteDialogListener listener) {
        MemberDeleteDialog dialog = new MemberDeleteDialog();
        dialog.setData(str);
        dialog.setListener(listener);
        dialog.show(manager);
    }
}

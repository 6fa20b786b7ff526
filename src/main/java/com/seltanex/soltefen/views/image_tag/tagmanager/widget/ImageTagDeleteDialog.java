/*
 * Confirmation dialog fragment for a deletion: the user must type the exact text DELETE before OK
 * reports onDelete(true) and closes the dialog. type is set before showing and picks the wording:
 * 2 swaps in the family-tag title and hint, and any other value keeps the layout's own text.
 * Cancel closes without calling the listener.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.dialog.ToastUtils;
import app.support.BaseDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.helper.DensityUtils;
import com.raldevio.shop.R;

public class ImageTagDeleteDialog extends BaseDialogFragment {

    @BindView(R.id.et_name)
    EditText mET;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_tips)
    TextView tvDialogTip;

    public ImageTagDeleteDialog.OnDeleteListener listener;
    /**
     * Only the value 2 changes anything, and only in onViewInflated.
     */
    public int type;


    public static void show(FragmentManager fm, int type, ImageTagDeleteDialog.OnDeleteListener listener) {
        ImageTagDeleteDialog dialog = new ImageTagDeleteDialog();
        dialog.setType(type);
        dialog.setListener(listener);
        dialog.showDialog(fm);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_imagetag_delete;
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        ButterKnife.bind(this, view);
        if(type == 2){
            tvDialogTitle.setText(R.string.menu_delete_family_tag);
            tvDialogTip.setText(R.string.hint_delete_family_tag);
        }
        int w = DensityUtils.dpToPx(310);
        setSize(w, null);

    }


    public interface OnDeleteListener {
        void onDelete(boolean isDelete);
    }

    public void setListener(ImageTagDeleteDialog.OnDeleteListener listener) {
        this.listener = listener;
    }


    public final void setType(int type) {
        this.type = type;
    }

    @OnClick({R.id.tv_ok, R.id.tv_cancel})
    public void onViewClick(View view) {
        if(view.getId() == R.id.tv_ok) {
            // The check is case-sensitive and does not trim, so "delete" or "DELETE " shows the
            // warning toast and keeps the dialog open.
            if (!"DELETE".equals(mET.getText().toString())){
                ToastUtils.showToastRes(R.string.imagetag_delete_warning);
                return;
            }
            // onDelete is only ever called with true; without a listener, the dialog still closes.
            if(listener != null) {
                listener.onDelete(true);
            }
        }
        dismiss();
    }
}

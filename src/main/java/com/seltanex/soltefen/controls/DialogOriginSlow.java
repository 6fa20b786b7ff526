/*
 * Shows a warning dialog with one button that closes it, and the dialog itself acts as that
 * button's click listener.
 */
package com.seltanex.soltefen.controls;

import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;

public class DialogOriginSlow extends BaseDialog implements View.OnClickListener {
    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_origin_slow_warn;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the warning button are ignored.
        if (v.getId() == R.id.dialog_origin_slow_warnBtn) {
            dismiss();
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        rootView.findViewById(R.id.dialog_origin_slow_warnBtn).setOnClickListener(this);
    }
}

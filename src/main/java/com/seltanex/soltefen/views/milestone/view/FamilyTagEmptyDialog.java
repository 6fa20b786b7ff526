/*
 * Small dialog built from the dialog_family_tag_empty layout at 260 dp wide, whose single tv_ok
 * button dismisses it.
 */
package com.seltanex.soltefen.views.milestone.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;

public class FamilyTagEmptyDialog extends BaseDialog {

    @Override
    public void initView(View v) {
        super.initView(v);
        // The ButterKnife binding wires the tv_ok click to onClick below.
        ButterKnife.bind(this, v);
        setCustomWidthAndHeight(DeviceUtils.dpToPx(260), null);
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_family_tag_empty;
    }

    @OnClick(R.id.tv_ok)
    public void onClick(View v) {
        if(v.getId() == R.id.tv_ok) {
            dismiss();
        }
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }
}

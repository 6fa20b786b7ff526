/*
 * Customizes the ShengShiQuDialog base with its own layout, a transparent window and its own
 * cancel and done buttons. inflateLayout supplies the layout. initView binds both buttons and the
 * inherited picker to ids in that layout, then loads the inherited mData into the picker. onClick
 * passes the picker's three result strings to the inherited mListener when done is pressed.
 */
package com.seltanex.soltefen.widgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h3c.shengshiqu.ShengShiQuDialog;
import com.h3c.shengshiqu.widget.ShengShiQuPicker;
import com.seltanex.soltefen.R;

public class THShengShiQuDialog extends ShengShiQuDialog {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The window's default background is made transparent so that only the inflated layout
        // draws.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return view;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.dialog_thssq_cancelBtn).setOnClickListener(this);
        view.findViewById(R.id.dialog_thssq_doneBtn).setOnClickListener(this);
        picker = (ShengShiQuPicker) view.findViewById(R.id.dialog_thssq_picker);
        picker.setData(mData);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_thssq_doneBtn:
                String[] result = picker.getResult();
                if (mListener != null) {
                    // Reads the first three entries of getResult; a null listener just skips the
                    // callback.
                    mListener.onSSQDialogResult(result[0], result[1], result[2]);
                }
                break;
        }
        // Runs for both buttons, so cancel closes the dialog without reporting anything.
        dismiss();
    }

    @Override
    public int inflateLayout() {
        return R.layout.dialog_thssq;
    }
}

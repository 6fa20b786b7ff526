/*
 * Stand-in for ShengShiQuDialog of the android-shengshiqu library (h3clikejava/android-shengshiqu,
 * not on Maven Central): a dialog fragment holding a ShengShiQuPicker that reports the picked
 * province, city and district. Subclasses give the layout (inflateLayout), wire it up (initView)
 * and handle the button clicks (onClick), reporting through mListener. See widget/ShengShiQuPicker for what the picker offers here.
 */
package com.h3c.shengshiqu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.h3c.shengshiqu.widget.ShengShiQuPicker;

public abstract class ShengShiQuDialog extends DialogFragment implements View.OnClickListener {

    /** Receives the picked address when the user confirms. */
    public interface ShengShiQuDialogListener {
        void onSSQDialogResult(String province, String city, String district);
    }

    protected ShengShiQuPicker picker;
    /** The address to preselect, {province, city, district}; null when there is none. */
    protected String[] mData;
    protected ShengShiQuDialogListener mListener;

    /** Layout resource holding the picker and the buttons. */
    public abstract int inflateLayout();

    /** Finds the picker and buttons in the inflated layout and hands mData to the picker. */
    public abstract void initView(View view);

    public void setData(String[] data) {
        this.mData = data;
        if (picker != null) {
            picker.setData(data);
        }
    }

    public void setDataResultListener(ShengShiQuDialogListener listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(inflateLayout(), container, false);
        initView(view);
        return view;
    }
}

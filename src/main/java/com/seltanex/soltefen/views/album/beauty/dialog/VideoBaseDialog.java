/*
 * Base for dialogs shown at the bottom of the screen with the BottomDialog theme and a black
 * navigation bar. Views are bound after the base setup, the dialog can be cancelled by back or by
 * an outside touch, and an optional listener is told once when it closes.
 */
package com.seltanex.soltefen.views.album.beauty.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback;

public abstract class VideoBaseDialog extends BaseDialog {
    public BBSimpleCallback dismissListener;

    @Override
    public int getTheme() {
        return R.style.BottomDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gravity is set on the window before the base class builds the view, so the dialog sits
        // at the bottom.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Binding comes after super.initView so the base setup on the view is done first.
        ButterKnife.bind(this, view);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public VideoBaseDialog setDismissListener(BBSimpleCallback dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // The listener is called with null, then cleared so a single registration fires at
            // most once.
            dismissListener.onCallback(null);
            dismissListener = null;
        }
    }

    @Override
    public int getNavBarColorRes() {
        return R.color.black;
    }
}

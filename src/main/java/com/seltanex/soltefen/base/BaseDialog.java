package com.seltanex.soltefen.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.helper.ResourceUtils;

/**
 * Base of the app's dialogs, a DialogFragment. The subclass names its layout in
 * {@link #getLayoutInflate()}, sets its views up in {@link #initView(View)} and loads its data in
 * {@link #processData()}; the size, the dim behind and full screen are applied to the window when
 * the dialog starts.
 */
public abstract class BaseDialog extends DialogFragment {

    /** Null keeps the window's own width/height (wrap content). */
    private Integer mCustomWidth;
    private Integer mCustomHeight;
    private boolean mFullScreen = false;

    /**
     * The layout of the dialog's content.
     */
    @LayoutRes
    public abstract int getLayoutInflate();

    /**
     * True to show the dialog without dimming what is behind it.
     */
    public boolean removeDimAmount() {
        return false;
    }

    /**
     * Sets up the inflated content. Runs in onCreateView, when {@link #getDialog()} already
     * exists.
     */
    public void initView(View view) {
    }

    /**
     * Loads or fills in data; runs right after {@link #initView(View)}.
     */
    public void processData() {
    }

    /**
     * A colour resource for the navigation bar while the dialog shows, or 0 to leave it.
     */
    public int getNavBarColorRes() {
        return 0;
    }

    /**
     * Window settings made once the dialog exists: no title and a transparent window background,
     * so the layout draws its own shape.
     */
    public void customSetting(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * The window size in pixels, applied when the dialog starts; null for either keeps that
     * dimension as wrap content.
     */
    public void setCustomWidthAndHeight(Integer width, Integer height) {
        mCustomWidth = width;
        mCustomHeight = height;
        applyWindowSettings();
    }

    /**
     * Makes the window fill the screen (it takes precedence over a custom size).
     */
    public void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
        applyWindowSettings();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        customSetting(dialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutInflate(), container, false);
        initView(view);
        processData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowSettings();
    }

    private void applyWindowSettings() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (mFullScreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (mCustomWidth != null || mCustomHeight != null) {
            window.setLayout(mCustomWidth != null ? mCustomWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                    mCustomHeight != null ? mCustomHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (removeDimAmount()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0f);
        }
        int navBarColorRes = getNavBarColorRes();
        if (navBarColorRes != 0 && Build.VERSION.SDK_INT >= 21) {
            window.setNavigationBarColor(ResourceUtils.getColor(navBarColorRes));
        }
    }

    /**
     * Shows the dialog tagged with its class name. A dialog already added, or whose add is still
     * pending (it has its manager then), is not added again. A state already saved does not
     * throw: the dialog is then added allowing state loss.
     */
    public void show(FragmentManager manager) {
        if (manager == null || isAdded() || getFragmentManager() != null) {
            return;
        }
        String tag = getClass().getName();
        if (manager.isStateSaved()) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } else {
            show(manager, tag);
        }
    }
}

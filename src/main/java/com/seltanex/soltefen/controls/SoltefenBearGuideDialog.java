/*
 * Shows a one-time guide popup near the bottom of a given view. The static show reads a stored app
 * preference flag and, if it is not set, builds the popup; showIt then makes the view visible and
 * displays the popup. A click on either the view or the popup content dismisses it. Dismissal
 * hides the view and stores the flag, so every later show call returns without displaying
 * anything.
 */
package com.seltanex.soltefen.controls;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.soltefen.thcommon.SharedPreferenceProvider;

/**
 * 小熊皮肤的引导
 */
public class SoltefenBearGuideDialog extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    private View mRootView;

    public SoltefenBearGuideDialog(View parent){
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.soltefen_bear_guide_dialog, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The passed view is both the popup's anchor and a click target covering its own area; it
        // stays visible only while the popup is up.
        mRootView = parent;
        mRootView.setOnClickListener(this);
        getContentView().setOnClickListener(this);
        setOnDismissListener(this);
    }

    public void showIt(){
        mRootView.setVisibility(View.VISIBLE);
        try {
            // The y offset is 130dp when the context is an Activity reporting a navigation bar,
            // otherwise 75dp, measured up from the bottom edge.
            showAtLocation(mRootView, Gravity.BOTTOM,0, (mRootView.getContext() instanceof android.app.Activity && DeviceUtils.hasNavBar((android.app.Activity) mRootView.getContext()))?DeviceUtils.dpToPx(130):DeviceUtils.dpToPx(75));
        } catch (Exception e){
            // If showing fails, the view is hidden again so it is not left visible without a
            // popup.
            mRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onDismiss() {
        if(mRootView!=null)
            mRootView.setVisibility(View.GONE);
        SharedPreferenceProvider.getInstance().putAppSPBoolean("SoltefenBearThemeGuideShowed", true);
    }

    public static void show(View parent){
        if(SharedPreferenceProvider.getInstance().getAppSPBoolean("SoltefenBearThemeGuideShowed", false))
            return;
        SoltefenBearGuideDialog d = new SoltefenBearGuideDialog(parent);
        d.showIt();
    }
}

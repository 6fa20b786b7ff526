/*
 * Shows a rating prompt whose image and texts come from the layout by default and switch to
 * Facebook content when the rate flag is cleared. Both setters must be called before initView
 * runs, because initView reads the flag and attaches the stored listener to the single button.
 */
package com.seltanex.soltefen.controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;

public class DialogGoogleplus extends BaseDialog {
    private View.OnClickListener mOnClickListener ;
    /**
     * Defaults to true, so the layout's own image and texts are used unless
     * setGooglePlayRate(false) is called.
     */
    private boolean mIsGooglePlayRate=true;
    public void setOnClickListener(View.OnClickListener onClickListener){
        mOnClickListener = onClickListener ;
    }
    public void setGooglePlayRate(boolean isGooglePlayRate){
        mIsGooglePlayRate=isGooglePlayRate;
    }
    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_google_plus_layout;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        if(!mIsGooglePlayRate){
            ((ImageView) rootView.findViewById(R.id.google_play_rate_iv)).setImageResource(R.drawable.facebook_like);
            ((TextView)rootView.findViewById(R.id.google_play_rate_tv)).setText(R.string.tip_facebook_dialog);
            ((TextView)rootView.findViewById(R.id.google_play_rate_btn)).setText(R.string.tip_facebook_dialog_btn);
        }
        // If no listener was set, null is attached, and the button does nothing in this class when
        // clicked.
        rootView.findViewById(R.id.google_play_rate_btn).setOnClickListener(this.mOnClickListener);
    }
}

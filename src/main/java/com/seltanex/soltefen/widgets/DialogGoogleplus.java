/*
 * A prompt dialog whose layout shows a rate message by default. Calling setGooglePlayRate(false)
 * before the view is built swaps in alternate image, text and button label resources. The action
 * button receives the listener from setOnClickListener, so both setters must run before initView.
 */
package com.seltanex.soltefen.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;

public class DialogGoogleplus extends BaseDialog{

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_google_plus_layout;
    }
    private View.OnClickListener mOnClickListener;
    private boolean mIsGooglePlayRate =true;
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
    public void setGooglePlayRate(boolean is_GooglePlayRate) {
        this.mIsGooglePlayRate = is_GooglePlayRate;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        if (!mIsGooglePlayRate){
            ((ImageView)view.findViewById(R.id.google_play_rate_iv)).setImageResource(R.drawable.facebook_like);
            ((TextView)view.findViewById(R.id.google_play_rate_tv)).setText(R.string.tip_facebook_dialog);
            ((TextView)view.findViewById(R.id.google_play_rate_btn)).setText(R.string.tip_facebook_dialog_btn);
        }
        // The listener is read at this point, so one set later is never attached.
        view.findViewById(R.id.google_play_rate_btn).setOnClickListener(mOnClickListener);
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }
}

/*
 * Shows a fixed-width rating dialog with two score buttons and a later button. It logs an entry
 * event once its view is inflated, then reports the tapped choice to an optional RateListener
 * before closing. Set source before the view inflates, because the entry event reads it at that
 * moment.
 */
package com.seltanex.soltefen.widgets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;

import app.support.BaseDialogFragment;

import analytics.EventTracker;

import app.babies.UserSession;

public class CommonRateDialog extends BaseDialogFragment {
    public String source;
    public RateListener listener;

    public interface RateListener{
        void onRated(float score, String source);
        void onNotNow(String source);
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_rating;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        ButterKnife.bind(this, view);
        this.setSize(DensityUtils.dpToPx(280), null);
        // The dialog is not cancelable, so tapping one of the three buttons is the only way to
        // close it.
        setCancelable(false);

        // For a logged-in user this logs the registration day count as text; otherwise it logs a
        // fixed label.
        EventTracker.trackFailureReasons("enter_rating_dialog", source, UserSession.isLoggedIn() ? (""+UserSession.getCurrentUser().getRegistrationDays()) : "没孩子");
    }

    public void setSource(String source){
        this.source = source;
    }

    public void setListener(RateListener listener){
        this.listener = listener;
    }

    @OnClick({2131365083/*.rate_3_button*/
            , 2131364338/*.rate_5_button*/
            , 2131362904/*.later_button*/})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rate_3_button:
                if (listener != null) {
                    listener.onRated(3, source);
                }
                break;
            case R.id.rate_5_button:
                if (listener != null) {
                    listener.onRated(5, source);
                }
                break;
            case R.id.later_button:
                if (listener != null) {
                    listener.onNotNow(source);
                }
                break;
        }
        // This runs for every click, so the dialog closes even when no listener was set.
        this.dismiss();
    }
}

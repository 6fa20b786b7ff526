/*
 * Shows one warning banner above a chat, choosing among an IM error, a missing location
 * permission, disabled location services and a missing notification permission. Each tip method
 * records its flag. Then, unless an IM error is on display, it either fills the banner text and
 * click action or hides the banner. The IM error takes priority: while it is set, the other
 * methods only store their flags. When it is cleared, showIMExceptionTip replays the first stored
 * tip in the order location permission, location service, notification. Every visibility change is
 * reported to an optional ShowingStateListener.
 */
package com.seltanex.soltefen.views.im.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;

public class ChatWarningTipView extends FrameLayout {

    public interface ShowingStateListener{
        void onWaringViewShowing(boolean isShowTip);
    }

    @BindView(R.id.layoutRoot)
    View layoutRoot;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.tvOp)
    TextView tvOp;

    /**
     * Must be set before a tip is tapped, because the location permission, location service and
     * notification click actions call it directly.
     */
    private BaseActivityV2 appCompatBaseActivity;
    /**
     * Pending tip flags. They persist while an IM error hides the other tips, so the right tip can
     * be restored afterwards.
     */
    private boolean showLocationPermissionTip;
    private boolean neverAskLocationPermission;
    private boolean showLocationServiceTip;
    private boolean showNotificationPermissionTip;
    private boolean showIMExceptionTip;
    private ShowingStateListener listener;

    public ChatWarningTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the banner into this frame, binds its three views and starts it hidden. No listener
     * is set yet, so this first hide is not reported.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_chat_warning_tip, this, true);
        ButterKnife.bind(this);

        setVisibility(GONE);
    }

    public void setAppCompatBaseActivity(BaseActivityV2 appCompatBaseActivity) {
        this.appCompatBaseActivity = appCompatBaseActivity;
    }

    /**
     * The stored flag is the negation of show, so calling with show false displays the tip and
     * true hides it. neverAsk is only kept so showIMExceptionTip can pass it back when replaying.
     */
    public void showLocationPermissionTip(boolean show, boolean neverAsk){
        showLocationPermissionTip = !show;
        neverAskLocationPermission = neverAsk;

        if(showIMExceptionTip) return;
        if(showLocationPermissionTip) {
            setVisibility(VISIBLE);
            tvTip.setText(R.string.chat_msg_location_permission_tip);
            tvOp.setText(R.string.chat_msg_location_permission_op);
            layoutRoot.setOnClickListener(v->{
                appCompatBaseActivity.openAppSettings();
            });
        } else{
            setVisibility(GONE);
        }
    }

    /**
     * Uses the same negated convention as the location permission tip. Tapping opens the system
     * location settings with request code 0 and then re-runs this method with false.
     */
    public void showLocationServiceTip(boolean show){
        showLocationServiceTip = !show;
        if(showIMExceptionTip) return;
        if(showLocationServiceTip){
            setVisibility(VISIBLE);
            tvTip.setText(R.string.chat_msg_location_service_tip);
            tvOp.setText(R.string.chat_msg_location_service_op);
            layoutRoot.setOnClickListener(v->{
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                appCompatBaseActivity.startActivityForResult(intent,0);
                showLocationServiceTip(false);
            });
        }else{
            setVisibility(GONE);
        }
    }

    /**
     * Unlike the location tips, show is stored as given, so true displays the notification tip.
     * Tapping records a statistics event before opening the app settings.
     */
    public void showNotificationPermissionTip(boolean show){
        showNotificationPermissionTip = show;

        if(showIMExceptionTip) return;
        if(showNotificationPermissionTip) {
            setVisibility(VISIBLE);
            tvTip.setText(R.string.chat_msg_notification_permission_tip);
            tvOp.setText(R.string.chat_msg_notification_permission_op);
            layoutRoot.setOnClickListener(v->{
                THStatisticsUtils.recordEvent("user_notis_authorized");
                appCompatBaseActivity.openAppSettings();
            });
        } else{
            setVisibility(GONE);
        }
    }

    /**
     * When show is true, the error text replaces any tip and the action text is cleared. When
     * false, the stored flags are checked in order, and the first one set is shown again by
     * passing the argument that sets its flag: false for the location tips, true for
     * notifications. If none is set, the banner is hidden.
     */
    public void showIMExceptionTip(boolean show, String imError) {
        showIMExceptionTip = show;
        if(showIMExceptionTip){
            setVisibility(VISIBLE);
            tvTip.setText(imError);
            tvOp.setText(null);
        } else if(showLocationPermissionTip){
            showLocationPermissionTip(false, neverAskLocationPermission);
        } else if(showLocationServiceTip){
            showLocationServiceTip(false);
        } else if(showNotificationPermissionTip){
            showNotificationPermissionTip(true);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Every call notifies the listener, even when visibility did not change: true for VISIBLE,
     * false for GONE or INVISIBLE.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        switch (visibility) {
            case GONE:
            case INVISIBLE:
                if(listener != null) {
                    listener.onWaringViewShowing(false);
                }
                break;
            case VISIBLE:
                if(listener != null) {
                    listener.onWaringViewShowing(true);
                }
                break;
        }
    }

    public void setShowingStateListener(ShowingStateListener listener) {
        this.listener = listener;
    }
}

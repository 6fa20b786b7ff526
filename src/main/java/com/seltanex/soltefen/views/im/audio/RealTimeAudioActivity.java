package com.seltanex.soltefen.views.im.audio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.im.audio.controll.AVChatAudioVibrateManager;
import com.seltanex.soltefen.views.im.audio.controll.AVChatFloatController;
import com.seltanex.soltefen.views.im.audio.engine.AVChatEngine;
import com.seltanex.soltefen.views.im.audio.engine.AVChatstatus;
import com.seltanex.soltefen.views.im.audio.ui.AudioChatUI;
import com.seltanex.soltefen.widgets.THToast;

/**
 * The audio call screen: dialling out (outgoingCall), a ringing incoming call (incomingCall), and
 * the call itself. The screen can shrink to the floating call window (btnScale) and be brought back
 * from it (reLaunch). The buttons and call states are drawn by AudioChatUI; the call runs in
 * AVChatEngine.
 */
public class RealTimeAudioActivity extends ExtraToolbarBoundActivity {

    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_CALL_TYPE = "call_type";
    private static final String EXTRA_SOURCE = "source";
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_AVATAR = "avatar";
    private static final String EXTRA_CALL_DATA = "call_data";

    private static final int MODE_OUTGOING = 1;
    private static final int MODE_INCOMING = 2;
    private static final int MODE_RELAUNCH = 3;

    public FrameLayout backgroundContainer;
    public View btnScale;

    private AudioChatUI audioChatUI;

    /** Dials account (callType: AVChatType value) and opens the screen; avatarUrl may be empty. */
    public static void outgoingCall(Context context, int callType, int source, String account, String avatarUrl) {
        Intent intent = new Intent(context, RealTimeAudioActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_OUTGOING);
        intent.putExtra(EXTRA_CALL_TYPE, callType);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_AVATAR, avatarUrl);
        start(context, intent);
    }

    /** Opens the screen for a ringing incoming call. */
    public static void incomingCall(Context context, AVChatData data, int source) {
        if (context == null || data == null) {
            return;
        }
        Intent intent = new Intent(context, RealTimeAudioActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_INCOMING);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_ACCOUNT, data.getAccount());
        intent.putExtra(EXTRA_CALL_DATA, data);
        start(context, intent);
    }

    /**
     * Brings back the screen of the call going on (e.g. from the floating window). Returns false,
     * and does nothing, when there is no call.
     */
    public static boolean reLaunch(Context context) {
        if (context == null || AVChatEngine.getInstance().getAvChatStatus() == AVChatstatus.NONE) {
            return false;
        }
        AVChatFloatController.getInstance().hideFloatChatView(context);
        Intent intent = new Intent(context, RealTimeAudioActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_RELAUNCH);
        intent.putExtra(EXTRA_ACCOUNT, AVChatEngine.getInstance().getTargetImAccount());
        start(context, intent);
        return true;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_audio);

        Intent intent = getIntent();
        int mode = intent.getIntExtra(EXTRA_MODE, MODE_RELAUNCH);
        String account = intent.getStringExtra(EXTRA_ACCOUNT);
        AVChatData incomingData = (AVChatData) intent.getSerializableExtra(EXTRA_CALL_DATA);

        IMember member = account != null ? MemberProvider.getInstance().getMemberByIM(account) : null;
        String displayName = member != null ? member.getMDisplayName() : account;
        String avatarUrl = intent.getStringExtra(EXTRA_AVATAR);
        if ((avatarUrl == null || avatarUrl.isEmpty()) && member != null) {
            avatarUrl = member.getMAvatar();
        }

        audioChatUI = new AudioChatUI(this, getWindow().getDecorView(), (FrameLayout) btnScale, incomingData,
                displayName, avatarUrl, member);
        audioChatUI.initBlur();

        switch (mode) {
            case MODE_OUTGOING:
                startOutgoingCall(account);
                break;
            case MODE_INCOMING:
                if (savedInstanceState != null) {
                    showStateOfRunningCall();
                    break;
                }
                AVChatEngine.getInstance().setAvChatStatus(AVChatstatus.InComing);
                AVChatEngine.getInstance().getAvChatController().setAvChatData(incomingData);
                audioChatUI.showInCallUI();
                AVChatAudioVibrateManager.getInstance().startNotify(true);
                AVChatEngine.getInstance().registerTimeOutObserver(true);
                break;
            default:
                showStateOfRunningCall();
                break;
        }
    }

    private void startOutgoingCall(String account) {
        if (AVChatProfile.getInstance().isAVChatting() || AVChatEngine.getInstance().getAvChatStatus() != AVChatstatus.NONE) {
            THToast.show(R.string.avchat_please_finish_first);
            finish();
            return;
        }
        AVChatProfile.getInstance().setAVChatting(true);
        audioChatUI.showOutCallUI();
        requestRealTimeAudioPermission((audioGranted, phoneGranted) -> {
            if (!audioGranted) {
                AVChatEngine.getInstance().finishChat();
                audioChatUI.showNoRecordPermissionUI();
                return;
            }
            AVChatEngine.getInstance().call(account);
            // A call that failed at once has already ended (status back to NONE): no timeout then.
            if (AVChatEngine.getInstance().getAvChatStatus() == AVChatstatus.OutComing) {
                AVChatEngine.getInstance().registerTimeOutObserver(false);
            }
        });
    }

    /** Shows the UI of the call that is already going on, or closes when it has ended. */
    private void showStateOfRunningCall() {
        switch (AVChatEngine.getInstance().getAvChatStatus()) {
            case ChatIng:
                audioChatUI.showChartingUI();
                break;
            case OutComing:
                audioChatUI.showOutCallUI();
                break;
            case InComing:
                audioChatUI.showInCallUI();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Asks for the microphone; the listener gets whether it was granted and whether the app may
     * read the phone state (needed to notice a phone call during the app call).
     */
    public void requestRealTimeAudioPermission(final RealTimeAudioPermissionListener listener) {
        final boolean phoneGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
        requestAudioPermission(new AppCompatBaseActivity.PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {
                listener.onPermissionResult(true, phoneGranted);
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                listener.onPermissionResult(false, phoneGranted);
            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode) {
                listener.onPermissionResult(false, phoneGranted);
            }
        });
    }

    /**
     * Shrinks the call to the floating window and closes the screen; the call goes on. Without the
     * overlay permission the system page to grant it opens instead.
     */
    public void showFloatView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            return;
        }
        AVChatFloatController.getInstance().showFloatChatView(getApplicationContext());
        finish();
    }

    public void onClick(View v) {
        if (v == btnScale) {
            showFloatView();
        }
    }

    @Override
    protected void onDestroy() {
        if (audioChatUI != null) {
            audioChatUI.onDestroy();
        }
        if (AVChatEngine.getInstance().getAvChatStatus() == AVChatstatus.NONE) {
            AVChatProfile.getInstance().setAVChatting(false);
        }
        super.onDestroy();
    }
}

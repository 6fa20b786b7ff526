package com.seltanex.soltefen.views.im.audio.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.im.audio.RealTimeAudioActivity;
import com.seltanex.soltefen.views.im.audio.RealTimeAudioPermissionListener;
import com.seltanex.soltefen.views.im.audio.constant.CallStateEnum;
import com.seltanex.soltefen.views.im.audio.engine.AVChatEngine;
import com.seltanex.soltefen.views.im.audio.engine.AVChatEngineUICallback;
import com.seltanex.soltefen.views.im.audio.widget.DotWaitView;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.im.chat.THLocation;
import com.seltanex.soltefen.widgets.THToast;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.FastBlurUtils;

/**
 * Drives the audio call screen. callingState records which call phase is on screen, and the shared
 * click listener uses it to decide what a button does.
 */
public class AudioChatUI {
    private RealTimeAudioActivity activity;
    private View rootView;

    private ImageView imgBlurView;
    private ImageView imgTargetAvatar;
    private TextView tvTargetName;

    private TextView tvAudioChatState;
    private DotWaitView tvAudioWaitView;
    private Chronometer chronometerTime;

    // 顶部图标
    private FrameLayout layoutShowFloat;

    // 底部按钮布局
    private ViewGroup layoutOutCall;
    private ViewGroup layoutInCall;
    private ViewGroup layoutCharting;
    private ViewGroup btnHangUpOutCall;
    private ViewGroup btnHangUpInCall;
    private ViewGroup btnReceive;
    private ViewGroup btnMute;
    private ViewGroup btnHangUpIng;
    private ViewGroup btnSpeaker;

    private ImageView imgMute;
    ImageView imgSpeaker;

    private CallStateEnum callingState;

    private AVChatData incomingAvChatData;
    private String targetAvatarUrl;
    private String targetDisplayName;

    private IMember iMember;
    boolean isDestroyed;

    public AudioChatUI(RealTimeAudioActivity activity, View rootView, FrameLayout layoutShowFloat, AVChatData incomingAvChatData, String targetDisplayName,
                       String targetAvatarUrl, IMember iMember){
        this.activity = activity;
        this.rootView = rootView;
        this.layoutShowFloat = layoutShowFloat;
        this.incomingAvChatData = incomingAvChatData;
        this.targetDisplayName = targetDisplayName;
        this.targetAvatarUrl = targetAvatarUrl;
        this.iMember = iMember;
        isDestroyed = false;
        initUI();
        renderFloatUI();
        // Registered last, so engine callbacks that touch views or call showChartingUI only arrive
        // after initUI has looked up every view.
        AVChatEngine.getInstance().registerEngineUICallback(uiCallback);
    }

    private void initUI() {

        imgBlurView = (ImageView) rootView.findViewById(R.id.img_blur);
        imgTargetAvatar = (ImageView) rootView.findViewById(R.id.img_target_avatar);
        tvTargetName = (TextView) rootView.findViewById(R.id.tv_target_name);
        tvTargetName.setText(targetDisplayName);

        tvAudioChatState = (TextView) rootView.findViewById(R.id.tv_audio_chat_state);
        tvAudioWaitView = (DotWaitView) rootView.findViewById(R.id.tv_audio_wait_view);
        chronometerTime = (Chronometer) rootView.findViewById(R.id.audio_chat_time);


        layoutOutCall = (ViewGroup) rootView.findViewById(R.id.layout_cancel);
        layoutInCall = (ViewGroup) rootView.findViewById(R.id.layout_invite);
        layoutCharting = (ViewGroup) rootView.findViewById(R.id.layout_audio_chart);
        btnHangUpOutCall = (ViewGroup) rootView.findViewById(R.id.layout_btn_cancel_out_call);
        btnHangUpInCall = (ViewGroup) rootView.findViewById(R.id.layout_hang_up_in_call);
        btnReceive = (ViewGroup) rootView.findViewById(R.id.layout_answer);
        btnMute = (ViewGroup) rootView.findViewById(R.id.layout_mute);
        btnHangUpIng = (ViewGroup) rootView.findViewById(R.id.layout_hang_up_ing);
        btnSpeaker = (ViewGroup) rootView.findViewById(R.id.layout_speaker);

        imgMute = (ImageView) rootView.findViewById(R.id.img_mute);
        imgMute.setSelected(AVChatManager.getInstance().isMicrophoneMute());

        imgSpeaker = (ImageView) rootView.findViewById(R.id.img_speaker);
        imgSpeaker.setSelected(AVChatManager.getInstance().speakerEnabled());

        btnHangUpOutCall.setOnClickListener(onClickListener);
        btnHangUpInCall.setOnClickListener(onClickListener);
        btnReceive.setOnClickListener(onClickListener);
        btnMute.setOnClickListener(onClickListener);
        btnHangUpIng.setOnClickListener(onClickListener);
        btnSpeaker.setOnClickListener(speakerClickListener);
    }

    /**
     * Sets the avatar and then loads the same person's picture as a blurred background. If loading
     * fails or returns no bitmap, the background is left unchanged.
     */
    public void initBlur(){
        if(iMember!=null){
            iMember.showMemberAvatar(imgTargetAvatar);
        }

        ImageLoaderHelper.getInstance().asyncGetBmp(targetAvatarUrl, new ImageLoaderListener() {
            @Override
            public void OnImageLoaderSuccess(String url, Bitmap bmp) {
                // The activity can be destroyed while the load or the blur is pending, so this is
                // checked again after each thread hop.
                if(activity.isDestroyed()){
                    return;
                }
                if(bmp!=null) {
                    ThreadHelper.runOnPrimeThread(()->{
                        if(activity.isDestroyed()){
                            return;
                        }
                        // Blur radius is 50. Only setImageBitmap goes through runOnUIThread.
                        Bitmap blurBmp = FastBlurUtils.doBlur(bmp, 50, false);
                        if(activity.isDestroyed() || blurBmp==null){
                            return;
                        }
                        ThreadHelper.runOnUIThread(()->{
                            if(activity.isDestroyed()){
                                return;
                            }
                            imgBlurView.setImageBitmap(blurBmp);
                        });
                    });
                }
            }

            @Override
            public void OnImageLoaderFail(String url) {

            }
        });
    }

    /**
     * One listener serves several buttons and tells them apart by reference. layoutShowFloat only
     * reaches it when renderFloatUI attached it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == layoutShowFloat) {
                activity.showFloatView();

            	if(!GlobalData.isMainActivityLaunched) {
                    Global.startHome(AVChatEngine.getInstance().getApplication());
                }                      
            } else if (v == btnHangUpInCall) {
                // Refusing only applies while an incoming audio call is ringing. In any other
                // state this button does nothing.
                if (callingState == CallStateEnum.INCOMING_AUDIO_CALLING) {
                    AVChatEngine.getInstance().refuseCall();
                } else if (callingState == CallStateEnum.INCOMING_AUDIO_TO_VIDEO) {
                }
            } else if (v == btnReceive) {

                // 发送地址信息
                THIMClient.sendLocationNotification(iMember.getIMAccount(),THLocation.curLocation);

                // 接听电话
                activity.requestRealTimeAudioPermission(new RealTimeAudioPermissionListener() {
                    @Override
                    public void onPermissionResult(boolean audioPermission, boolean phonePermission) {
                        // callingState is read when the permission result arrives, not at click
                        // time. The location notification has already been sent, whatever the
                        // result.
                        if (callingState == CallStateEnum.INCOMING_AUDIO_CALLING) {
                            AVChatEngine.getInstance().receive(AVChatType.AUDIO, incomingAvChatData);
                        } else if (callingState == CallStateEnum.INCOMING_AUDIO_TO_VIDEO) {
                        }
                        // The call is received even if a permission was denied. The toasts only
                        // tell the user which one is missing.
                        if (!audioPermission) {
                            THToast.show(R.string.avchat_audio_no_record_permission_receive);
                        }
                        if (!phonePermission) {
                            THToast.show(R.string.avchat_audio_no_phone_permission_receive);
                        }
                    }
                });

            } else if (v == btnHangUpOutCall) {
                AVChatEngine.getInstance().cancelCallRequest();
            } else if (v == btnHangUpIng) {
                AVChatEngine.getInstance().doHangUpBySelf();
            } else if (v == btnMute) {
                // The mute icon is flipped locally rather than read back from AVChatManager, so it
                // relies on toggleMute always succeeding.
                imgMute.setSelected(!imgMute.isSelected());
				AVChatEngine.getInstance().getAvChatController().toggleMute();
            }
        }
    };

    /**
     * Uses the default 1000 ms gap, so rapid taps cannot toggle the speaker twice before the icon
     * catches up.
     */
    private DoubleClickFilterListener speakerClickListener = new DoubleClickFilterListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // isDestroyed is checked before the toggle and before the icon update, so a tap queued
            // just before onDestroy does not act on a closed call.
            ThreadHelper.runOnPrimeThread(()->{
                if(isDestroyed){
                    return;
                }

                AVChatEngine.getInstance().getAvChatController().toggleSpeaker();
                ThreadHelper.runOnUIThread(()->{
                    if(isDestroyed){
                        return;
                    }

                    // Reads the real speaker state back instead of flipping the icon, so the icon
                    // matches the engine even if the toggle had no effect.
                    imgSpeaker.setSelected(AVChatManager.getInstance().speakerEnabled());
                });
            });
        }
    });

    /**
     * Every event that ends the call finishes the activity. onDestroy then unregisters this
     * callback.
     */
    private AVChatEngineUICallback uiCallback = new AVChatEngineUICallback() {
        @Override
        public void uiAVChatFailed(int code, String errorMsg) {
            super.uiAVChatFailed(code, errorMsg);
            AudioChatUI.this.activity.finish();
        }

        @Override
        public void uiCallResponse(AVChatCalleeAckEvent ackInfo) {
            super.uiCallResponse(ackInfo);
            AVChatData avChatData = AVChatEngine.getInstance().getAvChatController().getAvChatData();
            // Acks for a different chat id are ignored. AGREE needs nothing here, because the
            // switch to the in-call UI comes from uiCallEstablished.
            if (avChatData != null && avChatData.getChatId() == ackInfo.getChatId()) {
                if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                    // 占线
                    AudioChatUI.this.activity.finish();
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                    // 拒绝
                    AudioChatUI.this.activity.finish();
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                }
            }
        }

        @Override
        public void uiCallEstablished() {
            super.uiCallEstablished();
            showChartingUI();
        }

        @Override
        public void uiCancelCallRequest() {
            super.uiCancelCallRequest();
            AudioChatUI.this.activity.finish();
        }

        @Override
        public void uiReceiveCall() {
            super.uiReceiveCall();
            tvAudioChatState.setText(R.string.avchat_connecting);
        }

        @Override
        public void uiRefuseCall() {
            super.uiRefuseCall();
            AudioChatUI.this.activity.finish();
        }

        @Override
        public void uiHangUpBySelf() {
            super.uiHangUpBySelf();
            AudioChatUI.this.activity.finish();
        }

        @Override
        public void uiHangUpByOther(AVChatCommonEvent hangUpInfo) {
            super.uiHangUpByOther(hangUpInfo);
            AudioChatUI.this.activity.finish();
        }

        @Override
        public void uiCallHandleByOtherClient() {
            super.uiCallHandleByOtherClient();
            AudioChatUI.this.activity.finish();
        }
    };

    public void onDestroy() {
        // Set first, so speaker tasks still queued on other threads return early.
        isDestroyed = true;
        tvAudioWaitView.onDestroyed();
        if(chronometerTime!=null)
            chronometerTime.stop();
        // Without this the engine would keep calling into a finished activity.
        AVChatEngine.getInstance().unRegisterEngineUICallback(uiCallback);
    }

    public void showNoRecordPermissionUI() {
        // INVALID makes the in-call hang-up and receive branches do nothing. Only the outgoing
        // cancel layout stays usable.
        callingState = CallStateEnum.INVALID;
        tvAudioChatState.setText(R.string.avchat_audio_no_record_permission);
        layoutOutCall.setVisibility(View.VISIBLE);
        layoutInCall.setVisibility(View.GONE);
        layoutCharting.setVisibility(View.GONE);
    }

    public void showOutCallUI() {
        callingState = CallStateEnum.OUTGOING_AUDIO_CALLING;
        tvAudioChatState.setText(R.string.avchat_audio_call_wait);
        tvAudioWaitView.start();
        layoutOutCall.setVisibility(View.VISIBLE);
        layoutInCall.setVisibility(View.GONE);
        layoutCharting.setVisibility(View.GONE);
    }

    public void showInCallUI() {
        callingState = CallStateEnum.INCOMING_AUDIO_CALLING;
        tvAudioChatState.setText(R.string.avchat_audio_call_request);
        tvAudioWaitView.start();
        layoutOutCall.setVisibility(View.GONE);
        layoutInCall.setVisibility(View.VISIBLE);
        layoutCharting.setVisibility(View.GONE);
    }

    /**
     * Exactly one of the three button layouts is visible in each show method. This one also stops
     * the wait animation and resyncs the speaker icon.
     */
    public void showChartingUI() {
        callingState = CallStateEnum.AUDIO;
        tvAudioChatState.setVisibility(View.GONE);
        tvAudioWaitView.setVisibility(View.GONE);
        tvAudioWaitView.stop();
        layoutOutCall.setVisibility(View.GONE);
        layoutInCall.setVisibility(View.GONE);
        layoutCharting.setVisibility(View.VISIBLE);
        imgSpeaker.setSelected(AVChatManager.getInstance().speakerEnabled());
        refreshCallDuration(true);
    }

    private void refreshCallDuration(boolean isDuration) {
        chronometerTime.setVisibility(isDuration ? View.VISIBLE : View.GONE);
        if (isDuration) {
			// Chronometer counts up from base on the SystemClock.elapsedRealtime clock. Taking the
			// base from the controller ties the shown duration to the call, not to when this view
			// appeared.
			long base = AVChatEngine.getInstance().getAvChatController().getTimeBase();
			chronometerTime.setBase(base);
            chronometerTime.start();
        }
    }

    private boolean isFloatViewEnable(){
        // The float button is offered only on Android 6.0 (API 23) and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return true;
        }else{
            return false;
        }
    }

    private void renderFloatUI() {
        if(isFloatViewEnable()){
            layoutShowFloat.setVisibility(View.VISIBLE);
            layoutShowFloat.setOnClickListener(onClickListener);
        }else{
            layoutShowFloat.setVisibility(View.GONE);
        }
    }
}

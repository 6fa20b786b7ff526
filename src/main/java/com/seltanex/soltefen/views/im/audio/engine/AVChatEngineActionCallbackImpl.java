/*
 * Handles call-engine events for one-to-one calls and passes most of them on to the AVChatEngine
 * singleton, which holds the call state and controller. An incoming call is refused with a busy
 * command if a phone call, another one-to-one or team chat, or a current chat id is active.
 * Otherwise the chatting flag is set and the call screen is launched. When a call is established,
 * the RTC teardown flag is cleared, the timeout observer is removed, the status becomes chatting
 * and a start time is recorded once. Poor network and calls handled on another device are reported
 * with toasts; timeouts and hang-ups go to the engine's hang-up methods.
 */
package com.seltanex.soltefen.views.im.audio.engine;

import android.os.SystemClock;
import android.util.Log;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.im.audio.AVChatProfile;
import com.seltanex.soltefen.views.im.audio.TeamAVChatProfile;
import com.seltanex.soltefen.views.im.audio.controll.AVChatAudioVibrateManager;
import com.seltanex.soltefen.views.im.audio.receiver.PhoneCallStateObserver;
import com.seltanex.soltefen.widgets.THToast;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

import me.garvanor.foundation.helper.LogHelper;

public class AVChatEngineActionCallbackImpl extends AVChatEngineActionCallback{
    private static final String TAG = "IncomingEngineCallback";

    public void onIncomingCall(AVChatData avChatData){
        Log.e(TAG,"Extra Message->"+avChatData.getExtra());
        // A non-zero current chat id counts as busy even when both profile flags are false.
        if (PhoneCallStateObserver.getInstance().getPhoneCallState() != PhoneCallStateObserver.PhoneCallStateEnum.IDLE || AVChatProfile.getInstance().isAVChatting()
                || TeamAVChatProfile.sharedInstance().isTeamAVChatting() || AVChatManager.getInstance().getCurrentChatId() != 0) {
            LogHelper.d(TAG, "reject incoming call data =" + avChatData.toString() + " as local phone is not idle");
            // 9: busy control command
            AVChatManager.getInstance().sendControlCommand(avChatData.getChatId(), (byte) 9, null);
            return;
        }

        // The flag is set before the launch, so a second call that arrives during the launch fails
        // the isAVChatting check and gets the busy reply.
        AVChatProfile.getInstance().setAVChatting(true);
        AVChatProfile.getInstance().launchActivity(avChatData, 0);
    }

    public void onCallResponse(AVChatCalleeAckEvent callAck){
        AVChatEngine.getInstance().receiveCallResponse(callAck);
    }

    @Override
    public void onCallEstablished() {
        AVChatEngine.getInstance().getAvChatController().setDestroyRTC(false);
        AVChatEngine.getInstance().unRegisterTimeOutObserver();
        AVChatEngine.getInstance().setAvChatStatus(AVChatstatus.ChatIng);
        // The time base is written only while it is zero, so a repeated establish event keeps the
        // first start time.
        if (AVChatEngine.getInstance().getAvChatController().getTimeBase() == 0) {
            AVChatEngine.getInstance().getAvChatController().setTimeBase(SystemClock.elapsedRealtime());
        }
        AVChatEngine.getInstance().isCallEstablished = true;
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
        // The member is found by the string form of the user id. If no member or IM account is
        // found, the event is treated as the other party's.
        IMember member = MemberProvider.getInstance().getMemberById(""+UserProvider.getUserId());
        if(member != null && member.getIMAccount() != null && member.getIMAccount().equals(account)){
            // self
            if (quality == 3) {
                THToast.toastSingle("THTOAST_KEY_AVCHAT_NET_BAD", 10000L, R.string.avchat_net_bad_self);
            } else if (quality == 4) {
                THToast.toastSingle("THTOAST_KEY_AVCHAT_NET_VERY_BAD", 10000L, R.string.avchat_net_very_bad_self);
            }
        }else{
            // other
            if (quality == 3) {
                THToast.toastSingle("THTOAST_KEY_AVCHAT_NET_BAD", 10000L, R.string.avchat_net_bad_other);
            } else if (quality == 4) {
                THToast.toastSingle("THTOAST_KEY_AVCHAT_NET_VERY_BAD", 10000L, R.string.avchat_net_very_bad_other);
            }
        }
    }

    @Override
    public void onCallHandleByOtherClient(AVChatOnlineAckEvent ackInfo) {
        // Acks are ignored when there is no call data or the chat id differs, so another call's
        // ack cannot stop this call's ringing.
        if(AVChatEngine.getInstance().getAvChatController().getAvChatData() == null)
            return;
        if (AVChatEngine.getInstance().getAvChatController().getAvChatData().getChatId() != ackInfo.getChatId()) {
            return;
        }

        // Ringing stops before the client type is checked, so it stops even when no toast follows.
        AVChatAudioVibrateManager.getInstance().stopNotify();

        String client = null;
        switch (ackInfo.getClientType()) {
            case 1:
                client = "Android";
                break;
            case 2:
                client = "iOS";
                break;
            case 64:
                client = "Mac";
                break;
            case 4:
                client = "Windows";
                break;
            case 16:
                client = "Web";
                break;
            default:
                break;
        }
        // Unlisted client types give no toast. For mapped types, the event type selects the
        // accepted or refused wording: client type 2 with an agree event names iOS as accepted.
        if (client != null) {
            String option = ackInfo.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE ? "接听！" : "拒绝！";
            THToast.show("通话已在"+ client + "端被" + option);
        }
    }

    @Override
    public void onCallTimeOut() {
        // A timeout ends the call the same way as hanging up locally.
        AVChatEngine.getInstance().doHangUpBySelf();
    }

    @Override
    public void onAutoHangUpForLocalPhone() {
        // Hanging up for a local phone call also uses the self hang-up path.
        AVChatEngine.getInstance().doHangUpBySelf();
    }

    @Override
    public void onHangUpByOther(AVChatCommonEvent avChatCommEvent){
        // The remote event is handed on to the engine unchanged.
        AVChatEngine.getInstance().doHangUpByOther(avChatCommEvent);
    }
}

/*
 * Row holder for voice messages: setData shows the duration in whole seconds and widens the bubble
 * with it. A tap passes the message path and this holder, as its ChatMsgAnimListener, to
 * ChatVoiceHelper.play. startAnim and stopAnim swap the icon between an animation and a still
 * frame.
 */
package com.seltanex.soltefen.views.im.rv;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.widget.voice.ChatVoiceHelper;
import com.soltefen.thcommon.util.ViewUtils;

class ChatMsgAudioVH extends ChatMsgBaseVH implements ChatMsgAnimListener {
    @BindView(R.id.bubble)
    View bubble;
    @BindView(R.id.ivPlaying)
    ImageView ivPlaying;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    private AnimationDrawable voiceAnimation;

    ChatMsgAudioVH(View itemView) {
        super(itemView);
    }

    @Override
    public void startAnim() {
        // Reloads the drawable on each start; the cast needs anim_chat_voice to be an
        // AnimationDrawable.
        ivPlaying.setImageResource(R.drawable.anim_chat_voice);
        voiceAnimation = (AnimationDrawable) ivPlaying.getDrawable();
        voiceAnimation.start();
    }

    @Override
    public void stopAnim() {
        // The null checks let this run before any startAnim.
        if (voiceAnimation != null)
            voiceAnimation.stop();
        if (ivPlaying != null) {
            ivPlaying.setImageResource(R.drawable.icon_chat_voice_playing_f3);
        }
    }

    @Override
    void setData(MsgVM msg, long lastTime) {
        super.setData(msg, lastTime);
        // Integer division truncates, so 2999 ms shows 2" and gets the minimum width.
        long duration = msg.duration / 1000;
        tvDuration.setText(duration + "\"");
        int width = calcLength(duration);
        ViewUtils.setViewWH(bubble, width, -1);
    }

    // Bubble width in dp: 8 per second for seconds 3-10, 1 per second beyond, capped at 200
    private int calcLength(long duration) {
        int width;
        if (duration <= 2) {
            width = 90;
        } else {
            // For example, 5 s gives 90 + 0 + 8*3 = 114 and 20 s gives 90 + 10 + 64 = 164; the 200
            // cap is first reached at 56 s.
            width = 90 + (int) (Math.max(0, duration - 10) * 1 + 8 * Math.min(8, duration - 2));
        }
        return DeviceUtils.dpToPx(Math.min(200.0, width));
    }

    @OnClick(R.id.bubble)
    void onClick() {
        ChatVoiceHelper.play(mMsg.path, this);
    }
}

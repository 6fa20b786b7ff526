package com.hyphenate.chatbase.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.chatbase.adapter.EaseMessageAdapter;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;

import java.io.File;

/**
 * A voice message: a speaker mark and its length in seconds, with a dot while a received one is
 * unheard. Tapping plays it (tapping the playing one stops it); one voice plays at a time.
 */
public class EaseChatRowVoice extends EaseChatRow {

    /** The voice now playing, shared by all rows; null when none. */
    private static MediaPlayer playing;
    private static String playingMsgId;

    protected ImageView voiceView;
    protected TextView lengthView;
    protected TextView unreadView;

    public EaseChatRowVoice(Context context, EMMessage message, int position, EaseMessageAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onCreateBubble(FrameLayout bubble) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        voiceView = new ImageView(context);
        voiceView.setImageResource(R.drawable.icon_chat_voice_playing_f3);
        box.addView(voiceView, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(20.0), DeviceUtils.dpToPx(20.0)));
        lengthView = new TextView(context);
        lengthView.setTextColor(Color.BLACK);
        lengthView.setPadding(DeviceUtils.dpToPx(8.0), 0, 0, 0);
        box.addView(lengthView);
        unreadView = new TextView(context);
        unreadView.setText("\u25CF");
        unreadView.setTextColor(Color.RED);
        unreadView.setTextSize(8);
        unreadView.setPadding(DeviceUtils.dpToPx(6.0), 0, 0, 0);
        box.addView(unreadView);
        bubble.addView(box);
    }

    @Override
    protected void onSetUpView() {
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        lengthView.setText(body.getLength() + "\"");
        boolean unheard = message.direct() == EMMessage.Direct.RECEIVE && !message.isListened();
        unreadView.setVisibility(unheard ? VISIBLE : GONE);
        voiceView.setAlpha(message.getMsgId().equals(playingMsgId) ? 0.5f : 1f);
    }

    @Override
    protected void onBubbleClick() {
        boolean wasThis = message.getMsgId().equals(playingMsgId);
        stopPlaying();
        if (wasThis) {
            adapter.notifyDataSetChanged();
            return;
        }
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        String path = body.getLocalUrl();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            // A received voice not yet on the device is fetched; the row refreshes when it lands.
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                EMClient.getInstance().chatManager().downloadAttachment(message);
            }
            return;
        }
        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                    adapter.notifyDataSetChanged();
                }
            });
            player.prepare();
            player.start();
            playing = player;
            playingMsgId = message.getMsgId();
            if (message.direct() == EMMessage.Direct.RECEIVE && !message.isListened()) {
                EMClient.getInstance().chatManager().setVoiceMessageListened(message);
            }
        } catch (Exception e) {
            if (player != null && player != playing) {
                player.release();
            }
            stopPlaying();
        }
        adapter.notifyDataSetChanged();
    }

    private static void stopPlaying() {
        if (playing != null) {
            try {
                playing.stop();
            } catch (IllegalStateException ignored) {
            }
            playing.release();
            playing = null;
        }
        playingMsgId = null;
    }
}

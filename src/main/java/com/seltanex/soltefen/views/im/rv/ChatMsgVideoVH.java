/*
 * Shows a video message as a thumbnail fitted into a 160dp box with its aspect ratio kept, plus a
 * duration label. Tapping the bubble plays the video from the message's path.
 */
package com.seltanex.soltefen.views.im.rv;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.soltefen.th_video.THVideoPlayActivity;
import com.soltefen.thcommon.util.ViewUtils;

class ChatMsgVideoVH extends ChatMsgBaseVH {
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvDuration)
    TextView tvDuration;

    /**
     * Computed once when the class loads, from the device density at that time.
     */
    private final static int THUMB_SIZE = DeviceUtils.dpToPx(160);

    ChatMsgVideoVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM msg, long lastSendTime) {
        super.setData(msg, lastSendTime);

        int width = THUMB_SIZE;
        int height = THUMB_SIZE;
        // The longer side gets THUMB_SIZE and the shorter side is scaled. For example, with
        // THUMB_SIZE at 480px, a 1920x1080 video gives 480x270 and a 1080x1920 video gives
        // 270x480. Missing or non-positive sizes leave a square. Multiplying before dividing keeps
        // integer precision.
        if (msg.width > 0 && msg.height > 0) {
            if (msg.width > msg.height) {
                height = THUMB_SIZE * msg.height / msg.width;
            } else {
                width = THUMB_SIZE * msg.width / msg.height;
            }
        }
        ViewUtils.setViewWH(ivImage, width, height);

        String videoThumb = msg.thumb;
        // With no thumbnail URL, the loader is given the video path itself.
        if (TextUtils.isEmpty(videoThumb))
            videoThumb = msg.path;
        ImageLoaderHelper.getInstance().show(videoThumb, ivImage);
        tvDuration.setText(DateHelper.getDurationFromMill(msg.duration));
    }

    @OnClick(R.id.bubble)
    void onClick(View v) {
        // Reads the path from mMsg, a field of the base holder, not from a field of this class.
        THVideoPlayActivity.play(v.getContext(), mMsg.path, null);
    }
}

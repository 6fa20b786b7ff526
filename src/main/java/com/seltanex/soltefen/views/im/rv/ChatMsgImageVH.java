package com.seltanex.soltefen.views.im.rv;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.soltefen.thcommon.util.ViewUtils;

/**
 * Chat bubble for a picture: the image (its thumbnail when there is one) sized to the picture's
 * aspect ratio, like the video bubble.
 */
class ChatMsgImageVH extends ChatMsgBaseVH {

    /** Longer side of the bubble's image, converted to pixels once. */
    private final static int THUMB_SIZE = DeviceUtils.dpToPx(160);

    private final ImageView ivImage;

    ChatMsgImageVH(View itemView) {
        super(itemView);
        ivImage = itemView.findViewById(R.id.ivImage);
    }

    @Override
    void setData(MsgVM msg, long lastSendTime) {
        super.setData(msg, lastSendTime);
        if (ivImage == null) {
            return;
        }
        int width = THUMB_SIZE;
        int height = THUMB_SIZE;
        // The longer side is capped at THUMB_SIZE and the shorter one scaled to match; a missing
        // size gives a square.
        if (msg.width > 0 && msg.height > 0) {
            if (msg.width > msg.height) {
                height = THUMB_SIZE * msg.height / msg.width;
            } else {
                width = THUMB_SIZE * msg.width / msg.height;
            }
        }
        ViewUtils.setViewWH(ivImage, width, height);
        String image = TextUtils.isEmpty(msg.thumb) ? msg.path : msg.thumb;
        ImageLoaderHelper.getInstance().show(image, ivImage);
    }
}

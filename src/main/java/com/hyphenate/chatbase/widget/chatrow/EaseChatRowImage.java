package com.hyphenate.chatbase.widget.chatrow;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatbase.adapter.EaseMessageAdapter;
import com.hyphenate.chatbase.utils.EaseImageUtils;
import com.seltanex.soltefen.helper.DeviceUtils;

/**
 * A picture message: its thumbnail, shown once it is local (a received one is downloaded first,
 * and the list is refreshed when it arrives).
 */
public class EaseChatRowImage extends EaseChatRow {

    protected ImageView imageView;

    public EaseChatRowImage(Context context, EMMessage message, int position, EaseMessageAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onCreateBubble(FrameLayout bubble) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(DeviceUtils.dpToPx(200.0));
        imageView.setMaxHeight(DeviceUtils.dpToPx(240.0));
        bubble.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onSetUpView() {
        imageView.setImageDrawable(null);
        EaseImageUtils.showMsgToThumbImageView(imageView, message, true, new EMCallBack() {
            @Override
            public void onSuccess() {
                adapter.refresh();
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}

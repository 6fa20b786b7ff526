/*
 * Shows an uploaded-media notification: a title, a preview image and a "+N" count. The info block
 * is padded on the side that matches the message's alignment.
 */
package com.seltanex.soltefen.views.im.rv;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.im.model.MsgGravity;
import com.seltanex.soltefen.views.im.model.MsgVM;

class ChatMsgNotificationUploadedVH extends ChatMsgNotificationBaseVH {
    @BindView(R.id.ivMoment)
    ImageView ivMoment;
    @BindView(R.id.layoutInfo)
    View layoutInfo;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    ChatMsgNotificationUploadedVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM d, long baby_id) {
        super.setData(d, baby_id);

        tvTitle.setText(data.msg);
        // The count adds pictures and videos together, e.g. 3 pictures and 2 videos show +5.
        tvCount.setText("+" + (data.pictures + data.videos));

        // TextUtils.isEmpty covers both null and "", and clearing the drawable stops the view from
        // keeping an image set earlier.
        if (TextUtils.isEmpty(data.image_url)) {
            ivMoment.setImageDrawable(null);
        } else {
            ImageLoaderHelper.getInstance().show(data.image_url, ivMoment);
        }

        // setPadding replaces all four sides, so right-aligned items get 8dp on the right only and
        // all others get 8dp on the left only.
        if (d.gravity == MsgGravity.RIGHT) {
            layoutInfo.setPadding(0, 0, DeviceUtils.dpToPx(8.0), 0);
        } else {
            layoutInfo.setPadding(DeviceUtils.dpToPx(8.0), 0, 0, 0);
        }
    }
}

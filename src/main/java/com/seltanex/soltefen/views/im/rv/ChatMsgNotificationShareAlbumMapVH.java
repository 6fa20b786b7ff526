/*
 * Fills a chat row for a shared album with a map image, a second picture, an optional location
 * line and a moment count. setData lets ChatMsgNotificationBaseVH bind the shared parts first,
 * then sets this card's own views from notificationV2Model.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.im.model.MsgGravity;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.soltefen.thcommon.util.StringUtils;

public class ChatMsgNotificationShareAlbumMapVH extends ChatMsgNotificationBaseVH {
    @BindView(R.id.layoutRoot)                  public LinearLayout layoutRoot;
    @BindView(R.id.img_map_picture)             public ImageView imgMapPicture;
    @BindView(R.id.tv_share_pic_title)          TextView tvSharePicTitle;
    @BindView(R.id.tv_share_location)           TextView tvShareLocation;
    @BindView(R.id.img_share_pic)               ImageView imgShare;
    @BindView(R.id.tv_pic_count)                TextView tvPicCount;

    ChatMsgNotificationShareAlbumMapVH(View _v) {
        super(_v);
    }

    @Override
    void setData(MsgVM _msg, long _maxTime) {
        super.setData(_msg, _maxTime);

        // Hidden after super.setData on every bind, so whatever the base set, this card shows no
        // status row.
        layoutChatStatus.setVisibility(View.GONE);

        // LEFT uses msg; RIGHT prefers sender_message and falls back to msg when that is empty.
        if(_msg.gravity == MsgGravity.LEFT)
        {
            tvSharePicTitle.setText(_msg.notificationV2Model.msg);
        }else if(_msg.gravity == MsgGravity.RIGHT)
        {
            if(StringUtils.isEmpty(_msg.notificationV2Model.sender_message))
                tvSharePicTitle.setText(_msg.notificationV2Model.msg);
            else
                tvSharePicTitle.setText(_msg.notificationV2Model.sender_message);
        }

        if(StringUtils.isEmpty(_msg.notificationV2Model.content))
            tvShareLocation.setVisibility(View.GONE);
        else {
            // Shown again explicitly because a recycled holder may have been set to GONE by an
            // earlier message.
            tvShareLocation.setVisibility(View.VISIBLE);
            tvShareLocation.setText(_msg.notificationV2Model.content);
        }

        String url = _msg.notificationV2Model.map_url;
        // map_url is loaded into imgShare with radius 6 and only the last two corner flags set;
        // the same placeholder drawable fills both placeholder arguments.
        ImageLoaderHelper.getInstance().showCenterCropRound(url, imgShare, 6, R.drawable.placeholder_shape_dddddd, R.drawable.placeholder_shape_dddddd, new boolean[]{false, false, true, true});
        String imgUrl = _msg.notificationV2Model.image_url;
        ImageLoaderHelper.getInstance().showCenterCropRound(imgUrl, imgMapPicture, 5, 0, 0, new boolean[]{true, true, true, true});
        int count = _msg.notificationV2Model.moments_count;
        // Appending an empty string passes a CharSequence, because setText(int) would treat the
        // count as a string resource id. A count of 3 displays as 3.
        tvPicCount.setText(count + "");
    }
}

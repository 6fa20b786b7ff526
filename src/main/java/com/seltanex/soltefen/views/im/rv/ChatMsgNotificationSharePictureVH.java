/*
 * Fills a chat row that shares one picture or video. After the base bind, setData sets the title
 * by message side and then uses only the first moment. That moment's duration decides whether the
 * video badge shows, and its IMG_WIDTH_MIDDLE picture is loaded rounded on all four corners.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.im.model.MsgGravity;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.StringUtils;

public class ChatMsgNotificationSharePictureVH extends ChatMsgNotificationBaseVH {
    @BindView(R.id.layoutRoot)                  public LinearLayout layoutRoot;
    @BindView(R.id.tv_share_pic_title)          TextView tvSharePicTitle;
    @BindView(R.id.img_share_pic)               ImageView imgShare;
    @BindView(R.id.layout_video_flag)           LinearLayout layoutVideoFlag;
    @BindView(R.id.tv_video_duration)           TextView tvVideoDuration;

    ChatMsgNotificationSharePictureVH(View _v) {
        super(_v);
    }

    @Override
    void setData(MsgVM _msg, long _maxTime) {
        super.setData(_msg, _maxTime);

        if(_msg.gravity == MsgGravity.LEFT)
        {
            tvSharePicTitle.setText(_msg.notificationV2Model.msg);
        }else if(_msg.gravity == MsgGravity.RIGHT)
        {
            if(StringUtils.isEmpty(_msg.notificationV2Model.sender_message))
                tvSharePicTitle.setText(_msg.notificationV2Model.msg);
            else
                tvSharePicTitle.setText(_msg.notificationV2Model.sender_message);
        }else{
            // Any gravity other than LEFT or RIGHT clears the title, so a reused holder does not
            // keep old text.
            tvSharePicTitle.setText("");
        }

        if(CollectionUtils.isNotEmpty(_msg.notificationV2Model.moments)){
            NMoment moment = _msg.notificationV2Model.moments.get(0);

            // Only a positive duration counts as video; 0 hides the badge.
            if(moment.duration>0){
                layoutVideoFlag.setVisibility(View.VISIBLE);
                // The duration is multiplied by 1000 before DateHelper.convertMillis2Time, so a
                // value of 65 is passed as 65000.
                tvVideoDuration.setText(DateHelper.convertMillis2Time(moment.duration*1000));
            }else
                layoutVideoFlag.setVisibility(View.GONE);

            String url = moment.getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE);
            // Radius 3 with all four corner flags set; the same placeholder drawable fills both
            // placeholder arguments.
            ImageLoaderHelper.getInstance().showCenterCropRound(url, imgShare, 3, R.drawable.placeholder_shape_dddddd, R.drawable.placeholder_shape_dddddd, new boolean[]{true, true, true, true});
        }
    }
}

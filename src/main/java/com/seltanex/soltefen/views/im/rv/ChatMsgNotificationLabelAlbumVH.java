/*
 * Shows a label album notification: action text, an optional comment and a grid of moment
 * pictures. The constructor fixes the picture container's corner rounding for one, two and three
 * images. setData fills the texts and turns the notification's moments into index-aligned picture
 * and duration lists for the container.
 */
package com.seltanex.soltefen.views.im.rv;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.widgets.MultiPictureContainerView;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatMsgNotificationLabelAlbumVH extends ChatMsgNotificationBaseVH {
    @BindView(R.id.img_flag)
    public ImageView imgFlag;
    @BindView(R.id.tv_album_action)
    public TextView tvAlbumAction;
    @BindView(R.id.tv_album_date)
    public TextView tvAlbumDate;
    @BindView(R.id.tv_album_comment)
    public TextView tvAlbumComment;
    @BindView(R.id.image_container)
    public MultiPictureContainerView imageContainer;
    @BindView(R.id.tv_label_name)
    public TextView tvLabelName;

    ChatMsgNotificationLabelAlbumVH(View itemView) {
        super(itemView);

        // Each boolean array holds one flag per corner of an image. One image is rounded on all
        // four corners. The two-image arrays are exact opposites, so at each corner position
        // exactly one of the pair is rounded.
        imageContainer.setRadiusDP(3);
        imageContainer.setImageCountEnable(true);
        imageContainer.setOneImageRadiusEnable(new boolean[]{true, true, true, true});
        imageContainer.setTwoImageRadiusEnable(
                new boolean[]{true, false, false, true},
                new boolean[]{false, true, true, false});
        imageContainer.setThreeImageRadiusEnable(
                new boolean[]{true, false, false, true},
                new boolean[]{false, true, false, false},
                new boolean[]{false, false, true, false});
    }


    @Override
    void setData(MsgVM data, long position) {
        super.setData(data, position);

        // The chat status area is hidden for these notifications.
        layoutChatStatus.setVisibility(View.GONE);

        imgFlag.setImageResource(R.drawable.icon_label);
        tvAlbumAction.setText(data.notificationV2Model.msg);
        // The comment line collapses when the content is empty.
        if (StringUtils.isNotEmpty(data.notificationV2Model.content)) {
            tvAlbumComment.setText( data.notificationV2Model.content);
            tvAlbumComment.setVisibility(View.VISIBLE);
        } else {
            tvAlbumComment.setVisibility(View.GONE);
        }
        // The date text is set, but the view stays hidden.
        tvAlbumDate.setText(DateFormat.format("HH:mm", new Date(data.time)));
        tvAlbumDate.setVisibility(View.GONE);
        List<NMoment> moments = data.notificationV2Model.moments;
        // A null or empty moments list leaves the container with no data.
        if (CollectionUtils.isEmpty(moments)) {
            imageContainer.setNoData();
        } else {
            List<String> picList = new ArrayList<>();
            List<Long> durationList = new ArrayList<>();
            // A single moment requests its picture at the big width, several at the middle width.
            // Index i of both lists always describes moment i.
            if (moments.size() == 1) {
                picList.add(moments.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_BIG));
                durationList.add(moments.get(0).duration);
            } else {
                for (int i = 0; i < moments.size(); i++) {
                    picList.add(moments.get(i).getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE));
                    durationList.add(moments.get(i).duration);
                }
            }
            // moments_count is passed separately from the list, so the container's total does not
            // come from the list size.
            imageContainer.setData(picList, durationList, data.notificationV2Model.moments_count);
        }
    }
}

/*
 * Fills a chat row for a shared album whose moments appear in a MultiPictureContainerView. The
 * constructor sets the container's radius, image count and corner flags once per holder. setData
 * then sets the title by message side, hides the location line and passes picture URLs and
 * durations to the container.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.im.model.MsgGravity;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.widgets.MultiPictureContainerView;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgNotificationShareAlbumVH extends ChatMsgNotificationBaseVH {
    @BindView(R.id.layoutRoot)                  public LinearLayout layoutRoot;
    @BindView(R.id.tv_share_pic_title)          TextView tvSharePicTitle;
    @BindView(R.id.tv_share_location)           TextView tvShareLocation;
    @BindView(R.id.image_container)             MultiPictureContainerView imageContainer;

    ChatMsgNotificationShareAlbumVH(View _v) {
        super(_v);

        // Set here rather than in setData because none of these values depend on the message, and
        // the holder is reused across binds.
        imageContainer.setRadiusDP(3);
        imageContainer.setImageCountEnable(true);
        imageContainer.setOneImageRadiusEnable(new boolean[]{true, true, true, true});
        imageContainer.setTwoImageRadiusEnable(new boolean[]{true, false, false, true}, new boolean[]{false, true, true, false});
        imageContainer.setThreeImageRadiusEnable(new boolean[]{true, false, false, true}, new boolean[]{false, true, false, false}, new boolean[]{false, false, true, false});
    }

    @Override
    void setData(MsgVM _msg, long _maxTime) {
        super.setData(_msg, _maxTime);

        layoutChatStatus.setVisibility(View.GONE);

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
            // Any gravity other than LEFT or RIGHT clears the title, so a reused holder keeps no
            // old text.
            tvSharePicTitle.setText("");
        }

        tvShareLocation.setVisibility(View.GONE);

        List<NMoment> moments = _msg.notificationV2Model.moments;
        if(CollectionUtils.isEmpty(moments)) {
            // A null or empty moment list calls setNoData instead of passing empty lists.
            imageContainer.setNoData();
        }
        else
        {
            List<String> imageUrls = new ArrayList<>();
            List<Long> durations = new ArrayList<>();

            // A single moment is requested at IMG_WIDTH_BIG, while two or more each use
            // IMG_WIDTH_MIDDLE. The two lists stay index-aligned, with one URL and one duration
            // per moment.
            if(moments.size()==1){
                imageUrls.add(moments.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_BIG));
                durations.add(moments.get(0).duration);
            }
            else
                for(int i=0;i<moments.size();i++)
                {
                    imageUrls.add(moments.get(i).getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE));
                    durations.add(moments.get(i).duration);
                }
            // moments_count is passed separately from the lists, so the count the container gets
            // can differ from the number of URLs, for example 3 URLs with a count of 12.
            imageContainer.setData(imageUrls, durations, _msg.notificationV2Model.moments_count);
        }
    }
}

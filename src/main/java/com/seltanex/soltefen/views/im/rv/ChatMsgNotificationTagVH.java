/*
 * Fills a chat row for a height or weight tag notification. The constructor configures the picture
 * container's radius and corner flags once per holder. setData sets the action text and picks the
 * height or weight labels from data's category and type. It then fills the content and passes
 * moment pictures to the container, showing the divider only when there are none.
 */
package com.seltanex.soltefen.views.im.rv;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.widgets.MultiPictureContainerView;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatMsgNotificationTagVH extends ChatMsgNotificationBaseVH {
    @BindView(R.id.layoutRoot)                  public LinearLayout layoutRoot;
    @BindView(R.id.tv_tag_hw_action)            public TextView tvTagAction;
    @BindView(R.id.tv_tag_hw_action_date)       public TextView tvDate;
    @BindView(R.id.tv_tag_hw_type)              public TextView tvTagHWType;
    @BindView(R.id.tv_label_name)               public TextView tvLabelName;
    @BindView(R.id.tv_tag_hw_content)           public TextView tvTagHWContent;
    @BindView(R.id.image_container)             public MultiPictureContainerView imageContainer;
    @BindView(R.id.view_divider)                public View viewDivider;

    ChatMsgNotificationTagVH(View _v) {
        super(_v);

        // Set once per holder because none of these values depend on the message.
        imageContainer.setRadiusDP(3);
        imageContainer.setImageCountEnable(true);
        imageContainer.setOneImageRadiusEnable(new boolean[]{true, true, true, true});
        imageContainer.setTwoImageRadiusEnable(new boolean[]{true, false, false, true}, new boolean[]{false, true, true, false});
        imageContainer.setThreeImageRadiusEnable(new boolean[]{true, false, false, true}, new boolean[]{false, true, false, false}, new boolean[]{false, false, true, false});
    }

    @Override
    void setData(MsgVM _msg, long _maxTime) {
        super.setData(_msg, _maxTime);

        tvTagAction.setText(_msg.notificationV2Model.msg);
        // new Date(_msg.time) reads time as epoch milliseconds, formatted as a 24-hour HH:mm; the
        // view is then hidden on every bind, so the text is not shown.
        tvDate.setText(DateFormat.format("HH:mm", new Date(_msg.time)));

        tvDate.setVisibility(View.GONE);

        // category and type are read from data, a field of the base holder, not from _msg. The
        // equals calls cannot fail on null because the literal is the receiver.
        if("tag".equals(data.category) && "height".equals(data.type)){
            // The type label gets the string plus a full-width colon, while tvLabelName receives
            // the resource id through setText(int).
            tvTagHWType.setText(Global.getString(R.string.label_height)+"：");
            tvLabelName.setText(R.string.label_height);
        }
        else if("tag".equals(data.category) && "weight".equals(data.type)) {
            tvTagHWType.setText(Global.getString(R.string.label_weight)+"：");
            tvLabelName.setText(R.string.label_weight);
        }

        tvTagHWContent.setText(_msg.notificationV2Model.content);

        List<NMoment> moments = _msg.notificationV2Model.moments;
        if(CollectionUtils.isEmpty(moments)) {
            imageContainer.setNoData();
            // The divider is visible only when there are no pictures and is hidden as soon as any
            // moment exists.
            viewDivider.setVisibility(View.VISIBLE);
        }
        else
        {
            viewDivider.setVisibility(View.GONE);

            List<String> imageUrls = new ArrayList<>();
            List<Long> durations = new ArrayList<>();
            // One moment loads at IMG_WIDTH_BIG, and two or more load at IMG_WIDTH_MIDDLE each;
            // the URL and duration lists stay index-aligned.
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
            // The total moments_count is passed apart from the lists, so the container can be told
            // 12 while holding 3 URLs.
            imageContainer.setData(imageUrls, durations, _msg.notificationV2Model.moments_count);
        }
    }
}

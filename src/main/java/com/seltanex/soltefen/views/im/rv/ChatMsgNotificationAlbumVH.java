/*
 * Fills a chat row for an album-style notification with the action text, an optional comment line,
 * and a grid of moment pictures. The constructor sets how MultiPictureContainerView rounds one,
 * two or three images. setData runs the base binding first, which stores msg.notificationV2Model
 * in data, so setComment, which reads data, must only be called after it. The date text is filled
 * but kept hidden, and the chat status layout is hidden on every bind.
 */
package com.seltanex.soltefen.views.im.rv;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.widgets.MultiPictureContainerView;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatMsgNotificationAlbumVH extends ChatMsgNotificationBaseVH {
    @BindView(R.id.tv_album_action)
    public TextView tvAlbumAction;

    @BindView(R.id.tv_album_date)
    public TextView     tvAlbumDate;
    @BindView(R.id.tv_album_comment)
    public TextView     tvAlbumComment;
    @BindView(R.id.image_container)
    public MultiPictureContainerView imageContainer;

    ChatMsgNotificationAlbumVH(View itemView) {
        super(itemView);
        // Rounds picture corners by 3 dp. For two images the two flag arrays are complements, so
        // each of the four positions is enabled in exactly one of them. The three-image arrays
        // split the same four positions across three images, with the first taking two.
        imageContainer.setRadiusDP(3);
        imageContainer.setImageCountEnable(true);
        imageContainer.setOneImageRadiusEnable(new boolean[]{true,true,true,true});
        imageContainer.setTwoImageRadiusEnable(new boolean[]{true,false,false,true}, new boolean[]{false,true,true,false});
        imageContainer.setThreeImageRadiusEnable(new boolean[]{true,false,false,true}, new boolean[]{false,true,false,false}
                , new boolean[]{false,false,true,false});
    }

    @Override
    void setData(MsgVM msg, long time) {
        super.setData(msg, time);
        layoutChatStatus.setVisibility(View.GONE);
        tvAlbumAction.setText(msg.notificationV2Model.msg);
        // The comment line is shown only when content is non-empty; setComment decides whether to
        // prefix it with the comment label.
        if (StringUtils.isNotEmpty(msg.notificationV2Model.content)) {
            setComment();
            tvAlbumComment.setVisibility(View.VISIBLE);
        }else {
            tvAlbumComment.setVisibility(View.GONE);
        }
        tvAlbumDate.setText(DateFormat.format("HH:mm", new Date(msg.time)));
        tvAlbumDate.setVisibility(View.GONE);
        // An empty or null moment list clears the container through setNoData instead of passing
        // empty lists. A single moment is loaded at IMG_WIDTH_BIG; two or more each use
        // IMG_WIDTH_MIDDLE. The url and duration lists stay index-aligned, with one entry per
        // moment.
        List<NMoment> moments = msg.notificationV2Model.moments;
        if (CollectionUtils.isEmpty(moments)) {
            imageContainer.setNoData();
        }else {
            List<String> list = new ArrayList<>();
            List<Long> durations = new ArrayList<>();
            if (moments.size() == 1) {
                list.add(moments.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_BIG));
                durations.add(moments.get(0).duration);
            }else {
                for (int i = 0; i < moments.size(); i++) {
                    list.add(moments.get(i).getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE));
                    durations.add(moments.get(i).duration);
                }
            }
            // The third argument is the model's moments_count, not list.size(), so the count the
            // container receives comes from the notification and not from how many URLs were
            // built.
            imageContainer.setData(list, durations, msg.notificationV2Model.moments_count);
        }
    }

    /**
     * Formats data.content. Event comments with the collection layout, photo comments and video
     * comments get the localized comment label plus a full-width colon; for example, photo/comment
     * with content "Nice" gives label + "：Nice". Any other category or type shows the content
     * unchanged.
     */
    void setComment(){
        if("event".equals(data.category) &&
                "comment".equals(data.type) &&
                "collection".equals(data.event_layout)){
            tvAlbumComment.setText(Global.getString(R.string.label_comment)+"："+data.content);
        }else if("photo".equals(data.category) && "comment".equals(data.type)){
            tvAlbumComment.setText(Global.getString(R.string.label_comment)+"："+data.content);
        }else if("video".equals(data.category) && "comment".equals(data.type)) {
            tvAlbumComment.setText(Global.getString(R.string.label_comment) + "：" + data.content);
        }else {
            tvAlbumComment.setText(data.content);
        }
    }
}

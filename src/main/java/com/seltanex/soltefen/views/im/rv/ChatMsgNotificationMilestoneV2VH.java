/*
 * Displays a milestone notification: an optional title, the message text and an optional image
 * drawn either circular or as-is.
 */
package com.seltanex.soltefen.views.im.rv;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.soltefen.thcommon.util.StringUtils;

public class ChatMsgNotificationMilestoneV2VH extends ChatMsgNotificationBaseVH {
    @BindView(R.id.layoutRoot)
    public LinearLayout layoutRoot;
    @BindView(R.id.tv_mile_action)
    public TextView tvMileAction;
    /**
     * Shows the notification model's msg text.
     */
    @BindView(R.id.tv_mile_abstract)
    public TextView tvMileComment;
    @BindView(R.id.img_mile_stone)
    public ImageView imgMileStone;

    ChatMsgNotificationMilestoneV2VH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM data, long position) {
        super.setData(data, position);
        // A missing or empty title collapses the action line rather than leaving a blank row.
        if (StringUtils.isEmpty(data.notificationV2Model.title)) {
            tvMileAction.setVisibility(View.GONE);
        } else {
            tvMileAction.setVisibility(View.VISIBLE);
            tvMileAction.setText(data.notificationV2Model.title);
        }
        tvMileComment.setText(data.notificationV2Model.msg);
        // The image fields come from this.data, not the notification model. An empty url hides the
        // view; otherwise image_displayed_as_circle chooses circular or plain loading.
        if (TextUtils.isEmpty(this.data.image_url)) {
            imgMileStone.setVisibility(View.GONE);
        } else {
            imgMileStone.setVisibility(View.VISIBLE);
            if (this.data.image_displayed_as_circle) {
                ImageLoaderHelper.getInstance().showCircle(this.data.image_url, imgMileStone);
            } else {
                ImageLoaderHelper.getInstance().show(this.data.image_url, imgMileStone);
            }
        }
    }
}

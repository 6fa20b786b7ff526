/*
 * Binds the milestone holder's four view fields to children of the item view after the base
 * binding runs. unbind clears them before the base does.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgNotificationMilestoneV2VH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
    private ChatMsgNotificationMilestoneV2VH target;

    @UiThread
    public ChatMsgNotificationMilestoneV2VH_ViewBinding(ChatMsgNotificationMilestoneV2VH target, View source) {
        super(target, source);

        this.target = target;

        // Each typed lookup throws if its id is missing or the view's class does not match.
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
        target.tvMileAction = Utils.findRequiredViewAsType(source, R.id.tv_mile_action, "field 'tvMileAction'", TextView.class);
        // The tvMileComment field is filled from the tv_mile_abstract id.
        target.tvMileComment = Utils.findRequiredViewAsType(source, R.id.tv_mile_abstract, "field 'tvMileComment'", TextView.class);
        target.imgMileStone = Utils.findRequiredViewAsType(source, R.id.img_mile_stone, "field 'imgMileStone'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChatMsgNotificationMilestoneV2VH target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutRoot = null;
        target.tvMileAction = null;
        target.tvMileComment = null;
        target.imgMileStone = null;

        super.unbind();
    }
}

/*
 * Binds the label album holder's six view fields to children of the item view after the base
 * binding. unbind clears them, and it may run only once per binding.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.MultiPictureContainerView;

public class ChatMsgNotificationLabelAlbumVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
    private ChatMsgNotificationLabelAlbumVH target;

    @UiThread
    public ChatMsgNotificationLabelAlbumVH_ViewBinding(ChatMsgNotificationLabelAlbumVH target, View source) {
        super(target, source);

        this.target = target;

        target.imgFlag = Utils.findRequiredViewAsType(source, R.id.img_flag, "field 'imgFlag'", ImageView.class);
        target.tvAlbumAction = Utils.findRequiredViewAsType(source, R.id.tv_album_action, "field 'tvAlbumAction'", TextView.class);
        target.tvAlbumDate = Utils.findRequiredViewAsType(source, R.id.tv_album_date, "field 'tvAlbumDate'", TextView.class);
        target.tvAlbumComment = Utils.findRequiredViewAsType(source, R.id.tv_album_comment, "field 'tvAlbumComment'", TextView.class);
        // This typed lookup throws if the view at this id is not a MultiPictureContainerView, so
        // the layout element must have that class.
        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", MultiPictureContainerView.class);
        target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tvLabelName'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatMsgNotificationLabelAlbumVH target = this.target;
        // target doubles as the bound flag: it is checked and cleared before the fields, so a
        // repeat call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgFlag = null;
        target.tvAlbumAction = null;
        target.tvAlbumDate = null;
        target.tvAlbumComment = null;
        target.imageContainer = null;
        target.tvLabelName = null;

        // Base fields are released last, the reverse of the constructor's order.
        super.unbind();
    }
}

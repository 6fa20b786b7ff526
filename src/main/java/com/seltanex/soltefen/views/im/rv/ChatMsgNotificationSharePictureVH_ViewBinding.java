/*
 * Binds and releases the share-picture holder's views: title, picture, video badge layout and
 * duration text. The constructor defers to the base binding first, so inherited fields are set
 * before this subclass's.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgNotificationSharePictureVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
    private ChatMsgNotificationSharePictureVH target;

    @UiThread
    public ChatMsgNotificationSharePictureVH_ViewBinding(ChatMsgNotificationSharePictureVH target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view does not fit the requested class.
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
        target.tvSharePicTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_pic_title, "field 'tvSharePicTitle'", TextView.class);
        target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share_pic, "field 'imgShare'", ImageView.class);
        target.layoutVideoFlag = Utils.findRequiredViewAsType(source, R.id.layout_video_flag, "field 'layoutVideoFlag'", LinearLayout.class);
        target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatMsgNotificationSharePictureVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first so unbind can run only once; a second call throws.
        this.target = null;

        // Nulling each field drops the holder's references to the row's views.
        target.layoutRoot = null;
        target.tvSharePicTitle = null;
        target.imgShare = null;
        target.layoutVideoFlag = null;
        target.tvVideoDuration = null;

        super.unbind();
    }
}

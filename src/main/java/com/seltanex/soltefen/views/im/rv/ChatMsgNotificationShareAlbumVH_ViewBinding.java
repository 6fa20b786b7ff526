/*
 * Wires the share-album holder's layout, title, location and picture-container fields to the row
 * view. On unbind it nulls them before the base binding clears its own.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.MultiPictureContainerView;

public class ChatMsgNotificationShareAlbumVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
    private ChatMsgNotificationShareAlbumVH target;

    @UiThread
    public ChatMsgNotificationShareAlbumVH_ViewBinding(ChatMsgNotificationShareAlbumVH target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, so a
        // layout change surfaces when the holder is created.
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
        target.tvSharePicTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_pic_title, "field 'tvSharePicTitle'", TextView.class);
        target.tvShareLocation = Utils.findRequiredViewAsType(source, R.id.tv_share_location, "field 'tvShareLocation'", TextView.class);
        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", MultiPictureContainerView.class);
    }

    @Override
    public void unbind() {
        ChatMsgNotificationShareAlbumVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling target first makes a repeated unbind throw at the check above.
        this.target = null;

        target.layoutRoot = null;
        target.tvSharePicTitle = null;
        target.tvShareLocation = null;
        target.imageContainer = null;

        super.unbind();
    }
}

/*
 * Wires the share-album-map holder's view fields to the inflated row and clears them again. The
 * constructor binds the base fields through super, then looks up each subclass view by id; unbind
 * reverses this before delegating to the base binding.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgNotificationShareAlbumMapVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
    private ChatMsgNotificationShareAlbumMapVH target;

    @UiThread
    public ChatMsgNotificationShareAlbumMapVH_ViewBinding(ChatMsgNotificationShareAlbumMapVH target, View source) {
        super(target, source);

        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing or the view has another type,
        // so a layout mismatch fails when the holder is built rather than later in setData.
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
        target.tvSharePicTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_pic_title, "field 'tvSharePicTitle'", TextView.class);
        target.tvShareLocation = Utils.findRequiredViewAsType(source, R.id.tv_share_location, "field 'tvShareLocation'", TextView.class);
        target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share_pic, "field 'imgShare'", ImageView.class);
        target.imgMapPicture = Utils.findRequiredViewAsType(source, R.id.img_map_picture, "field 'imgMapPicture'", ImageView.class);
        target.tvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'tvPicCount'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatMsgNotificationShareAlbumMapVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so a second unbind hits the check above and throws.
        this.target = null;

        target.layoutRoot = null;
        target.tvSharePicTitle = null;
        target.tvShareLocation = null;
        target.imgShare = null;
        target.imgMapPicture = null;
        target.tvPicCount = null;

        // Called last so the base binding clears its own fields after this subclass's.
        super.unbind();
    }
}

/*
 * Binds the album row's four views to their fields on ChatMsgNotificationAlbumVH with ButterKnife,
 * after the base binding has wired the bubble click, and releases them in unbind.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.MultiPictureContainerView;

public class ChatMsgNotificationAlbumVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
  private ChatMsgNotificationAlbumVH target;

  /**
   * Each lookup must succeed: findRequiredViewAsType throws if the id is absent or the view is not
   * of the given class, so the layout must contain all four ids.
   */
  @UiThread
  public ChatMsgNotificationAlbumVH_ViewBinding(ChatMsgNotificationAlbumVH target, View source) {
    super(target, source);

    this.target = target;

    target.tvAlbumAction = Utils.findRequiredViewAsType(source, R.id.tv_album_action, "field 'tvAlbumAction'", TextView.class);
    target.tvAlbumDate = Utils.findRequiredViewAsType(source, R.id.tv_album_date, "field 'tvAlbumDate'", TextView.class);
    target.tvAlbumComment = Utils.findRequiredViewAsType(source, R.id.tv_album_comment, "field 'tvAlbumComment'", TextView.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", MultiPictureContainerView.class);
  }

  /**
   * Calling unbind twice throws, because target is cleared on the first call. Fields are nulled
   * before super.unbind, so this class releases its views first and the base then drops the click
   * listener.
   */
  @Override
  public void unbind() {
    ChatMsgNotificationAlbumVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlbumAction = null;
    target.tvAlbumDate = null;
    target.tvAlbumComment = null;
    target.imageContainer = null;

    super.unbind();
  }
}

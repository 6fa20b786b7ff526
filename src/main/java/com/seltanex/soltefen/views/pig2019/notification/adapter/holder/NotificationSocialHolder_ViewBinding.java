/*
 * Connects a social notification row's views to its holder. The constructor first lets the base
 * binding fill the shared views, then looks up eight more in the row view by id and stores each in
 * the matching holder field. unbind undoes this once: it clears those fields and then hands over
 * to the base binding.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesTextView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

import binding.ViewFinder;

public class NotificationSocialHolder_ViewBinding extends BaseHolder_ViewBinding {
  /**
   * The bound holder. The constructor sets it and unbind nulls it, which is how a second unbind is
   * detected.
   */
  public NotificationSocialHolder target;

  @UiThread
  public NotificationSocialHolder_ViewBinding(NotificationSocialHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup searches source for the id and asks for the given class; the quoted text names
    // the holder field it fills.
    target.ivImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvSocialContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_social_content, "field 'tvSocialContent'", TextView.class);
    target.tvAlbumCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_album_count, "field 'tvAlbumCount'", BLTextView.class);
    target.llAlbumCount = ViewFinder.findRequiredViewAsType(source, R.id.ll_album_count, "field 'llAlbumCount'", BLLinearLayout.class);
    target.tvAlbumMessageSmall = ViewFinder.findRequiredViewAsType(source, R.id.tv_album_message_small, "field 'tvAlbumMessageSmall'", TextView.class);
    target.tvAlbumMessage = ViewFinder.findRequiredViewAsType(source, R.id.tv_album_message, "field 'tvAlbumMessage'", TextView.class);
    target.llAlbum = ViewFinder.findRequiredViewAsType(source, R.id.ll_album, "field 'llAlbum'", BLConstraintLayout.class);
    target.tvLike = ViewFinder.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", BravaVanLikesTextView.class);
  }

  @Override
  public void unbind() {
    NotificationSocialHolder target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvSocialContent = null;
    target.tvAlbumCount = null;
    target.llAlbumCount = null;
    target.tvAlbumMessageSmall = null;
    target.tvAlbumMessage = null;
    target.llAlbum = null;
    target.tvLike = null;

    // The base binding runs last, after this class has cleared its own fields.
    super.unbind();
  }
}

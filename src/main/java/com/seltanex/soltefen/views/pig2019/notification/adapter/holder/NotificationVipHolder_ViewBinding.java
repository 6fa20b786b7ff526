/*
 * Connects the VIP notification row's nine views to its holder after the base binding has filled
 * the shared ones. These are the header with the VIP badge, member avatar and name, the video
 * frame with its thumbnail and fullscreen button, the description and the expiry button. unbind
 * clears them in the same order and then calls the base unbind.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class NotificationVipHolder_ViewBinding extends BaseHolder_ViewBinding {
  /**
   * Set while bound; unbind nulls it so a repeated call is caught.
   */
  public NotificationVipHolder target;

  @UiThread
  public NotificationVipHolder_ViewBinding(NotificationVipHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup takes the view with this id from source as the given class and stores it on the
    // holder.
    target.clTopHeader = ViewFinder.findRequiredViewAsType(source, R.id.cl_top_header, "field 'clTopHeader'", ConstraintLayout.class);
    target.ivVipImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_vip_img, "field 'ivVipImg'", ImageView.class);
    target.ivVipMemberAvatar = ViewFinder.findRequiredViewAsType(source, R.id.iv_vip_member_avatar, "field 'ivVipMemberAvatar'", ImageView.class);
    target.tvVipMemberName = ViewFinder.findRequiredViewAsType(source, R.id.tv_vip_member_name, "field 'tvVipMemberName'", TextView.class);
    target.ivThumb = ViewFinder.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.btnFullscreen = ViewFinder.findRequiredViewAsType(source, R.id.btn_fullscreen, "field 'btnFullscreen'", ImageView.class);
    target.flVideo = ViewFinder.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.tvVipDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_vip_desc, "field 'tvVipDesc'", TextView.class);
    target.btnVipExpire = ViewFinder.findRequiredViewAsType(source, R.id.btn_vip_expire, "field 'btnVipExpire'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationVipHolder target = this.target;
    // A second unbind throws here rather than clearing a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clTopHeader = null;
    target.ivVipImg = null;
    target.ivVipMemberAvatar = null;
    target.tvVipMemberName = null;
    target.ivThumb = null;
    target.btnFullscreen = null;
    target.flVideo = null;
    target.tvVipDesc = null;
    target.btnVipExpire = null;

    // The base binding is released last.
    super.unbind();
  }
}

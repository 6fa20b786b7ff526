/*
 * Connects a system notice row's five views to its holder after the base binding has done the
 * shared ones, and clears them again on unbind.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;

import binding.ViewFinder;

public class NotificationSystemNoticeHolder_ViewBinding extends BaseHolder_ViewBinding {
  /**
   * The holder being bound; it is null after unbind.
   */
  public NotificationSystemNoticeHolder target;

  @UiThread
  public NotificationSystemNoticeHolder_ViewBinding(NotificationSystemNoticeHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Each view is found in source by id and requested as the given class, which must fit the
    // holder field's type.
    target.tvSystemMessage = ViewFinder.findRequiredViewAsType(source, R.id.tv_system_message, "field 'tvSystemMessage'", TextView.class);
    target.clMedia = ViewFinder.findRequiredViewAsType(source, R.id.cl_media, "field 'clMedia'", ConstraintLayout.class);
    target.imageView = ViewFinder.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.btnPlay = ViewFinder.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    target.cornersMaskView = ViewFinder.findRequiredViewAsType(source, R.id.corners_mask_view, "field 'cornersMaskView'", CameraCornersMaskView.class);
  }

  @Override
  public void unbind() {
    NotificationSystemNoticeHolder target = this.target;
    // Guards against a repeated unbind: target is cleared before the fields, so the second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSystemMessage = null;
    target.clMedia = null;
    target.imageView = null;
    target.btnPlay = null;
    target.cornersMaskView = null;

    // The base fields are released after this class's own.
    super.unbind();
  }
}

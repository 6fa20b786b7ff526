/*
 * Looks up the age and count labels, the layout container, the tag flow, and the three thumbnail
 * and three mask views, and assigns them onto a NotificationAlbumItemView. A missing id or a wrong
 * view type makes the lookup throw. No click listeners are set, so unbind only has to null the
 * fields, and it throws if called a second time.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.VideoStateRoundNoGoneImageView;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowLayout;

import butterknife.internal.Utils;

public class NotificationAlbumItemView_ViewBinding implements Unbinder {
  public NotificationAlbumItemView target;

  @UiThread
  public NotificationAlbumItemView_ViewBinding(NotificationAlbumItemView target, View source) {
    this.target = target;

    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvMoreNum = Utils.findRequiredViewAsType(source, R.id.tv_more_num, "field 'tvMoreNum'", TextView.class);
    // Bound as a ViewGroup, matching the field's declared type, whereas the feed item binding
    // casts the same id to ConstraintLayout.
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ViewGroup.class);
    target.tagFlowView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagFlowView'", TagFlowLayout.class);
    // Entries are ordered iv1 to iv3, so images[0..2] line up by index with the masks that
    // bindMoment pairs them with.
    target.images = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv1, "field 'images'", VideoStateRoundNoGoneImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv2, "field 'images'", VideoStateRoundNoGoneImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv3, "field 'images'", VideoStateRoundNoGoneImageView.class));
    target.masks = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.cicv_mask1, "field 'masks'", CameraCornersMaskView.class), 
        Utils.findRequiredViewAsType(source, R.id.cicv_mask2, "field 'masks'", CameraCornersMaskView.class), 
        Utils.findRequiredViewAsType(source, R.id.cicv_mask3, "field 'masks'", CameraCornersMaskView.class));
  }

  @Override
  public void unbind() {
    NotificationAlbumItemView target = this.target;
    // After the first unbind target is null, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAge = null;
    target.tvMoreNum = null;
    target.clLayout = null;
    target.tagFlowView = null;
    target.images = null;
    target.masks = null;
  }
}

/*
 * Looks up each required child view of a NotificationAlbumFeedItemView by resource id and assigns
 * it to the matching field on the target. It also wires the comment button to target.comment
 * through a click listener, and keeps that button so unbind can detach the listener again. The
 * constructor runs on the UI thread with the inflated item as source, and a missing id or wrong
 * view type makes the lookup throw. Unbind nulls every bound field and the listener, and it works
 * once only: a second call throws IllegalStateException because target is already null.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.VideoStateRoundNoGoneImageView;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowLayout;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationAlbumFeedItemView_ViewBinding implements Unbinder {
  public NotificationAlbumFeedItemView target;

  /**
   * Held only so unbind can remove the click listener set on this view; otherwise the listener
   * would keep the target reachable.
   */
  public View commentView;

  @UiThread
  public NotificationAlbumFeedItemView_ViewBinding(final NotificationAlbumFeedItemView target,
      View source) {
    this.target = target;

    View view;
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvCaption = Utils.findRequiredViewAsType(source, R.id.tv_caption, "field 'tvCaption'", TextView.class);
    target.tvMoreNum = Utils.findRequiredViewAsType(source, R.id.tv_more_num, "field 'tvMoreNum'", TextView.class);
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
    target.tagFlowView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagFlowView'", TagFlowLayout.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", NewLikeButton.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    // Bound as a plain View with no type cast, unlike the typed lookups above.
    target.btnMore = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'comment'");
    commentView = view;
    // The debouncing listener keeps rapid repeat taps from calling comment several times in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment(p0);
      }
    });
    // arrayFilteringNull drops null entries, but each required lookup either returns a view or
    // throws, so the array always has three entries in the order iv1, iv2, iv3.
    target.images = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv1, "field 'images'", VideoStateRoundNoGoneImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv2, "field 'images'", VideoStateRoundNoGoneImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv3, "field 'images'", VideoStateRoundNoGoneImageView.class));
    // Masks follow the same order as images, so masks[i] belongs with images[i].
    target.masks = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.cicv_mask1, "field 'masks'", CameraCornersMaskView.class), 
        Utils.findRequiredViewAsType(source, R.id.cicv_mask2, "field 'masks'", CameraCornersMaskView.class), 
        Utils.findRequiredViewAsType(source, R.id.cicv_mask3, "field 'masks'", CameraCornersMaskView.class));
  }

  @Override
  public void unbind() {
    NotificationAlbumFeedItemView target = this.target;
    // Guards against a second unbind, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAge = null;
    target.tvCaption = null;
    target.tvMoreNum = null;
    target.clLayout = null;
    target.tagFlowView = null;
    target.ivLike = null;
    target.ivComment = null;
    target.btnMore = null;
    target.images = null;
    target.masks = null;

    commentView.setOnClickListener(null);
    commentView = null;
  }
}

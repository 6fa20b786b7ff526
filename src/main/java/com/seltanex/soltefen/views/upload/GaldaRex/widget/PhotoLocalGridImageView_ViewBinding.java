/*
 * Connects PhotoLocalGridImageView to its inflated layout in ButterKnife's binding style. The
 * constructor finds each required child by id, stores it in the view's fields, and routes clicks
 * on the root and the checkbox, plus long presses on the root, to the view's handlers. Click
 * listeners are debouncing, so rapid repeat taps are not delivered. unbind clears every field and
 * listener and can run only once.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.NoGoneImageView;

public class PhotoLocalGridImageView_ViewBinding implements Unbinder {
  private PhotoLocalGridImageView target;

  private View mRootView;

  private View mCbView;

  public PhotoLocalGridImageView_ViewBinding(PhotoLocalGridImageView target) {
    // Passing the target as its own source means ids are searched within the custom view's
    // inflated children.
    this(target, target);
  }

  public PhotoLocalGridImageView_ViewBinding(final PhotoLocalGridImageView target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing, naming the field
    // and methods that depend on it.
    view = Utils.findRequiredView(source, R.id.photo_local_grid_iv_root, "field 'mRoot', method 'onViewClick', and method 'onViewLongClick'");
    target.mRoot = Utils.castView(view, R.id.photo_local_grid_iv_root, "field 'mRoot'", ConstraintLayout.class);
    // The root and checkbox views are kept so that unbind can detach their listeners later.
    mRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onViewLongClick(p0);
      }
    });
    // Each remaining child is required as well, so a layout missing any of these ids fails at bind
    // time rather than later.
    target.mBottomBG = Utils.findRequiredView(source, R.id.photo_local_grid_bottom_bg, "field 'mBottomBG'");
    target.mIV = Utils.findRequiredViewAsType(source, R.id.photo_local_grid_iv, "field 'mIV'", NoGoneImageView.class);
    target.viewWhiteSpace = Utils.findRequiredView(source, R.id.view_white_space, "field 'viewWhiteSpace'");
    target.maskAvatarListView = Utils.findRequiredViewAsType(source, R.id.mask_list_view, "field 'maskAvatarListView'", UploadMaskAvatarListView.class);
    view = Utils.findRequiredView(source, R.id.photo_local_grid_iv_cb, "field 'mCB' and method 'onViewClick'");
    target.mCB = Utils.castView(view, R.id.photo_local_grid_iv_cb, "field 'mCB'", ImageView.class);
    mCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mDurationTV = Utils.findRequiredViewAsType(source, R.id.photo_local_grid_tv_duration, "field 'mDurationTV'", TextView.class);
    target.layoutHasLocation = Utils.findRequiredView(source, R.id.layoutHasLocation, "field 'layoutHasLocation'");
    target.leftLine = Utils.findRequiredView(source, R.id.left_line, "field 'leftLine'");
    target.rightLine = Utils.findRequiredView(source, R.id.right_line, "field 'rightLine'");
  }

  @Override
  public void unbind() {
    PhotoLocalGridImageView target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mBottomBG = null;
    target.mIV = null;
    target.viewWhiteSpace = null;
    target.maskAvatarListView = null;
    target.mCB = null;
    target.mDurationTV = null;
    target.layoutHasLocation = null;
    target.leftLine = null;
    target.rightLine = null;

    // Removing the listeners stops taps from reaching a target whose fields are now null.
    mRootView.setOnClickListener(null);
    mRootView.setOnLongClickListener(null);
    mRootView = null;
    mCbView.setOnClickListener(null);
    mCbView = null;
  }
}

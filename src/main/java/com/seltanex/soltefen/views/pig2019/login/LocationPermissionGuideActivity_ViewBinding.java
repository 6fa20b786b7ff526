/*
 * Connects LocationPermissionGuideActivity to its layout. The constructor looks up the moving
 * image view and both buttons in the source view and keeps the buttons. It sends their clicks to
 * clickBtns through debouncing listeners. unbind undoes all of this once.
 */
package com.seltanex.soltefen.views.pig2019.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.pig2019.widgets.AutoMoveImageView;

public class LocationPermissionGuideActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private LocationPermissionGuideActivity target;

  private View skipBtnView;
  private View allowBtnView;

  @UiThread
  public LocationPermissionGuideActivity_ViewBinding(LocationPermissionGuideActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationPermissionGuideActivity_ViewBinding(final LocationPermissionGuideActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or is not an AutoMoveImageView. The quoted text names the
    // field in that error.
    target.amiv = Utils.findRequiredViewAsType(source, R.id.auto_move_iv, "field 'amiv'", AutoMoveImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.location_permission_guide_skip_btn, "method 'clickBtns'");
    skipBtnView = view;
    // The debouncing listener drops quick repeat taps, so clickBtns does not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_permission_guide_allow_btn, "method 'clickBtns'");
    allowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationPermissionGuideActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amiv = null;

    // Removing the listeners drops their hold on the activity so it can be collected.
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
    allowBtnView.setOnClickListener(null);
    allowBtnView = null;

    super.unbind();
  }
}

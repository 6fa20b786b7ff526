/*
 * Binds the four layout views of the toolbar-frame activity on top of the parent binding's toolbar
 * field. unbind clears them and then delegates to the parent.
 */
package com.seltanex.soltefen.views.impl.activity;

import android.support.annotation.UiThread;
import android.support.design.internal.ScrimInsetsFrameLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ExtraToolbarBoundActivity_ViewBinding extends AppCompatBaseActivity_ViewBinding {
  private ExtraToolbarBoundActivity target;

  @UiThread
  public ExtraToolbarBoundActivity_ViewBinding(ExtraToolbarBoundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtraToolbarBoundActivity_ViewBinding(ExtraToolbarBoundActivity target, View source) {
    // The parent binding runs first so the toolbar field is assigned before this class's own
    // views.
    super(target, source);

    this.target = target;

    // These lookups are required: ButterKnife throws if a view is missing or has the wrong type,
    // so the frame layout must contain all four ids.
    target.activityContentLayout = Utils.findRequiredViewAsType(source, R.id.activityContentLayout, "field 'activityContentLayout'", RelativeLayout.class);
    target.activityContentLayoutContainer = Utils.findRequiredViewAsType(source, R.id.activityContentLayoutContainer, "field 'activityContentLayoutContainer'", FrameLayout.class);
    target.scrimInsetsFrameLayout = Utils.findRequiredViewAsType(source, R.id.scrimInsetsFrameLayout, "field 'scrimInsetsFrameLayout'", ScrimInsetsFrameLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    ExtraToolbarBoundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This class keeps its own target reference, separate from the parent's, so a second unbind
    // throws here before reaching super.
    this.target = null;

    target.activityContentLayout = null;
    target.activityContentLayoutContainer = null;
    target.scrimInsetsFrameLayout = null;
    target.coordinatorLayout = null;

    // The parent runs last. It clears the toolbar field and its own target reference.
    super.unbind();
  }
}

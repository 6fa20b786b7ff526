/*
 * Fills ExtraToolbarBoundActivity's root and content container fields from the given source view
 * and clears them again on unbind, chaining to the parent binder both times.
 */
package com.seltanex.soltefen.base.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import binding.ViewFinder;

import com.seltanex.soltefen.R;

public class ExtraToolbarBoundActivity_ViewBinding extends AppCompatBaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; null marks the bindings as already cleared.
   */
  public ExtraToolbarBoundActivity target3;

  @UiThread
  public ExtraToolbarBoundActivity_ViewBinding(ExtraToolbarBoundActivity target, View source) {
    super(target, source);

    this.target3 = target;

    target.mRoot = ViewFinder.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ViewGroup.class);
    target.activityContentLayoutContainer = ViewFinder.findRequiredViewAsType(source, R.id.activity_content_layout_container, "field 'activityContentLayoutContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ExtraToolbarBoundActivity target = this.target3;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    target.mRoot = null;
    target.activityContentLayoutContainer = null;

    super.unbind();
  }
}

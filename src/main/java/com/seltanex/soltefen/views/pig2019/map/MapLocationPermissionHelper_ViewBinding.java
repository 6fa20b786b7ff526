/*
 * Binds the three guide text views from a given root view into the helper's fields and clears them
 * on unbind. It has no single-argument constructor; the helper passes its guide layout as the
 * root. Each view is required and must be a TextView, otherwise binding fails with a message
 * naming the field.
 */
package com.seltanex.soltefen.views.pig2019.map;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MapLocationPermissionHelper_ViewBinding implements Unbinder {
  private MapLocationPermissionHelper target;

  @UiThread
  public MapLocationPermissionHelper_ViewBinding(MapLocationPermissionHelper target, View source) {
    this.target = target;

    target.tvGuideTitle = Utils.findRequiredViewAsType(source, R.id.guide_title, "field 'tvGuideTitle'", TextView.class);
    target.tvGuideMessage = Utils.findRequiredViewAsType(source, R.id.guide_message, "field 'tvGuideMessage'", TextView.class);
    target.tvGuideBtn = Utils.findRequiredViewAsType(source, R.id.guide_btn, "field 'tvGuideBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapLocationPermissionHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw.
    this.target = null;

    target.tvGuideTitle = null;
    target.tvGuideMessage = null;
    target.tvGuideBtn = null;
  }
}

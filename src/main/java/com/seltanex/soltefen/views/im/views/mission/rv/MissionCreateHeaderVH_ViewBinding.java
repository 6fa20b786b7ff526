/*
 * Wires MissionCreateHeaderVH's create button to clickBtn through a debounced listener. unbind
 * removes that listener; a second unbind throws IllegalStateException.
 */
package com.seltanex.soltefen.views.im.views.mission.rv;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MissionCreateHeaderVH_ViewBinding implements Unbinder {
  private MissionCreateHeaderVH target;

  /**
   * The bound button, kept only so unbind can detach its listener.
   */
  private View mission_create_header_btn;

  @UiThread
  public MissionCreateHeaderVH_ViewBinding(final MissionCreateHeaderVH target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no mission_create_header_btn.
    view = Utils.findRequiredView(source, R.id.mission_create_header_btn, "method 'clickBtn'");
    mission_create_header_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionCreateHeaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    mission_create_header_btn.setOnClickListener(null);
    mission_create_header_btn = null;
  }
}

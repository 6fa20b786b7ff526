/*
 * Wires ten rows of the recovery screen to EmergencyRecoveryGuideActivity.clickView. Each row is
 * looked up as a required view, kept in a field, and given a debouncing listener that passes the
 * tapped view on, so clickView tells rows apart by getId. No views are stored into the activity,
 * so unbind only detaches listeners and clears these fields. The constructor must run first, and
 * unbind may run once.
 */
package com.seltanex.soltefen.views.my_info.emergency_recovery;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class EmergencyRecoveryGuideActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as released.
   */
  public EmergencyRecoveryGuideActivity target;

  public View view2131363214;

  public View view2131363224;

  public View view2131363216;

  public View view2131363231;

  public View view2131363661;

  public View view2131363229;

  public View view2131363227;

  public View view2131363225;

  public View view2131363223;

  public View view2131363215;

  /**
   * All ten lookups go through findRequiredView, so a layout missing any of these rows fails here
   * with an exception that names clickView.
   */
  @UiThread
  public EmergencyRecoveryGuideActivity_ViewBinding(EmergencyRecoveryGuideActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_recovery_guide, "method 'clickView'");
    view2131363214 = view;
    // Every listener forwards v instead of calling a row-specific method. Adding a row therefore
    // needs both a binding here and a matching case in clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reset, "method 'clickView'");
    view2131363224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photo_printing, "method 'clickView'");
    view2131363216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_google_map, "method 'clickView'");
    view2131363231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // The debug row is bound whatever BuildFlags says; the activity only decides its visibility.
    view = Utils.findRequiredView(source, R.id.rl_debug, "method 'clickView'");
    view2131363661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recovery, "method 'clickView'");
    view2131363229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_export_log, "method 'clickView'");
    view2131363227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resumeable_upload, "method 'clickView'");
    view2131363225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_upload, "method 'clickView'");
    view2131363223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_art_recommend, "method 'clickView'");
    view2131363215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    EmergencyRecoveryGuideActivity target = this.target;
    // Throwing on null stops a second unbind from calling setOnClickListener on fields that are
    // already null, which would fail with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Each listener captures the activity, so it is detached before the field is cleared to
    // release that reference from the view.
    view2131363214.setOnClickListener(null);
    view2131363214 = null;
    view2131363224.setOnClickListener(null);
    view2131363224 = null;
    view2131363216.setOnClickListener(null);
    view2131363216 = null;
    view2131363231.setOnClickListener(null);
    view2131363231 = null;
    view2131363661.setOnClickListener(null);
    view2131363661 = null;
    view2131363229.setOnClickListener(null);
    view2131363229 = null;
    view2131363227.setOnClickListener(null);
    view2131363227 = null;
    view2131363225.setOnClickListener(null);
    view2131363225 = null;
    view2131363223.setOnClickListener(null);
    view2131363223 = null;
    view2131363215.setOnClickListener(null);
    view2131363215 = null;

    // The parent's unbind runs after this class's own fields are cleared.
    super.unbind();
  }
}

/*
 * Binds EmergencyRecoveryMainActivity's view fields and click handling to the layout, in the
 * generated ButterKnife style. The constructor finds each view by id, assigns it to the activity's
 * public field, and gives the three clickable views debounced listeners that all forward to
 * clickView. It keeps those views so unbind can detach the listeners, null every field, and then
 * let the parent binding release its own. unbind may run only once.
 */
package com.seltanex.soltefen.EmergencyRecovery;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class EmergencyRecoveryMainActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Non-null while the binding is live; unbind clears it.
   */
  private EmergencyRecoveryMainActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View downloadClickView;
  private View cancelClickView;
  private View okClickView;

  @UiThread
  public EmergencyRecoveryMainActivity_ViewBinding(EmergencyRecoveryMainActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmergencyRecoveryMainActivity_ViewBinding(final EmergencyRecoveryMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.fixIcon = Utils.findRequiredViewAsType(source, R.id.emergency_recovery_main_fixIcon, "field 'fixIcon'", ImageView.class);
    target.describeTV = Utils.findRequiredViewAsType(source, R.id.emergency_recovery_main_describe, "field 'describeTV'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.emergency_recovery_main_webView, "field 'webView'", WebView.class);
    View view;
    // Each clickable view is looked up, cast into its field, remembered, and given a listener
    // calling clickView, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.emergency_recovery_main_downloadApp, "field 'downloadTV' and method 'clickView'");
    target.downloadTV = Utils.castView(view, R.id.emergency_recovery_main_downloadApp, "field 'downloadTV'", TextView.class);
    downloadClickView = view;
    // DebouncingOnClickListener drops a click that follows too closely after one it just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emergency_recovery_main_cancelBtn, "field 'cancelBtn' and method 'clickView'");
    target.cancelBtn = Utils.castView(view, R.id.emergency_recovery_main_cancelBtn, "field 'cancelBtn'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emergency_recovery_main_OKBtn, "field 'okBtn' and method 'clickView'");
    target.okBtn = Utils.castView(view, R.id.emergency_recovery_main_OKBtn, "field 'okBtn'", TextView.class);
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EmergencyRecoveryMainActivity target = this.target;
    // A second unbind fails here instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fixIcon = null;
    target.describeTV = null;
    target.webView = null;
    target.downloadTV = null;
    target.cancelBtn = null;
    target.okBtn = null;

    // Removing the listeners stops the views from keeping a reference to the activity through
    // them.
    downloadClickView.setOnClickListener(null);
    downloadClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;

    super.unbind();
  }
}

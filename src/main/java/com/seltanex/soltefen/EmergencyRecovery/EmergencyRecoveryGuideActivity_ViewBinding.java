/*
 * Butter Knife binding for EmergencyRecoveryGuideActivity: the constructor finds the three
 * emergency buttons in the source view and routes each one's clicks to the activity's clickView,
 * and unbind detaches those listeners and drops the references. The button views are kept in
 * fields so that unbind can reach them.
 */
package com.seltanex.soltefen.EmergencyRecovery;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class EmergencyRecoveryGuideActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private EmergencyRecoveryGuideActivity target;

  private View emergencySosView;
  private View resetUploadTokenView;
  private View resumableUploadView;

  @UiThread
  public EmergencyRecoveryGuideActivity_ViewBinding(EmergencyRecoveryGuideActivity target) {
    // With no source given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmergencyRecoveryGuideActivity_ViewBinding(final EmergencyRecoveryGuideActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming clickView in its
    // message.
    view = Utils.findRequiredView(source, R.id.emergency_SOSBtn, "method 'clickView'");
    emergencySosView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after an accepted one, so a
    // fast double tap runs clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked
        );
      }
    });
    view = Utils.findRequiredView(source, R.id.emergency_resetUploadTokenBtn, "method 'clickView'");
    resetUploadTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked
        );
      }
    });
    view = Utils.findRequiredView(source, R.id.emergency_resumableUploadBtn, "method 'clickView'");
    resumableUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked
        );
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    emergencySosView.setOnClickListener(null);
    emergencySosView = null;
    resetUploadTokenView.setOnClickListener(null);
    resetUploadTokenView = null;
    resumableUploadView.setOnClickListener(null);
    resumableUploadView = null;

    super.unbind();
  }
}

/*
 * Binds EvveLiaEditCaptionDialog's views. The constructor looks up the edit field and both buttons
 * in the inflated layout and sends both button clicks to onViewClick. unbind reverses this and may
 * run only once.
 */
package com.seltanex.soltefen.views.evvelia.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class EvveLiaEditCaptionDialog_ViewBinding implements Unbinder {
  public EvveLiaEditCaptionDialog target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  public View view2131364406;

  public View view2131364408;

  @UiThread
  public EvveLiaEditCaptionDialog_ViewBinding(EvveLiaEditCaptionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText.
    target.mET = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onViewClick'");
    view2131364406 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, which keeps a
    // double tap from sending the caption twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'onViewClick'");
    view2131364408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EvveLiaEditCaptionDialog target = this.target;
    // A second unbind call fails here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mET = null;

    view2131364406.setOnClickListener(null);
    view2131364406 = null;
    view2131364408.setOnClickListener(null);
    view2131364408 = null;
  }
}

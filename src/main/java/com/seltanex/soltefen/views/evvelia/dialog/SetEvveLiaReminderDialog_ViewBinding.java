/*
 * Wires SetEvveLiaReminderDialog's add-reminder view to onViewClicked. There is no field to
 * assign, because the dialog declares no bound views.
 */
package com.seltanex.soltefen.views.evvelia.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class SetEvveLiaReminderDialog_ViewBinding implements Unbinder {
  public SetEvveLiaReminderDialog target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  public View view2131362554;

  @UiThread
  public SetEvveLiaReminderDialog_ViewBinding(SetEvveLiaReminderDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_reminder_view, "method 'onViewClicked'");
    view2131362554 = view;
    // The click is debounced, so a double tap cannot open the reminder activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetEvveLiaReminderDialog target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131362554.setOnClickListener(null);
    view2131362554 = null;
  }
}

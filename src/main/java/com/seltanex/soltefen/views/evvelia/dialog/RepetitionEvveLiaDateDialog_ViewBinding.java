/*
 * Binds RepetitionEvveLiaDateDialog's views. The constructor assigns the title and both button
 * fields and sends both button clicks to onViewClicked. unbind clears those fields and detaches
 * the listeners, and may run only once.
 */
package com.seltanex.soltefen.views.evvelia.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public class RepetitionEvveLiaDateDialog_ViewBinding implements Unbinder {
  public RepetitionEvveLiaDateDialog target;

  /**
   * Holds the confirm button view; the field below holds the cancel button view. unbind uses both
   * to remove their listeners.
   */
  public View view2131362531;

  public View view2131362514;

  @UiThread
  public RepetitionEvveLiaDateDialog_ViewBinding(RepetitionEvveLiaDateDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the title id is missing or the view is not a TextView.
    target.tvDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'tvDateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    // castView checks that the found view is a PressTextView and throws with the given description
    // if it is not.
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", PressTextView.class);
    view2131362531 = view;
    // Clicks are debounced, so a quick double tap cannot run confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", PressTextView.class);
    view2131362514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RepetitionEvveLiaDateDialog target = this.target;
    // Fails on a repeated unbind, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's view fields become null, so any use after unbind fails.
    target.tvDateTitle = null;
    target.btnConfirm = null;
    target.btnCancel = null;

    view2131362531.setOnClickListener(null);
    view2131362531 = null;
    view2131362514.setOnClickListener(null);
    view2131362514 = null;
  }
}

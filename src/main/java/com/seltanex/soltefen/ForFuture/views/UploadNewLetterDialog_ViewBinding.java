/*
 * Connects UploadNewLetterDialog's annotated fields and its done-button handler to views in the
 * dialog's layout, and undoes that in unbind. The binding holds the dialog and the done button
 * until unbind, which can run once.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.UploadProgressNewBar;

public class UploadNewLetterDialog_ViewBinding implements Unbinder {
  private UploadNewLetterDialog target;

  private View view2131296653;

  @UiThread
  public UploadNewLetterDialog_ViewBinding(UploadNewLetterDialog target) {
    // Looks views up under the dialog window's decor view, so the dialog's content must already be
    // set, as in onCreate after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadNewLetterDialog_ViewBinding(final UploadNewLetterDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type raises an error naming the field
    // instead of leaving it null.
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tvReceiver, "field 'tvReceiver'", TextView.class);
    target.tvSender = Utils.findRequiredViewAsType(source, R.id.tvSender, "field 'tvSender'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.pgbProgress = Utils.findRequiredViewAsType(source, R.id.pgbProgress, "field 'pgbProgress'", UploadProgressNewBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.layout_send_result, "field 'resultLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClick'");
    // Kept so unbind can detach the listener from this same view.
    view2131296653 = view;
    // DebouncingOnClickListener drops clicks that arrive right after another one, so a double tap
    // on done calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadNewLetterDialog target = this.target;
    // A second unbind fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReceiver = null;
    target.tvSender = null;
    target.tvTime = null;
    target.pgbProgress = null;
    target.tvProgress = null;
    target.resultLayout = null;

    // Removing the listener drops the button's reference to the target, which the anonymous
    // listener holds.
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
  }
}

/*
 * Connects the name field and the clear button of CompleteUserNameActivity to its layout and sends
 * clear-button taps to clearAll. unbind clears both fields and the listener, and throws if it is
 * called twice.
 */
package com.seltanex.soltefen.views.MyInfo.edit;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLEditText;

public class CompleteUserNameActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind.
   */
  private CompleteUserNameActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View btnClearAllView;

  public CompleteUserNameActivity_ViewBinding(CompleteUserNameActivity target) {
    // Looks up the views from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CompleteUserNameActivity_ViewBinding(final CompleteUserNameActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", BLEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_all, "field 'btnClearAll' and method 'clearAll'");
    target.btnClearAll = Utils.castView(view, R.id.btn_clear_all, "field 'btnClearAll'", ImageView.class);
    btnClearAllView = view;
    // Repeated taps that arrive before an earlier one is handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAll();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteUserNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.btnClearAll = null;

    btnClearAllView.setOnClickListener(null);
    btnClearAllView = null;
  }
}

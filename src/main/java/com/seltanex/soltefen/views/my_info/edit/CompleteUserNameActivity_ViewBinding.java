/*
 * Binds CompleteUserNameActivity's name input and clear button and routes the button's clicks to
 * clearAll. unbind nulls both fields, removes the listener and throws if called a second time.
 */
package com.seltanex.soltefen.views.my_info.edit;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CompleteUserNameActivity_ViewBinding implements Unbinder {
  private CompleteUserNameActivity target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View clearAllView;

  @UiThread
  public CompleteUserNameActivity_ViewBinding(final CompleteUserNameActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", BLEditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_clear_all, "field 'btnClearAll' and method 'clearAll'");
    target.btnClearAll = Utils.castView(view, R.id.btn_clear_all, "field 'btnClearAll'", ImageView.class);
    clearAllView = view;
    // The debouncing listener drops a click that follows another too quickly, so clearAll does not
    // run twice for one double tap.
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

    clearAllView.setOnClickListener(null);
    clearAllView = null;
  }
}

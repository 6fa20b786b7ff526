/*
 * Binds ChangeFansRemarkActivity's three views from the inflated layout and routes the clear
 * button's clicks to clearAll. unbind nulls those fields and detaches the listener. unbind may run
 * only once.
 */
package com.seltanex.soltefen.views.my_info.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangeFansRemarkActivity_ViewBinding implements Unbinder {
  private ChangeFansRemarkActivity target;

  /**
   * Held so unbind can detach the click listener after the target's fields are cleared.
   */
  private View clearAllView;

  @UiThread
  public ChangeFansRemarkActivity_ViewBinding(final ChangeFansRemarkActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", BLEditText.class);
    target.tvChangeFansRemarkTip = Utils.findRequiredViewAsType(source, R.id.tv_change_fans_remark_tip, "field 'tvChangeFansRemarkTip'", TextView.class);
    // One lookup serves both the btnClearAll field and the clearAll click handler. A layout
    // without this id fails here.
    View view = Utils.findRequiredView(source, R.id.btn_clear_all, "field 'btnClearAll' and method 'clearAll'");
    target.btnClearAll = Utils.castView(view, R.id.btn_clear_all, "field 'btnClearAll'", ImageView.class);
    clearAllView = view;
    // The debouncing listener drops a click that follows another too quickly, so one double tap
    // runs clearAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAll();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeFansRemarkActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvChangeFansRemarkTip = null;
    target.btnClearAll = null;

    clearAllView.setOnClickListener(null);
    clearAllView = null;
  }
}

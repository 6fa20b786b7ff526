/*
 * Connects the fields of ChangeFansRemarkActivity to the views of its layout and routes taps on
 * the clear button to clearAll. unbind undoes this, and may be called only once.
 */
package com.seltanex.soltefen.views.MyInfo.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLEditText;

public class ChangeFansRemarkActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private ChangeFansRemarkActivity target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View btnClearAllView;

  public ChangeFansRemarkActivity_ViewBinding(ChangeFansRemarkActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeFansRemarkActivity_ViewBinding(final ChangeFansRemarkActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with the given description if the id is missing or the view has the wrong type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", BLEditText.class);
    target.tvChangeFansRemarkTip = Utils.findRequiredViewAsType(source, R.id.tv_change_fans_remark_tip, "field 'tvChangeFansRemarkTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_all, "field 'btnClearAll' and method 'clearAll'");
    target.btnClearAll = Utils.castView(view, R.id.btn_clear_all, "field 'btnClearAll'", ImageView.class);
    btnClearAllView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending.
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
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvChangeFansRemarkTip = null;
    target.btnClearAll = null;

    btnClearAllView.setOnClickListener(null);
    btnClearAllView = null;
  }
}

/*
 * Connects the delete-account screen's fields to views in its layout and sends the delete button's
 * clicks to onViewClicked. The constructor looks up each view by id and assigns it to the target.
 * unbind later nulls every field and removes the click listener, and it can run only once.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.bl.BLSpinner;
import com.noober.background.view.BLEditText;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
  private DeleteAccountActivity target;

  private View btnDeleteView;

  public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the whole content
    // tree is covered.
    this(target, target.getWindow().getDecorView());
  }

  public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type. A layout
    // change that drops one of these ids therefore fails here, at binding time.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.tvHello = Utils.findRequiredViewAsType(source, R.id.tv_hello, "field 'tvHello'", TextView.class);
    target.tvHelloContent = Utils.findRequiredViewAsType(source, R.id.tv_hello_content, "field 'tvHelloContent'", TextView.class);
    target.tvDeleteReasonTip = Utils.findRequiredViewAsType(source, R.id.tv_delete_reason_tip, "field 'tvDeleteReasonTip'", TextView.class);
    target.spinnerReason = Utils.findRequiredViewAsType(source, R.id.spinner_reason, "field 'spinnerReason'", BLSpinner.class);
    target.tvDeleteKey = Utils.findRequiredViewAsType(source, R.id.tv_delete_key, "field 'tvDeleteKey'", TextView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", BLEditText.class);
    target.tvDeleteTip = Utils.findRequiredViewAsType(source, R.id.tv_delete_tip, "field 'tvDeleteTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", PressTextView.class);
    // The button view is kept separately so unbind can detach its listener after the field on the
    // target has been cleared.
    btnDeleteView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a burst of
    // taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
  }

  @Override
  public void unbind() {
    DeleteAccountActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, because the first call nulls
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.tvHello = null;
    target.tvHelloContent = null;
    target.tvDeleteReasonTip = null;
    target.spinnerReason = null;
    target.tvDeleteKey = null;
    target.etKey = null;
    target.tvDeleteTip = null;
    target.btnDelete = null;
    target.group = null;

    // Removing the listener stops the button from keeping a reference to the target through the
    // click callback.
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}

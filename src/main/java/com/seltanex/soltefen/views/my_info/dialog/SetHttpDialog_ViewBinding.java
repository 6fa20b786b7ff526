/*
 * Binds SetHttpDialog's fields to the views in the inflated layout, casting each to its declared
 * type. It wires four debounced click listeners: confirm to onViewClicked, exit to exit,
 * switch_host to switchHost and btn_scan to btn_scan. The clickable views are kept so unbind can
 * detach their listeners. unbind also nulls every bound field on the dialog and throws if called
 * twice. This class implements Unbinder directly, with no parent binding to call.
 */
package com.seltanex.soltefen.views.my_info.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.FixLeakEditText;

public class SetHttpDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind clears it, and a second call throws.
   */
  public SetHttpDialog target;

  /**
   * These four views are held only so unbind can remove their listeners.
   */
  public View confirmView;

  public View exitView;

  public View switchHostView;

  public View scanView;

  @UiThread
  public SetHttpDialog_ViewBinding(final SetHttpDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not the given type. The text names the field in
    // the error message.
    target.hostTV = Utils.findRequiredViewAsType(source, R.id.host_tv, "field 'hostTV'", TextView.class);
    target.betaCB = Utils.findRequiredViewAsType(source, R.id.beta_cb, "field 'betaCB'", CheckBox.class);
    target.betaShopCB = Utils.findRequiredViewAsType(source, R.id.beta_shop_cb, "field 'betaShopCB'", CheckBox.class);
    target.rbMainland = Utils.findRequiredViewAsType(source, R.id.rb_mainland, "field 'rbMainland'", RadioButton.class);
    target.rbOversea = Utils.findRequiredViewAsType(source, R.id.rb_oversea, "field 'rbOversea'", RadioButton.class);
    target.rbInner = Utils.findRequiredViewAsType(source, R.id.rb_inner, "field 'rbInner'", RadioButton.class);
    target.rgNetworkType = Utils.findRequiredViewAsType(source, R.id.rg_network_type, "field 'rgNetworkType'", RadioGroup.class);
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", FixLeakEditText.class);
    target.etToken = Utils.findRequiredViewAsType(source, R.id.et_token, "field 'etToken'", FixLeakEditText.class);
    // One lookup serves both the field and the click listener. castView checks that the view is a
    // Button before assigning it.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    // The confirm listener calls onViewClicked with no argument, because that method takes no
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'exit'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // exit receives the clicked view but does not use it.
        target.exit(v);
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    // switch_host and btn_scan have no field on the dialog, only a click listener.
    view = Utils.findRequiredView(source, R.id.switch_host, "method 'switchHost'");
    switchHostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchHost();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'btn_scan'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_scan(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the target reachable for clearing its fields after this.target is set to
    // null.
    SetHttpDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the dialog's view fields are null, so dialog code that runs later must not
    // touch them.
    target.hostTV = null;
    target.betaCB = null;
    target.betaShopCB = null;
    target.rbMainland = null;
    target.rbOversea = null;
    target.rbInner = null;
    target.rgNetworkType = null;
    target.etUrl = null;
    target.etToken = null;
    target.btnConfirm = null;
    target.btnExit = null;
    target.spinner = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    switchHostView.setOnClickListener(null);
    switchHostView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}

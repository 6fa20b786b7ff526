/*
 * Wires the dialog's layout to its fields and click handlers, and undoes that wiring. The
 * constructor finds each required view under source, casts it to the field's type and stores it on
 * the dialog. Clickable views are also kept in private fields, so unbind can detach their
 * listeners. Four buttons route to onViewClicked, exit, switchHost and btn_scan through debounced
 * listeners. unbind nulls every dialog field and every listener, and may run only once.
 */
package com.seltanex.soltefen.views.MyInfo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.FixLeakEditText;

public class SetHttpDialog_ViewBinding implements Unbinder {
  private SetHttpDialog target;

  private View view7f0a0272;

  private View view7f0a0282;

  private View view7f0a02c9;

  private View view7f0a02bc;

  /**
   * Each lookup throws IllegalStateException if a view is missing or has the wrong type, and the
   * quoted description names the field or method involved.
   */
  public SetHttpDialog_ViewBinding(SetHttpDialog target, View source) {
    this.target = target;

    target.hostTV = Utils.findRequiredViewAsType(source, R.id.switch_network_host, "field 'hostTV'", TextView.class);
    target.betaCB = Utils.findRequiredViewAsType(source, R.id.debug_dialog_beta, "field 'betaCB'", CheckBox.class);
    target.rbMainland = Utils.findRequiredViewAsType(source, R.id.rb_mainland, "field 'rbMainland'", RadioButton.class);
    target.rbOversea = Utils.findRequiredViewAsType(source, R.id.rb_oversea, "field 'rbOversea'", RadioButton.class);
    target.rbInner = Utils.findRequiredViewAsType(source, R.id.rb_inner, "field 'rbInner'", RadioButton.class);
    target.rgNetworkType = Utils.findRequiredViewAsType(source, R.id.rg_network_type, "field 'rgNetworkType'", RadioGroup.class);
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", FixLeakEditText.class);
    target.etToken = Utils.findRequiredViewAsType(source, R.id.et_token, "field 'etToken'", FixLeakEditText.class);
    View view;
    // Confirm and exit each need both a field and a listener, so the single view found is cast for
    // the field and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view7f0a0272 = view;
    // DebouncingOnClickListener drops further clicks until the first has been processed, so a
    // double tap cannot run confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'exit'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    view7f0a0282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit(p0);
      }
    });
    target.location_TW = Utils.findRequiredViewAsType(source, R.id.debug_dialog_tw, "field 'location_TW'", RadioButton.class);
    target.location_EN = Utils.findRequiredViewAsType(source, R.id.debug_dialog_en, "field 'location_EN'", RadioButton.class);
    target.location_CN = Utils.findRequiredViewAsType(source, R.id.debug_dialog_zh, "field 'location_CN'", RadioButton.class);
    target.location_JA = Utils.findRequiredViewAsType(source, R.id.debug_dialog_ja, "field 'location_JA'", RadioButton.class);
    target.location_KO = Utils.findRequiredViewAsType(source, R.id.debug_dialog_ko, "field 'location_KO'", RadioButton.class);
    // The switch and scan buttons have no field on the dialog; these private references exist only
    // so their listeners can be cleared.
    view = Utils.findRequiredView(source, R.id.btn_switch, "method 'switchHost'");
    view7f0a02c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchHost();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'btn_scan'");
    view7f0a02bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_scan(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets this.target be nulled at once, so a second call throws at the
    // null check instead of clearing the fields again.
    SetHttpDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hostTV = null;
    target.betaCB = null;
    target.rbMainland = null;
    target.rbOversea = null;
    target.rbInner = null;
    target.rgNetworkType = null;
    target.etUrl = null;
    target.etToken = null;
    target.btnConfirm = null;
    target.btnExit = null;
    target.location_TW = null;
    target.location_EN = null;
    target.location_CN = null;
    target.location_JA = null;
    target.location_KO = null;

    // Removing the listeners stops the views from holding the dialog through the anonymous
    // callbacks, which capture target.
    view7f0a0272.setOnClickListener(null);
    view7f0a0272 = null;
    view7f0a0282.setOnClickListener(null);
    view7f0a0282 = null;
    view7f0a02c9.setOnClickListener(null);
    view7f0a02c9 = null;
    view7f0a02bc.setOnClickListener(null);
    view7f0a02bc = null;
  }
}

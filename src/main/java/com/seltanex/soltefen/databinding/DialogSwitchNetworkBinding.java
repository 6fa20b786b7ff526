/*
 * Binds the R.layout.dialog_switch_network tree, a FrameLayout root, and keeps typed references to
 * seventeen of its children. The children are four Buttons, a CheckBox, eight RadioButtons, two
 * FixLeakEditText fields, a RadioGroup and a TextView. The inflate overloads produce the tree and
 * pass it to bind. bind resolves each child by id in the order its fields are declared, and
 * constructs the binding only after all seventeen lookups succeed. If any lookup fails, bind
 * throws instead.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.FixLeakEditText;

public final class DialogSwitchNetworkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Four Buttons, each bound by its own id. What they do is set by whoever uses the binding, not
   * here.
   */
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnSwitch;

  @NonNull
  public final CheckBox debugDialogBeta;

  @NonNull
  public final RadioButton debugDialogEn;

  @NonNull
  public final RadioButton debugDialogJa;

  @NonNull
  public final RadioButton debugDialogKo;

  @NonNull
  public final RadioButton debugDialogTw;

  @NonNull
  public final RadioButton debugDialogZh;

  /**
   * Typed as FixLeakEditText, so the views under et_token and et_url must be that class or a
   * subclass.
   */
  @NonNull
  public final FixLeakEditText etToken;

  @NonNull
  public final FixLeakEditText etUrl;

  @NonNull
  public final RadioButton rbInner;

  @NonNull
  public final RadioButton rbMainland;

  @NonNull
  public final RadioButton rbOversea;

  /**
   * Bound on its own lookup. Nothing here checks whether rbInner, rbMainland and rbOversea sit
   * inside this group.
   */
  @NonNull
  public final RadioGroup rgNetworkType;

  @NonNull
  public final TextView switchNetworkHost;

  /**
   * Private, reached only from bind once every one of the seventeen children has been found.
   * Argument order matches the field order.
   */
  private DialogSwitchNetworkBinding(@NonNull FrameLayout rootView, @NonNull Button btnConfirm,
      @NonNull Button btnExit, @NonNull Button btnScan, @NonNull Button btnSwitch,
      @NonNull CheckBox debugDialogBeta, @NonNull RadioButton debugDialogEn,
      @NonNull RadioButton debugDialogJa, @NonNull RadioButton debugDialogKo,
      @NonNull RadioButton debugDialogTw, @NonNull RadioButton debugDialogZh,
      @NonNull FixLeakEditText etToken, @NonNull FixLeakEditText etUrl, @NonNull RadioButton rbInner,
      @NonNull RadioButton rbMainland, @NonNull RadioButton rbOversea,
      @NonNull RadioGroup rgNetworkType, @NonNull TextView switchNetworkHost) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnExit = btnExit;
    this.btnScan = btnScan;
    this.btnSwitch = btnSwitch;
    this.debugDialogBeta = debugDialogBeta;
    this.debugDialogEn = debugDialogEn;
    this.debugDialogJa = debugDialogJa;
    this.debugDialogKo = debugDialogKo;
    this.debugDialogTw = debugDialogTw;
    this.debugDialogZh = debugDialogZh;
    this.etToken = etToken;
    this.etUrl = etUrl;
    this.rbInner = rbInner;
    this.rbMainland = rbMainland;
    this.rbOversea = rbOversea;
    this.rgNetworkType = rgNetworkType;
    this.switchNetworkHost = switchNetworkHost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view as the FrameLayout root that bind casts, while a
    // non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_switch_network, parent, false);
    // With this flag true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchNetworkBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step first stores the id it is about to look up, so a break carries the failing id to
    // the throw. Order matters when several views are missing. If btn_scan and et_url are both
    // absent, btn_confirm and btn_exit pass, the break comes at btn_scan, and et_url is never
    // checked.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      Button btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.debug_dialog_beta;
      // The type is checked on assignment, so a view under this id that is not a CheckBox causes a
      // ClassCastException, not the missing-view error.
      CheckBox debugDialogBeta = ViewBindings.findChildViewById(rootView, id);
      if (debugDialogBeta == null) {
        break missingId;
      }

      id = R.id.debug_dialog_en;
      RadioButton debugDialogEn = ViewBindings.findChildViewById(rootView, id);
      if (debugDialogEn == null) {
        break missingId;
      }

      id = R.id.debug_dialog_ja;
      RadioButton debugDialogJa = ViewBindings.findChildViewById(rootView, id);
      if (debugDialogJa == null) {
        break missingId;
      }

      id = R.id.debug_dialog_ko;
      RadioButton debugDialogKo = ViewBindings.findChildViewById(rootView, id);
      if (debugDialogKo == null) {
        break missingId;
      }

      id = R.id.debug_dialog_tw;
      RadioButton debugDialogTw = ViewBindings.findChildViewById(rootView, id);
      if (debugDialogTw == null) {
        break missingId;
      }

      id = R.id.debug_dialog_zh;
      RadioButton debugDialogZh = ViewBindings.findChildViewById(rootView, id);
      if (debugDialogZh == null) {
        break missingId;
      }

      id = R.id.et_token;
      FixLeakEditText etToken = ViewBindings.findChildViewById(rootView, id);
      if (etToken == null) {
        break missingId;
      }

      id = R.id.et_url;
      FixLeakEditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.rb_inner;
      RadioButton rbInner = ViewBindings.findChildViewById(rootView, id);
      if (rbInner == null) {
        break missingId;
      }

      id = R.id.rb_mainland;
      RadioButton rbMainland = ViewBindings.findChildViewById(rootView, id);
      if (rbMainland == null) {
        break missingId;
      }

      id = R.id.rb_oversea;
      RadioButton rbOversea = ViewBindings.findChildViewById(rootView, id);
      if (rbOversea == null) {
        break missingId;
      }

      id = R.id.rg_network_type;
      // Looked up like any other child, by id under rootView, so it is found even if it wraps the
      // radio buttons bound above.
      RadioGroup rgNetworkType = ViewBindings.findChildViewById(rootView, id);
      if (rgNetworkType == null) {
        break missingId;
      }

      id = R.id.switch_network_host;
      TextView switchNetworkHost = ViewBindings.findChildViewById(rootView, id);
      if (switchNetworkHost == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout. It runs
      // only after every child lookup has passed.
      return new DialogSwitchNetworkBinding((FrameLayout) rootView, btnConfirm, btnExit, btnScan,
          btnSwitch, debugDialogBeta, debugDialogEn, debugDialogJa, debugDialogKo, debugDialogTw,
          debugDialogZh, etToken, etUrl, rbInner, rbMainland, rbOversea, rgNetworkType,
          switchNetworkHost);
    }
    // Produces a full name such as com.seltanex.soltefen:id/btn_scan in the message, which names
    // the first child, in lookup order, that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

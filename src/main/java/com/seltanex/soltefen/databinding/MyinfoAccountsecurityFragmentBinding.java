/*
 * Binds the myinfo_accountsecurity_fragment layout: a ScrollView root and seventeen child views,
 * namely LinearLayout rows, PressTextView buttons and TextViews, all found by id. inflate builds
 * the tree detached, optionally adds it to parent, and hands the root to bind. bind looks up the
 * seventeen ids in a fixed order and constructs the binding only if every one is present.
 * Otherwise it throws a NullPointerException naming the first absent id. The ScrollView cast
 * happens last.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class MyinfoAccountsecurityFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * accountsecurityFbBtn, accountsecurityQqBtn and accountsecurityWechatBtn are typed
   * LinearLayout, while the myinfo_accountS_*Btn fields are PressTextView. Each field's type must
   * match the class the layout uses for that id.
   */
  @NonNull
  public final LinearLayout accountsecurityFbBtn;

  @NonNull
  public final LinearLayout accountsecurityQqBtn;

  @NonNull
  public final LinearLayout accountsecurityWechatBtn;

  @NonNull
  public final LinearLayout myinfoAccountSChangePwdBtn;

  /**
   * PressTextView comes from the app's widgets package. Changing the layout to use another class
   * for this id breaks the cast in bind.
   */
  @NonNull
  public final PressTextView myinfoAccountSEMAILBtn;

  @NonNull
  public final LinearLayout myinfoAccountSEMAILRoot;

  @NonNull
  public final TextView myinfoAccountSEMAILTV;

  @NonNull
  public final PressTextView myinfoAccountSFBBtn;

  @NonNull
  public final TextView myinfoAccountSFBTV;

  @NonNull
  public final PressTextView myinfoAccountSMOBILEBtn;

  @NonNull
  public final TextView myinfoAccountSMOBILETV;

  @NonNull
  public final PressTextView myinfoAccountSQQBtn;

  @NonNull
  public final TextView myinfoAccountSQQTV;

  @NonNull
  public final PressTextView myinfoAccountSWXBtn;

  @NonNull
  public final TextView myinfoAccountSWXTV;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView txtPassword;

  /**
   * The eighteen parameters are positional, and many neighbours share a type: TextView and
   * PressTextView alternate. A swap in this list or in the call in bind can still compile while
   * wiring fields to the wrong views, so both lists must keep the same order.
   */
  private MyinfoAccountsecurityFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout accountsecurityFbBtn, @NonNull LinearLayout accountsecurityQqBtn,
      @NonNull LinearLayout accountsecurityWechatBtn,
      @NonNull LinearLayout myinfoAccountSChangePwdBtn, @NonNull PressTextView myinfoAccountSEMAILBtn,
      @NonNull LinearLayout myinfoAccountSEMAILRoot, @NonNull TextView myinfoAccountSEMAILTV,
      @NonNull PressTextView myinfoAccountSFBBtn, @NonNull TextView myinfoAccountSFBTV,
      @NonNull PressTextView myinfoAccountSMOBILEBtn, @NonNull TextView myinfoAccountSMOBILETV,
      @NonNull PressTextView myinfoAccountSQQBtn, @NonNull TextView myinfoAccountSQQTV,
      @NonNull PressTextView myinfoAccountSWXBtn, @NonNull TextView myinfoAccountSWXTV,
      @NonNull LinearLayout phoneLayout, @NonNull TextView txtPassword) {
    this.rootView = rootView;
    this.accountsecurityFbBtn = accountsecurityFbBtn;
    this.accountsecurityQqBtn = accountsecurityQqBtn;
    this.accountsecurityWechatBtn = accountsecurityWechatBtn;
    this.myinfoAccountSChangePwdBtn = myinfoAccountSChangePwdBtn;
    this.myinfoAccountSEMAILBtn = myinfoAccountSEMAILBtn;
    this.myinfoAccountSEMAILRoot = myinfoAccountSEMAILRoot;
    this.myinfoAccountSEMAILTV = myinfoAccountSEMAILTV;
    this.myinfoAccountSFBBtn = myinfoAccountSFBBtn;
    this.myinfoAccountSFBTV = myinfoAccountSFBTV;
    this.myinfoAccountSMOBILEBtn = myinfoAccountSMOBILEBtn;
    this.myinfoAccountSMOBILETV = myinfoAccountSMOBILETV;
    this.myinfoAccountSQQBtn = myinfoAccountSQQBtn;
    this.myinfoAccountSQQTV = myinfoAccountSQQTV;
    this.myinfoAccountSWXBtn = myinfoAccountSWXBtn;
    this.myinfoAccountSWXTV = myinfoAccountSWXTV;
    this.phoneLayout = phoneLayout;
    this.txtPassword = txtPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyinfoAccountsecurityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyinfoAccountsecurityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; parent, when given, only supplies layout
    // params. Attaching is left to the check below.
    View root = inflater.inflate(R.layout.myinfo_accountsecurity_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or a NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyinfoAccountsecurityFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null. For example, if both myinfo_accountS_QQTV and txt_password
    // are absent, only myinfo_accountS_QQTV is named, because it is checked twelve steps earlier.
    missingId: {
      id = R.id.accountsecurity_fbBtn;
      LinearLayout accountsecurityFbBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountsecurityFbBtn == null) {
        break missingId;
      }

      id = R.id.accountsecurity_qqBtn;
      LinearLayout accountsecurityQqBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountsecurityQqBtn == null) {
        break missingId;
      }

      id = R.id.accountsecurity_wechatBtn;
      LinearLayout accountsecurityWechatBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountsecurityWechatBtn == null) {
        break missingId;
      }

      id = R.id.myinfo_accountS_changePwdBtn;
      LinearLayout myinfoAccountSChangePwdBtn = ViewBindings.findChildViewById(rootView, id);
      if (myinfoAccountSChangePwdBtn == null) {
        break missingId;
      }

      id = R.id.myinfo_accountS_EMAILBtn;
      // The assignment casts to PressTextView. A plain TextView with this id throws
      // ClassCastException here instead of breaking to the missing-id message.
      PressTextView myinfoAccountSEMAILBtn = ViewBindings.findChildViewById(rootView, id);
      if (myinfoAccountSEMAILBtn == null) {
        break missingId;
      }

      id = R.id.myinfo_accountS_EMAILRoot;
      // The e-mail row's container, button and text are three separate ids. Each must be present
      // on its own, even though the button and text may sit inside this root.
      LinearLayout myinfoAccountSEMAILRoot = ViewBindings.findChildViewById(rootView, id);
      if (myinfoAccountSEMAILRoot == null) {
        break missingId;
      }

      id = R.id.myinfo_accountS_EMAILTV;
      TextView myinfoAccountSEMAILTV = ViewBindings.findChildViewById(rootView, id);
      if (myinfoAccountSEMAILTV == null) {
        break missingId;
      }

      id = R.id.myinfo_accountS_FBBtn;
      PressTextView myinfoAccountSFBBtn = ViewBindings.findChildViewById(rootView, id);
      if (myinfoAccountSFBBtn == null) {
        break missingId;
      }

      id = R.id.myinfo_accountS_FBTV;
      TextView myinfoAccountSFBTV = ViewBindings.findChildViewById(rootView, id);
      if (myinfoAccountSFBTV == null) {
        break missingId;
      }

      // The mobile pair follows the same button-then-text pattern as the e-mail, FB, QQ and WX
      // pairs. A missing button is therefore reported before its text is searched.
      id = R.id.myinfo_accountS_MOBILEBtn;
      PressTextView myinfoAccountSMOBILEBtn = ViewBindings.findChildViewById(rootView, id);
      if (myinfoAccountSMOBILEBtn == null) {
        break missingId;
      }

      id = R.id.myinfo_accountS_MOBILETV;
      TextView myinfoAccountSMOBILETV = ViewBindings.findChildViewById(rootView, id);
      if (myinfoAccountSMOBILETV == null) {
        break missingId;
      }

      id = R.id.myinfo_accountS_QQBtn;
      PressTextView myinfoAccountSQQBtn = ViewBindings.findChildViewById(rootView, id);
      if (myinfoAccountSQQBtn == null) {
        break missingId;
      }

      id = R.id.myinfo_accountS_QQTV;
      TextView myinfoAccountSQQTV = ViewBindings.findChildViewById(rootView, id);
      if (myinfoAccountSQQTV == null) {
        break missingId;
      }

      id = R.id.myinfo_accountS_WXBtn;
      PressTextView myinfoAccountSWXBtn = ViewBindings.findChildViewById(rootView, id);
      if (myinfoAccountSWXBtn == null) {
        break missingId;
      }

      id = R.id.myinfo_accountS_WXTV;
      TextView myinfoAccountSWXTV = ViewBindings.findChildViewById(rootView, id);
      if (myinfoAccountSWXTV == null) {
        break missingId;
      }

      // phone_layout and txt_password are checked last, so an absence there surfaces only after
      // all fifteen earlier views were found.
      id = R.id.phone_layout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.txt_password;
      TextView txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after all seventeen children are found. A wrong root
      // type thus shows up as ClassCastException only when no child is missing.
      return new MyinfoAccountsecurityFragmentBinding((ScrollView) rootView, accountsecurityFbBtn,
          accountsecurityQqBtn, accountsecurityWechatBtn, myinfoAccountSChangePwdBtn,
          myinfoAccountSEMAILBtn, myinfoAccountSEMAILRoot, myinfoAccountSEMAILTV,
          myinfoAccountSFBBtn, myinfoAccountSFBTV, myinfoAccountSMOBILEBtn,
          myinfoAccountSMOBILETV, myinfoAccountSQQBtn, myinfoAccountSQQTV, myinfoAccountSWXBtn,
          myinfoAccountSWXTV, phoneLayout, txtPassword);
    }
    // id still holds the id assigned just before the failing lookup, which is the view whose
    // resource name the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

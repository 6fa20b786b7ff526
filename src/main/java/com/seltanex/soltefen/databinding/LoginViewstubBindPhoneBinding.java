/*
 * Binds the login_viewstub_bind_phone layout to typed public fields: a FrameLayout root with a
 * title, a tips text, an area-code text, a phone EditText, a divider view and a start button. bind
 * checks six child ids in a fixed order and builds the binding only when all of them exist;
 * otherwise it throws, naming the first one missing. inflate is a shortcut that creates the view
 * tree and then runs bind on its root.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class LoginViewstubBindPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PressTextView bindViewBtnStartLogin;

  @NonNull
  public final TextView bindViewTipsTv;

  @NonNull
  public final TextView bindViewTitleTv;

  @NonNull
  public final TextView bindViewTvAreaCode;

  @NonNull
  public final EditText bindViewTvPhone;

  /**
   * Held as a plain View, so only its presence is checked, not its class.
   */
  @NonNull
  public final View bindViewVDevide;

  /**
   * Private, so every instance comes from bind, which has already checked all six views for null
   * before calling this.
   */
  private LoginViewstubBindPhoneBinding(@NonNull FrameLayout rootView,
      @NonNull PressTextView bindViewBtnStartLogin, @NonNull TextView bindViewTipsTv,
      @NonNull TextView bindViewTitleTv, @NonNull TextView bindViewTvAreaCode,
      @NonNull EditText bindViewTvPhone, @NonNull View bindViewVDevide) {
    this.rootView = rootView;
    this.bindViewBtnStartLogin = bindViewBtnStartLogin;
    this.bindViewTipsTv = bindViewTipsTv;
    this.bindViewTitleTv = bindViewTitleTv;
    this.bindViewTvAreaCode = bindViewTvAreaCode;
    this.bindViewTvPhone = bindViewTvPhone;
    this.bindViewVDevide = bindViewVDevide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginViewstubBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginViewstubBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns this layout's own FrameLayout root rather than the parent,
    // so bind gets the right view; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.login_viewstub_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginViewstubBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so on a break id names exactly the child that failed;
    // for example, with the button and tips text present but the title absent, the exception names
    // bind_view_title_tv.
    missingId: {
      id = R.id.bind_view_btnStartLogin;
      PressTextView bindViewBtnStartLogin = ViewBindings.findChildViewById(rootView, id);
      if (bindViewBtnStartLogin == null) {
        break missingId;
      }

      id = R.id.bind_view_tips_tv;
      TextView bindViewTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (bindViewTipsTv == null) {
        break missingId;
      }

      id = R.id.bind_view_title_tv;
      TextView bindViewTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bindViewTitleTv == null) {
        break missingId;
      }

      id = R.id.bind_view_tv_area_code;
      TextView bindViewTvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (bindViewTvAreaCode == null) {
        break missingId;
      }

      id = R.id.bind_view_tv_phone;
      EditText bindViewTvPhone = ViewBindings.findChildViewById(rootView, id);
      if (bindViewTvPhone == null) {
        break missingId;
      }

      id = R.id.bind_view_v_devide;
      View bindViewVDevide = ViewBindings.findChildViewById(rootView, id);
      if (bindViewVDevide == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout; any other root class fails here with
      // ClassCastException, after all the lookups have succeeded.
      return new LoginViewstubBindPhoneBinding((FrameLayout) rootView, bindViewBtnStartLogin,
          bindViewTipsTv, bindViewTitleTv, bindViewTvAreaCode, bindViewTvPhone, bindViewVDevide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

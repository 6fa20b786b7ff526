/*
 * Binds the login screen layout: a RelativeLayout root with a loading view, four ViewStubs and two
 * included sections, start_layout and verify_layout, that get their own nested bindings. bind
 * finds each of the seven views by id in a fixed order, hands the two included roots to their
 * classes' bind methods, and returns a binding only when every lookup succeeds. The ViewStub
 * fields point at the stubs themselves, not at anything they later inflate.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.state.CommonRectLoadingView;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A stub is an unexpanded placeholder; ViewStub.inflate replaces it in its parent with the
   * inflated layout and returns that view, so any binding for the stub's content must be made from
   * the returned view, not from this field.
   */
  @NonNull
  public final ViewStub bindPhoneLayoutVs;

  @NonNull
  public final CommonRectLoadingView loadingView;

  @NonNull
  public final ViewStub loginPwdLayoutVs;

  @NonNull
  public final ViewStub setPwdLayoutVs;

  @NonNull
  public final ViewStub smsLayoutVs;

  @NonNull
  public final LoginViewstubLoginBinding startLayout;

  @NonNull
  public final LoginViewstubVerifyCodeBinding verifyLayout;

  private LoginBinding(@NonNull RelativeLayout rootView, @NonNull ViewStub bindPhoneLayoutVs,
      @NonNull CommonRectLoadingView loadingView, @NonNull ViewStub loginPwdLayoutVs,
      @NonNull ViewStub setPwdLayoutVs, @NonNull ViewStub smsLayoutVs,
      @NonNull LoginViewstubLoginBinding startLayout,
      @NonNull LoginViewstubVerifyCodeBinding verifyLayout) {
    this.rootView = rootView;
    this.bindPhoneLayoutVs = bindPhoneLayoutVs;
    this.loadingView = loadingView;
    this.loginPwdLayoutVs = loginPwdLayoutVs;
    this.setPwdLayoutVs = setPwdLayoutVs;
    this.smsLayoutVs = smsLayoutVs;
    this.startLayout = startLayout;
    this.verifyLayout = verifyLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the returned view is the login root itself; a true
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bind_phone_layout_vs;
      ViewStub bindPhoneLayoutVs = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneLayoutVs == null) {
        break missingId;
      }

      id = R.id.loading_view;
      CommonRectLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.login_pwd_layout_vs;
      ViewStub loginPwdLayoutVs = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdLayoutVs == null) {
        break missingId;
      }

      id = R.id.set_pwd_layout_vs;
      ViewStub setPwdLayoutVs = ViewBindings.findChildViewById(rootView, id);
      if (setPwdLayoutVs == null) {
        break missingId;
      }

      id = R.id.sms_layout_vs;
      ViewStub smsLayoutVs = ViewBindings.findChildViewById(rootView, id);
      if (smsLayoutVs == null) {
        break missingId;
      }

      id = R.id.start_layout;
      // Looked up as a plain View because it is only passed on; LoginViewstubLoginBinding.bind
      // then casts it to RelativeLayout and checks its own seventeen children, throwing with its
      // own missing id if one is absent.
      View startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }
      LoginViewstubLoginBinding binding_startLayout = LoginViewstubLoginBinding.bind(startLayout);

      id = R.id.verify_layout;
      View verifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyLayout == null) {
        break missingId;
      }
      // The verify section is bound the same way through its own bind method, whose checks apply
      // on top of the ones here.
      LoginViewstubVerifyCodeBinding binding_verifyLayout = LoginViewstubVerifyCodeBinding.bind(verifyLayout);

      return new LoginBinding((RelativeLayout) rootView, bindPhoneLayoutVs, loadingView,
          loginPwdLayoutVs, setPwdLayoutVs, smsLayoutVs, binding_startLayout, binding_verifyLayout);
    }
    // Reached only through a break, with id holding the first id in check order that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

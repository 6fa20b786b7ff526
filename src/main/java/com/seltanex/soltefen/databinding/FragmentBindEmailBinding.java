/*
 * Wraps the fragment_bind_email layout in a typed holder: a LinearLayout root with twelve required
 * children, covering two EditTexts, their RelativeLayout containers, one nested LinearLayout and
 * eight TextViews. inflate builds the view tree and delegates to bind, which resolves the children
 * by id in declaration order. Construction succeeds only when all twelve are present. Otherwise a
 * NullPointerException names the first one missing, so callers never see a partly filled holder.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class FragmentBindEmailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so a different root type throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bind;

  @NonNull
  public final LinearLayout changeEmailLayout;

  @NonNull
  public final TextView changeEmailTv;

  @NonNull
  public final TextView currentEmailTv;

  @NonNull
  public final EditText email;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final TextView emailStateTv;

  @NonNull
  public final EditText password;

  @NonNull
  public final RelativeLayout passwordLayout;

  @NonNull
  public final TextView sendEmailRetryTv;

  @NonNull
  public final TextView sendEmailTipsTv;

  @NonNull
  public final TextView tipsTv;

  /**
   * Reached only from bind once every child lookup has succeeded, so each field here is non-null
   * from construction on.
   */
  private FragmentBindEmailBinding(@NonNull LinearLayout rootView, @NonNull TextView bind,
      @NonNull LinearLayout changeEmailLayout, @NonNull TextView changeEmailTv,
      @NonNull TextView currentEmailTv, @NonNull EditText email,
      @NonNull RelativeLayout emailLayout, @NonNull TextView emailStateTv,
      @NonNull EditText password, @NonNull RelativeLayout passwordLayout,
      @NonNull TextView sendEmailRetryTv, @NonNull TextView sendEmailTipsTv,
      @NonNull TextView tipsTv) {
    this.rootView = rootView;
    this.bind = bind;
    this.changeEmailLayout = changeEmailLayout;
    this.changeEmailTv = changeEmailTv;
    this.currentEmailTv = currentEmailTv;
    this.email = email;
    this.emailLayout = emailLayout;
    this.emailStateTv = emailStateTv;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.sendEmailRetryTv = sendEmailRetryTv;
    this.sendEmailTipsTv = sendEmailTipsTv;
    this.tipsTv = tipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params. The caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the inflater only uses parent for layout params. The
    // explicit addView below then does the attaching, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bind_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindEmailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // The break target skips the return, so control reaches the throw only with id set to the
    // lookup that just failed.
    missingId: {
      id = R.id.bind;
      // The local named bind shares its name with this method, which Java allows because methods
      // and variables are looked up separately.
      TextView bind = ViewBindings.findChildViewById(rootView, id);
      if (bind == null) {
        break missingId;
      }

      id = R.id.change_email_layout;
      LinearLayout changeEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailLayout == null) {
        break missingId;
      }

      id = R.id.change_email_tv;
      TextView changeEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailTv == null) {
        break missingId;
      }

      id = R.id.current_email_tv;
      TextView currentEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (currentEmailTv == null) {
        break missingId;
      }

      id = R.id.email;
      // findChildViewById is generic, so the assignment casts the result. A view with this id but
      // the wrong class throws ClassCastException rather than breaking out.
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_layout;
      RelativeLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email_state_tv;
      TextView emailStateTv = ViewBindings.findChildViewById(rootView, id);
      if (emailStateTv == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      RelativeLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.send_email_retry_tv;
      TextView sendEmailRetryTv = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailRetryTv == null) {
        break missingId;
      }

      id = R.id.send_email_tips_tv;
      TextView sendEmailTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailTipsTv == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly, since several
      // neighbours share a type and a swap would still compile.
      return new FragmentBindEmailBinding((LinearLayout) rootView, bind, changeEmailLayout,
          changeEmailTv, currentEmailTv, email, emailLayout, emailStateTv, password, passwordLayout,
          sendEmailRetryTv, sendEmailTipsTv, tipsTv);
    }
    // Turns the failed numeric id into its resource name, such as the package-qualified form of
    // password_layout, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

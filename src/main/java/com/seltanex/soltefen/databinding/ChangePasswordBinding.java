/*
 * Wraps the change_password layout so callers reach its views through typed final fields instead
 * of repeated lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds each required child in a fixed order and fails fast with the full id name of the
 * first one absent. Otherwise it passes all of them to the private constructor. The root serves
 * both as getRoot's value and as the layoutContent field, so those two always refer to the same
 * object.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ChangePasswordBinding implements ViewBinding {
  /**
   * Holds the layout root; bind casts it to RelativeLayout, so a root of any other type fails
   * there with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final PressTextView btnDone;

  @NonNull
  public final PressTextView btnForget;

  @NonNull
  public final RelativeLayout currentLayout;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final PressTextView showPwd;

  @NonNull
  public final ImageView tipsIv;

  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final EditText txtConfirmPassword;

  @NonNull
  public final EditText txtCurrentPassword;

  @NonNull
  public final EditText txtPassword;

  /**
   * Private so that instances come only from bind, after every child view has been checked to be
   * non-null.
   */
  private ChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull PressTextView btnDone,
      @NonNull PressTextView btnForget, @NonNull RelativeLayout currentLayout,
      @NonNull RelativeLayout layoutContent, @NonNull PressTextView showPwd,
      @NonNull ImageView tipsIv, @NonNull LinearLayout tipsLayout, @NonNull TextView tipsTv,
      @NonNull EditText txtConfirmPassword, @NonNull EditText txtCurrentPassword,
      @NonNull EditText txtPassword) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnDone = btnDone;
    this.btnForget = btnForget;
    this.currentLayout = currentLayout;
    this.layoutContent = layoutContent;
    this.showPwd = showPwd;
    this.tipsIv = tipsIv;
    this.tipsLayout = tipsLayout;
    this.tipsTv = tipsTv;
    this.txtConfirmPassword = txtConfirmPassword;
    this.txtCurrentPassword = txtCurrentPassword;
    this.txtPassword = txtPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is left unattached and its XML layout
    // attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout root rather than the parent, while a
    // non-null parent still supplies the root's layout params. Attaching happens below instead,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the id that failed; only the return at its end skips that path.
    missingId: {
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnDone;
      PressTextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnForget;
      PressTextView btnForget = ViewBindings.findChildViewById(rootView, id);
      if (btnForget == null) {
        break missingId;
      }

      id = R.id.current_layout;
      RelativeLayout currentLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentLayout == null) {
        break missingId;
      }

      // No lookup happens here, so id stays at current_layout and this step can never take the
      // missing-view exit.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.show_pwd;
      PressTextView showPwd = ViewBindings.findChildViewById(rootView, id);
      if (showPwd == null) {
        break missingId;
      }

      id = R.id.tipsIv;
      ImageView tipsIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsIv == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.txtConfirmPassword;
      EditText txtConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.txtCurrentPassword;
      EditText txtCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentPassword == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; if tipsTv were absent, for
      // example, the block would have exited at its check with id set to R.id.tipsTv.
      return new ChangePasswordBinding((RelativeLayout) rootView, bottomLayout, btnDone, btnForget,
          currentLayout, layoutContent, showPwd, tipsIv, tipsLayout, tipsTv, txtConfirmPassword,
          txtCurrentPassword, txtPassword);
    }
    // Resolves the id to its full name, such as "com.seltanex.soltefen:id/btnDone", so the message
    // shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

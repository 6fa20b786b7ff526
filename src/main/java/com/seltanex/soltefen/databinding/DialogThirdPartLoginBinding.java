/*
 * Binds the third-party login dialog layout, giving callers typed access to its cancel text, its
 * card container, an inner frame and four pressable login-option images. inflate creates the view
 * tree from the layout and hands it to bind, and bind can also be called on a tree built
 * elsewhere. bind checks each of seven IDs in turn and builds the binding only when every one
 * resolves; otherwise it throws a NullPointerException naming the first missing ID. The top of the
 * tree must be a RelativeLayout.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

/** Identifies the UI components in the XML so that they can be accessed by the code */
public final class DialogThirdPartLoginBinding implements ViewBinding {
  /**
   * The RelativeLayout the whole binding hangs from; it is separate from dialogThirdPartLoginRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PressTextView cancelTV;

  @NonNull
  public final LinearLayout dialogThirdPartLoginCard;

  /**
   * Found by ID under the root, so it is a descendant and not the view getRoot returns.
   */
  @NonNull
  public final FrameLayout dialogThirdPartLoginRoot;

  /**
   * findChildViewById's generic result is assigned to PressImageView here, so a view of another
   * class under one of these IDs fails with ClassCastException.
   */
  @NonNull
  public final PressImageView loginWithEmail;

  @NonNull
  public final PressImageView loginWithQq;

  @NonNull
  public final PressImageView loginWithWechat;

  @NonNull
  public final PressImageView loginWithWeibo;

  private DialogThirdPartLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull PressTextView cancelTV, @NonNull LinearLayout dialogThirdPartLoginCard,
      @NonNull FrameLayout dialogThirdPartLoginRoot, @NonNull PressImageView loginWithEmail,
      @NonNull PressImageView loginWithQq, @NonNull PressImageView loginWithWechat,
      @NonNull PressImageView loginWithWeibo) {
    this.rootView = rootView;
    this.cancelTV = cancelTV;
    this.dialogThirdPartLoginCard = dialogThirdPartLoginCard;
    this.dialogThirdPartLoginRoot = dialogThirdPartLoginRoot;
    this.loginWithEmail = loginWithEmail;
    this.loginWithQq = loginWithQq;
    this.loginWithWechat = loginWithWechat;
    this.loginWithWeibo = loginWithWeibo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThirdPartLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThirdPartLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so layout params match it; attaching happens through addView when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_third_part_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThirdPartLoginBinding bind(@NonNull View rootView) {
    // Keeps the most recent ID tried, so after a break it identifies the first of the seven views
    // that was absent.
    int id;
    missingId: {
      // The cancel text is checked first; if it and a login image are both absent, the message
      // names R.id.cancelTV.
      id = R.id.cancelTV;
      PressTextView cancelTV = ViewBindings.findChildViewById(rootView, id);
      if (cancelTV == null) {
        break missingId;
      }

      id = R.id.dialog_third_part_login_card;
      LinearLayout dialogThirdPartLoginCard = ViewBindings.findChildViewById(rootView, id);
      if (dialogThirdPartLoginCard == null) {
        break missingId;
      }

      id = R.id.dialog_third_part_login_root;
      FrameLayout dialogThirdPartLoginRoot = ViewBindings.findChildViewById(rootView, id);
      if (dialogThirdPartLoginRoot == null) {
        break missingId;
      }

      id = R.id.login_with_email;
      PressImageView loginWithEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmail == null) {
        break missingId;
      }

      id = R.id.login_with_qq;
      PressImageView loginWithQq = ViewBindings.findChildViewById(rootView, id);
      if (loginWithQq == null) {
        break missingId;
      }

      id = R.id.login_with_wechat;
      PressImageView loginWithWechat = ViewBindings.findChildViewById(rootView, id);
      if (loginWithWechat == null) {
        break missingId;
      }

      id = R.id.login_with_weibo;
      PressImageView loginWithWeibo = ViewBindings.findChildViewById(rootView, id);
      if (loginWithWeibo == null) {
        break missingId;
      }

      // Every lookup succeeded here, so no field of the new binding is null; the root cast fails
      // with ClassCastException if the tree's top is not a RelativeLayout.
      return new DialogThirdPartLoginBinding((RelativeLayout) rootView, cancelTV,
          dialogThirdPartLoginCard, dialogThirdPartLoginRoot, loginWithEmail, loginWithQq,
          loginWithWechat, loginWithWeibo);
    }
    // Turns the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

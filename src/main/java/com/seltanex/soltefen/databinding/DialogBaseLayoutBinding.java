/*
 * Inflates or wraps the dialog_base_layout view tree and keeps typed references to its root and
 * nine descendant views, so callers reach them without repeated id lookups. Both inflate overloads
 * end in bind, the one place where views are resolved and checked. A binding object exists only
 * once every required view has been found. Its fields are final and set once in the private
 * constructor, so each field keeps pointing at the view found when bind ran.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RelativeLayoutDefine;

/**
 * Instances come only from bind, because the constructor is private and every inflate path ends
 * there.
 */
public final class DialogBaseLayoutBinding implements ViewBinding {
  /**
   * Holds the same object as activityContentLayout and is what getRoot returns.
   */
  @NonNull
  private final RelativeLayoutDefine rootView;

  /**
   * This view is not looked up as a child: bind stores the root view itself here, so it and
   * getRoot are one object.
   */
  @NonNull
  public final RelativeLayoutDefine activityContentLayout;

  @NonNull
  public final TextView btnBaseDialogOne;

  @NonNull
  public final View dialogBaseLayoutDivider;

  @NonNull
  public final LinearLayout layouBaseDialogContent;

  @NonNull
  public final RelativeLayout layoutBaseDialogButton;

  @NonNull
  public final LinearLayout layoutBaseDialogMainContent;

  @NonNull
  public final LinearLayout layoutBaseDialogTwoButton;

  @NonNull
  public final TextView tvBaseDialogCancel;

  @NonNull
  public final TextView tvBaseDialogConfirm;

  @NonNull
  public final TextView tvBaseDialogTitle;

  private DialogBaseLayoutBinding(@NonNull RelativeLayoutDefine rootView,
      @NonNull RelativeLayoutDefine activityContentLayout, @NonNull TextView btnBaseDialogOne,
      @NonNull View dialogBaseLayoutDivider, @NonNull LinearLayout layouBaseDialogContent,
      @NonNull RelativeLayout layoutBaseDialogButton,
      @NonNull LinearLayout layoutBaseDialogMainContent,
      @NonNull LinearLayout layoutBaseDialogTwoButton, @NonNull TextView tvBaseDialogCancel,
      @NonNull TextView tvBaseDialogConfirm, @NonNull TextView tvBaseDialogTitle) {
    this.rootView = rootView;
    this.activityContentLayout = activityContentLayout;
    this.btnBaseDialogOne = btnBaseDialogOne;
    this.dialogBaseLayoutDivider = dialogBaseLayoutDivider;
    this.layouBaseDialogContent = layouBaseDialogContent;
    this.layoutBaseDialogButton = layoutBaseDialogButton;
    this.layoutBaseDialogMainContent = layoutBaseDialogMainContent;
    this.layoutBaseDialogTwoButton = layoutBaseDialogTwoButton;
    this.tvBaseDialogCancel = tvBaseDialogCancel;
    this.tvBaseDialogConfirm = tvBaseDialogConfirm;
    this.tvBaseDialogTitle = tvBaseDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayoutDefine getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until a caller
   * adds it somewhere.
   */
  @NonNull
  public static DialogBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. When attachToParent is true the root is added afterwards,
    // so parent must then be non-null. A non-null parent still lets the inflater build the root's
    // layout params from that parent's type.
    View root = inflater.inflate(R.layout.dialog_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a RelativeLayoutDefine. Throws
   * NullPointerException naming the first id, in the check order below, that has no matching view.
   */
  @NonNull
  public static DialogBaseLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The root fills the activityContentLayout slot directly, so this slot needs no lookup or
      // null check, but the cast fails first for any other root type.
      RelativeLayoutDefine activityContentLayout = (RelativeLayoutDefine) rootView;

      // Lookups run in a fixed order and stop at the first miss. For example, with both the
      // divider and the title absent, the message names dialogBaseLayoutDivider and the title is
      // never tried.
      id = R.id.btnBaseDialogOne;
      TextView btnBaseDialogOne = ViewBindings.findChildViewById(rootView, id);
      if (btnBaseDialogOne == null) {
        break missingId;
      }

      id = R.id.dialogBaseLayoutDivider;
      View dialogBaseLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseLayoutDivider == null) {
        break missingId;
      }

      id = R.id.layouBaseDialogContent;
      LinearLayout layouBaseDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (layouBaseDialogContent == null) {
        break missingId;
      }

      id = R.id.layoutBaseDialogButton;
      RelativeLayout layoutBaseDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseDialogButton == null) {
        break missingId;
      }

      id = R.id.layoutBaseDialogMainContent;
      LinearLayout layoutBaseDialogMainContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseDialogMainContent == null) {
        break missingId;
      }

      id = R.id.layoutBaseDialogTwoButton;
      LinearLayout layoutBaseDialogTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseDialogTwoButton == null) {
        break missingId;
      }

      id = R.id.tvBaseDialogCancel;
      TextView tvBaseDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseDialogCancel == null) {
        break missingId;
      }

      id = R.id.tvBaseDialogConfirm;
      TextView tvBaseDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tvBaseDialogTitle;
      TextView tvBaseDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseDialogTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, which matches the @NonNull promise on every
      // public field.
      return new DialogBaseLayoutBinding((RelativeLayoutDefine) rootView, activityContentLayout,
          btnBaseDialogOne, dialogBaseLayoutDivider, layouBaseDialogContent, layoutBaseDialogButton,
          layoutBaseDialogMainContent, layoutBaseDialogTwoButton, tvBaseDialogCancel,
          tvBaseDialogConfirm, tvBaseDialogTitle);
    }
    // getResourceName turns the numeric id left by the last assignment into its full
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

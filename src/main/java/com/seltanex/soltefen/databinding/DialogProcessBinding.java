/*
 * Gives typed access to the process dialog layout. Its LinearLayout root is exposed both through
 * getRoot and as the public field layout, and two child views are found by ID: an
 * AppMainProgressBar and a TextView. bind throws a NullPointerException naming the first of these
 * two that is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class DialogProcessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root, taken by a cast in bind and not by an ID lookup.
   */
  @NonNull
  public final LinearLayout layout;

  /**
   * The lookup result is assigned to an AppMainProgressBar variable, so the view with ID pgb must
   * be of that class or a subclass.
   */
  @NonNull
  public final AppMainProgressBar pgb;

  @NonNull
  public final TextView tvMsg;

  private DialogProcessBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull AppMainProgressBar pgb, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.layout = layout;
    this.pgb = pgb;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, so the inflated root is returned and
    // addView attaches it; parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProcessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast runs before either lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-view check.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.pgb;
      AppMainProgressBar pgb = ViewBindings.findChildViewById(rootView, id);
      if (pgb == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new DialogProcessBinding((LinearLayout) rootView, layout, pgb, tvMsg);
    }
    // Names pgb if it was absent, otherwise tvMsg, because id holds the last ID set before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

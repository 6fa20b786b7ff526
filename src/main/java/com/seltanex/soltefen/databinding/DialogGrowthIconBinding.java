/*
 * Gives typed access to the RecyclerView and cancel image of the dialog_growth_icon layout.
 * inflate builds the tree and calls bind, which checks that both children exist before wrapping
 * them with the LinearLayout root. Callers that already hold an inflated tree can call bind
 * directly.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class DialogGrowthIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView iconRv;

  @NonNull
  public final ImageView ivCancel;

  private DialogGrowthIconBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView iconRv,
      @NonNull ImageView ivCancel) {
    this.rootView = rootView;
    this.iconRv = iconRv;
    this.ivCancel = ivCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGrowthIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGrowthIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the optional addView below does it instead
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_growth_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGrowthIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If iv_cancel is absent but icon_rv is present, id ends as iv_cancel and that name goes into
    // the message.
    missingId: {
      id = R.id.icon_rv;
      RecyclerView iconRv = ViewBindings.findChildViewById(rootView, id);
      if (iconRv == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a root that is not a LinearLayout
      // gives ClassCastException rather than the absent-view error.
      return new DialogGrowthIconBinding((LinearLayout) rootView, iconRv, ivCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_search_date, exposing its ConstraintLayout root and two TextViews, a title and a
 * subtitle. inflate creates the tree under an optional parent and delegates to bind. bind resolves
 * tv_date_sub_title before tv_date_title and either returns a holder or throws naming the first
 * absent id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ItemSearchDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDateSubTitle;

  @NonNull
  public final TextView tvDateTitle;

  private ItemSearchDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDateSubTitle, @NonNull TextView tvDateTitle) {
    this.rootView = rootView;
    this.tvDateSubTitle = tvDateSubTitle;
    this.tvDateTitle = tvDateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only. attachToRoot false means root is the inflated
    // ConstraintLayout that bind casts, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_search_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchDateBinding bind(@NonNull View rootView) {
    // Leaves the missingId block at the first absent child; id then names that child.
    int id;
    missingId: {
      id = R.id.tv_date_sub_title;
      TextView tvDateSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_date_title;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      return new ItemSearchDateBinding((ConstraintLayout) rootView, tvDateSubTitle, tvDateTitle);
    }
    // For example, if only tv_date_title is absent, the first lookup succeeds, id is left at
    // R.id.tv_date_title and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

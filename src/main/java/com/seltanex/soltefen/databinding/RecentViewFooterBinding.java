/*
 * Holds the recent_view_footer view tree: a LinearLayout root with a RelativeLayout container and
 * an AppMainProgressBar below it. inflate builds the tree and passes it to bind, which finds both
 * children by id before calling the private constructor. A returned instance therefore always has
 * both fields set.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class RecentViewFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutPgb;

  @NonNull
  public final AppMainProgressBar pgb;

  private RecentViewFooterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutPgb, @NonNull AppMainProgressBar pgb) {
    this.rootView = rootView;
    this.layoutPgb = layoutPgb;
    this.pgb = pgb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentViewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through the addView below after inflating, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.recent_view_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentViewFooterBinding bind(@NonNull View rootView) {
    int id;
    // layoutPgb is checked before pgb, and whichever lookup fails first leaves its id behind for
    // the error message. For example, a missing pgb reports the resource name of R.id.pgb.
    missingId: {
      id = R.id.layoutPgb;
      RelativeLayout layoutPgb = ViewBindings.findChildViewById(rootView, id);
      if (layoutPgb == null) {
        break missingId;
      }

      id = R.id.pgb;
      AppMainProgressBar pgb = ViewBindings.findChildViewById(rootView, id);
      if (pgb == null) {
        break missingId;
      }

      // Both lookups have already succeeded here, so a root that is not a LinearLayout surfaces as
      // ClassCastException only at this cast.
      return new RecentViewFooterBinding((LinearLayout) rootView, layoutPgb, pgb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds list_footer_loading, a RelativeLayout with five required children: two LinearLayouts, two
 * TextViews and an AppMainProgressBar named pgb. inflate creates the tree and passes its root to
 * bind, which resolves the children by id in a fixed order and throws with the resource name of
 * the first one missing. The fields are fixed references, so showing or hiding parts of the footer
 * is done through these views by callers.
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
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class ListFooterLoadingBinding implements ViewBinding {
  /**
   * The root itself is not looked up by id; bind takes it as given and casts it to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout homeListNomoreRoot;

  @NonNull
  public final TextView homeListNomoreTV;

  @NonNull
  public final LinearLayout layoutListFooterLoading;

  @NonNull
  public final AppMainProgressBar pgb;

  @NonNull
  public final TextView tvMsg;

  private ListFooterLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout homeListNomoreRoot, @NonNull TextView homeListNomoreTV,
      @NonNull LinearLayout layoutListFooterLoading, @NonNull AppMainProgressBar pgb,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.homeListNomoreRoot = homeListNomoreRoot;
    this.homeListNomoreTV = homeListNomoreTV;
    this.layoutListFooterLoading = layoutListFooterLoading;
    this.pgb = pgb;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFooterLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the footer's root has no layout params from a
    // parent until one is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFooterLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The footer root is returned unattached here; attaching happens below only when asked, which
    // then requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_footer_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFooterLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that failed; for
    // example a missing pgb leaves id at R.id.pgb and tvMsg is never searched.
    missingId: {
      id = R.id.home_list_nomoreRoot;
      LinearLayout homeListNomoreRoot = ViewBindings.findChildViewById(rootView, id);
      if (homeListNomoreRoot == null) {
        break missingId;
      }

      id = R.id.home_list_nomoreTV;
      TextView homeListNomoreTV = ViewBindings.findChildViewById(rootView, id);
      if (homeListNomoreTV == null) {
        break missingId;
      }

      id = R.id.layoutListFooterLoading;
      LinearLayout layoutListFooterLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutListFooterLoading == null) {
        break missingId;
      }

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

      // The cast happens last, so a missing child is reported before a wrongly typed root would
      // be.
      return new ListFooterLoadingBinding((RelativeLayout) rootView, homeListNomoreRoot,
          homeListNomoreTV, layoutListFooterLoading, pgb, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

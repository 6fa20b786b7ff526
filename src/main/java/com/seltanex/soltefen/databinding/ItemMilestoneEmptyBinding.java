/*
 * Holds typed references to the LinearLayout root of the item_milestone_empty layout and five
 * descendants: a TextView button, an ImageView, a TextView, an AppMainProgressBar and a nested
 * LinearLayout. inflate creates the tree and delegates to bind, which resolves all five by ID and
 * builds the binding only when none is missing. The class changes no view state and only exposes
 * the views.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class ItemMilestoneEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLoadFailed;

  @NonNull
  public final ImageView homeListNomoreIV;

  @NonNull
  public final TextView homeListNomoreTV;

  /**
   * Typed as AppMainProgressBar, so the view at n_all_tag_empty_loading must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppMainProgressBar nAllTagEmptyLoading;

  /**
   * A separate LinearLayout found below rootView, not the root itself.
   */
  @NonNull
  public final LinearLayout nAllTagEmptyNoMore;

  private ItemMilestoneEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnLoadFailed, @NonNull ImageView homeListNomoreIV,
      @NonNull TextView homeListNomoreTV, @NonNull AppMainProgressBar nAllTagEmptyLoading,
      @NonNull LinearLayout nAllTagEmptyNoMore) {
    this.rootView = rootView;
    this.btnLoadFailed = btnLoadFailed;
    this.homeListNomoreIV = homeListNomoreIV;
    this.homeListNomoreTV = homeListNomoreTV;
    this.nAllTagEmptyLoading = nAllTagEmptyLoading;
    this.nAllTagEmptyNoMore = nAllTagEmptyNoMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMilestoneEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMilestoneEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root takes layout params from parent when one is given; the inflater never attaches it, and
    // the check below does.
    View root = inflater.inflate(R.layout.item_milestone_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMilestoneEmptyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btn_load_failed;
      TextView btnLoadFailed = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadFailed == null) {
        break missingId;
      }

      // The search covers the whole subtree under rootView, so these views are found at any
      // nesting depth.
      id = R.id.home_list_nomoreIV;
      ImageView homeListNomoreIV = ViewBindings.findChildViewById(rootView, id);
      if (homeListNomoreIV == null) {
        break missingId;
      }

      id = R.id.home_list_nomoreTV;
      TextView homeListNomoreTV = ViewBindings.findChildViewById(rootView, id);
      if (homeListNomoreTV == null) {
        break missingId;
      }

      id = R.id.n_all_tag_empty_loading;
      AppMainProgressBar nAllTagEmptyLoading = ViewBindings.findChildViewById(rootView, id);
      if (nAllTagEmptyLoading == null) {
        break missingId;
      }

      id = R.id.n_all_tag_empty_no_more;
      LinearLayout nAllTagEmptyNoMore = ViewBindings.findChildViewById(rootView, id);
      if (nAllTagEmptyNoMore == null) {
        break missingId;
      }

      return new ItemMilestoneEmptyBinding((LinearLayout) rootView, btnLoadFailed, homeListNomoreIV,
          homeListNomoreTV, nAllTagEmptyLoading, nAllTagEmptyNoMore);
    }
    // id names the first absent view. For example, if only n_all_tag_empty_no_more is missing, the
    // four earlier lookups pass and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

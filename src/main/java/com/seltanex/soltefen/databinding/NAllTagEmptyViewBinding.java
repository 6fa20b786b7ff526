/*
 * Holds direct references to seven required child views of a layout whose root is a LinearLayout,
 * so callers do not repeat view lookups. An instance comes only from inflate or bind. inflate
 * builds the tree from R.layout.n_all_tag_empty_view and passes its root to bind. bind either
 * returns a binding with every field set or throws. Fields are final and set once, so a binding
 * always reflects the tree it was built from.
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

public final class NAllTagEmptyViewBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout, and what getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLoadFailed;

  @NonNull
  public final ImageView homeListNomoreIV;

  @NonNull
  public final TextView homeListNomoreTV;

  @NonNull
  public final LinearLayout llEmptySearch;

  @NonNull
  public final AppMainProgressBar nAllTagEmptyLoading;

  @NonNull
  public final LinearLayout nAllTagEmptyNoMore;

  @NonNull
  public final TextView nAllTagEmptyView;

  private NAllTagEmptyViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnLoadFailed, @NonNull ImageView homeListNomoreIV,
      @NonNull TextView homeListNomoreTV, @NonNull LinearLayout llEmptySearch,
      @NonNull AppMainProgressBar nAllTagEmptyLoading, @NonNull LinearLayout nAllTagEmptyNoMore,
      @NonNull TextView nAllTagEmptyView) {
    this.rootView = rootView;
    this.btnLoadFailed = btnLoadFailed;
    this.homeListNomoreIV = homeListNomoreIV;
    this.homeListNomoreTV = homeListNomoreTV;
    this.llEmptySearch = llEmptySearch;
    this.nAllTagEmptyLoading = nAllTagEmptyLoading;
    this.nAllTagEmptyNoMore = nAllTagEmptyNoMore;
    this.nAllTagEmptyView = nAllTagEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NAllTagEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NAllTagEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent is used only to resolve layout params.
    // Attaching, when asked for, happens on the next line. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.n_all_tag_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NAllTagEmptyViewBinding bind(@NonNull View rootView) {
    // id lives outside the labelled block, so after any break it still holds the ID whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.btn_load_failed;
      // findChildViewById searches rootView's descendants, not rootView itself. Lookups run in
      // this order and stop at the first null.
      TextView btnLoadFailed = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadFailed == null) {
        break missingId;
      }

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

      id = R.id.ll_empty_search;
      LinearLayout llEmptySearch = ViewBindings.findChildViewById(rootView, id);
      if (llEmptySearch == null) {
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

      id = R.id.n_all_tag_empty_view;
      TextView nAllTagEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (nAllTagEmptyView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all seven children are found. A root of another type
      // throws ClassCastException here.
      return new NAllTagEmptyViewBinding((LinearLayout) rootView, btnLoadFailed, homeListNomoreIV,
          homeListNomoreTV, llEmptySearch, nAllTagEmptyLoading, nAllTagEmptyNoMore,
          nAllTagEmptyView);
    }
    // For example, if the lookup for R.id.ll_empty_search returns null, id holds that ID and the
    // message ends with its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

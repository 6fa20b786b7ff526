/*
 * Binds the n_tag_list_header_search layout to a holder with one required child view. inflate
 * creates the tree, then bind finds that child and builds the object, or throws a
 * NullPointerException naming its id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.SearchEditLayout;

public final class NTagListHeaderSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchEditLayout searchLayout;

  private NTagListHeaderSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchEditLayout searchLayout) {
    this.rootView = rootView;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NTagListHeaderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NTagListHeaderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; adding to it is done below and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.n_tag_list_header_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NTagListHeaderSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // With a single required view, the only id that can be reported as missing is search_layout.
      id = R.id.search_layout;
      SearchEditLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new NTagListHeaderSearchBinding((ConstraintLayout) rootView, searchLayout);
    }
    // getResourceName gives a readable form such as <package>:id/search_layout for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

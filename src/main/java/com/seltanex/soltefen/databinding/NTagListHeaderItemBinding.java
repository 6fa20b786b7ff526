/*
 * Binds the n_tag_list_header_item layout to a typed holder. inflate builds the view tree and
 * hands it to bind, which finds the one required child by id and stores it with the root through
 * the private constructor.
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
import com.seltanex.soltefen.views.notification.view.NotificationHintView;

public final class NTagListHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NotificationHintView pig2019TagNhv;

  private NTagListHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull NotificationHintView pig2019TagNhv) {
    this.rootView = rootView;
    this.pig2019TagNhv = pig2019TagNhv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NTagListHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NTagListHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from the parent without
    // attaching, so the root is added only by the explicit addView below and at most once.
    View root = inflater.inflate(R.layout.n_tag_list_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NTagListHeaderItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.pig_2019_tag_nhv;
      NotificationHintView pig2019TagNhv = ViewBindings.findChildViewById(rootView, id);
      if (pig2019TagNhv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new NTagListHeaderItemBinding((ConstraintLayout) rootView, pig2019TagNhv);
    }
    // getResourceName turns the integer id into a readable name, for example
    // <package>:id/pig_2019_tag_nhv, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one bottom_list_item row: a PressLinearLayout root with a single text view. inflate builds
 * the row and passes its root to bind. bind casts the root and finds the text by id, throwing with
 * its resource name if it is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressLinearLayout;

public final class BottomListItemBinding implements ViewBinding {
  @NonNull
  private final PressLinearLayout rootView;

  /**
   * This is the root itself, so it is the same object as getRoot's result.
   */
  @NonNull
  public final PressLinearLayout bottomMenuItemRoot;

  @NonNull
  public final TextView bottomMenuItemTV;

  private BottomListItemBinding(@NonNull PressLinearLayout rootView,
      @NonNull PressLinearLayout bottomMenuItemRoot, @NonNull TextView bottomMenuItemTV) {
    this.rootView = rootView;
    this.bottomMenuItemRoot = bottomMenuItemRoot;
    this.bottomMenuItemTV = bottomMenuItemTV;
  }

  @Override
  @NonNull
  public PressLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the row root. A list container given as parent still
    // supplies the row's layout params.
    View root = inflater.inflate(R.layout.bottom_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // This cast runs before the lookup. A root that is not a PressLinearLayout throws
      // ClassCastException even if the text view exists.
      PressLinearLayout bottomMenuItemRoot = (PressLinearLayout) rootView;

      id = R.id.bottom_menu_item_TV;
      TextView bottomMenuItemTV = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuItemTV == null) {
        break missingId;
      }

      return new BottomListItemBinding((PressLinearLayout) rootView, bottomMenuItemRoot,
          bottomMenuItemTV);
    }
    // This is reachable only when bottom_menu_item_TV is missing, the single child this binding
    // looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the no-more notification row, whose only child binding is the shared header. inflate
 * builds the tree from R.layout.item_soltefen_notification_no_more and passes its root to bind.
 * bind finds cl_header, wraps it in the header binding and returns the holder, or throws a
 * NullPointerException naming cl_header when it is absent.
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

/**
 * Binds item_soltefen_notification_no_more. Its only required child is the shared header include,
 * and the root itself is never looked up by id.
 */
public final class ItemSoltefenNotificationNoMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Header reached through its binding; getRoot returns the outer row, not the header.
   */
  @NonNull
  public final ItemIncludeSoltefenNotificationHeaderBinding clHeader;

  private ItemSoltefenNotificationNoMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemIncludeSoltefenNotificationHeaderBinding clHeader) {
    this.rootView = rootView;
    this.clHeader = clHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoltefenNotificationNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root carries no container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoltefenNotificationNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the row root. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_soltefen_notification_no_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoltefenNotificationNoMoreBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so a single path reports it.
    int id;
    missingId: {
      View clHeader = ViewBindings.findChildViewById(rootView, R.id.cl_header);
      if (clHeader == null) {
        id = R.id.cl_header;
        break missingId;
      }
      ItemIncludeSoltefenNotificationHeaderBinding binding_clHeader = ItemIncludeSoltefenNotificationHeaderBinding.bind(clHeader);

      // The cast needs a ConstraintLayout root, or ClassCastException is thrown.
      return new ItemSoltefenNotificationNoMoreBinding((ConstraintLayout) rootView, binding_clHeader);
    }
    // With cl_header absent, the message ends in :id/cl_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the single TextView tv_permission_hide inside permission_storage_bg, whose
 * root must be a LinearLayout. Instances come from the same inflate-then-bind route as the other
 * holders. bind throws rather than return a holder with a missing child.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class PermissionStorageBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPermissionHide;

  private PermissionStorageBgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPermissionHide) {
    this.rootView = rootView;
    this.tvPermissionHide = tvPermissionHide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionStorageBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root without a parent; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionStorageBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.permission_storage_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionStorageBgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_permission_hide;
      TextView tvPermissionHide = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionHide == null) {
        break missingId;
      }

      // Reached only when tv_permission_hide was found beneath rootView; rootView itself is cast
      // here, so it must be a LinearLayout.
      return new PermissionStorageBgBinding((LinearLayout) rootView, tvPermissionHide);
    }
    // id still equals R.id.tv_permission_hide here, the only id this bind checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

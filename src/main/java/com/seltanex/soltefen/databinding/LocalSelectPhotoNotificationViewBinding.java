/*
 * Binds local_select_photo_notification_view, a RelativeLayout with one required TextView, tvDue.
 * bind treats the passed view itself as localSelectPhotoNotificationRoot, so that field and
 * getRoot return the same object. inflate builds the tree and passes it to bind, which throws
 * naming tvDue when that child is missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class LocalSelectPhotoNotificationViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id; bind assigns it from the root view it is given.
   */
  @NonNull
  public final RelativeLayout localSelectPhotoNotificationRoot;

  @NonNull
  public final TextView tvDue;

  private LocalSelectPhotoNotificationViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout localSelectPhotoNotificationRoot, @NonNull TextView tvDue) {
    this.rootView = rootView;
    this.localSelectPhotoNotificationRoot = localSelectPhotoNotificationRoot;
    this.tvDue = tvDue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalSelectPhotoNotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalSelectPhotoNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root stays unattached unless attachToParent is true, and that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.local_select_photo_notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalSelectPhotoNotificationViewBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root that is not a RelativeLayout throws
    // ClassCastException even when tvDue exists.
    RelativeLayout localSelectPhotoNotificationRoot = (RelativeLayout) rootView;

    int id;
    missingId: {
      // A missing tvDue leaves id at R.id.tvDue, and the message below carries its full resource
      // name.
      id = R.id.tvDue;
      TextView tvDue = ViewBindings.findChildViewById(rootView, id);
      if (tvDue == null) {
        break missingId;
      }

      // Casting rootView again cannot fail here, because the same cast already succeeded above.
      return new LocalSelectPhotoNotificationViewBinding((RelativeLayout) rootView,
          localSelectPhotoNotificationRoot, tvDue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

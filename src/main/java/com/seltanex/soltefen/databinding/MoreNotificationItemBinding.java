/*
 * Binds the more_notification_item layout: a LinearLayout root, also exposed as
 * notificationControlLL, that contains one NotificationControl found by id. inflate creates the
 * tree detached, attaches it only on request, and then calls bind. bind returns the binding, or
 * throws a NullPointerException naming the control's id when no such view exists.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.NotificationControl;

public final class MoreNotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NotificationControl notificationControl;

  @NonNull
  public final LinearLayout notificationControlLL;

  private MoreNotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull NotificationControl notificationControl,
      @NonNull LinearLayout notificationControlLL) {
    this.rootView = rootView;
    this.notificationControl = notificationControl;
    this.notificationControlLL = notificationControlLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_notification_item, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreNotificationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.notificationControl;
      // The result is cast to NotificationControl on assignment. A view of another class with this
      // id throws ClassCastException rather than being reported as missing.
      NotificationControl notificationControl = ViewBindings.findChildViewById(rootView, id);
      if (notificationControl == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; it then becomes both rootView
      // and notificationControlLL.
      LinearLayout notificationControlLL = (LinearLayout) rootView;

      return new MoreNotificationItemBinding((LinearLayout) rootView, notificationControl,
          notificationControlLL);
    }
    // The only lookup is notificationControl, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

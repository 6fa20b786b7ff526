/*
 * Binds the three views of notification_info inside a container the caller supplies, not under a
 * root of its own. inflate adds the layout's content directly to parent and then binds parent
 * itself. As a result, getRoot returns that container, and the lookups search all of its
 * descendants.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.ImagePlus;

public final class NotificationInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImagePlus imgNoti;

  @NonNull
  public final TextView tvNotiContent;

  @NonNull
  public final TextView tvNotiTime;

  private NotificationInfoBinding(@NonNull View rootView, @NonNull ImagePlus imgNoti,
      @NonNull TextView tvNotiContent, @NonNull TextView tvNotiTime) {
    this.rootView = rootView;
    this.imgNoti = imgNoti;
    this.tvNotiContent = tvNotiContent;
    this.tvNotiTime = tvNotiTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the inflated content is added straight into it. A null parent
    // fails here with the message "parent" instead of somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.notification_info, parent);
    // Binding parent rather than a new root means rootView is the caller's container.
    return bind(parent);
  }

  @NonNull
  public static NotificationInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; when one is missing, id holds its resource id.
    int id;
    missingId: {
      id = R.id.imgNoti;
      ImagePlus imgNoti = ViewBindings.findChildViewById(rootView, id);
      if (imgNoti == null) {
        break missingId;
      }

      id = R.id.tvNotiContent;
      TextView tvNotiContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNotiContent == null) {
        break missingId;
      }

      id = R.id.tvNotiTime;
      TextView tvNotiTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNotiTime == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so a container of any type can serve as the
      // root.
      return new NotificationInfoBinding(rootView, imgNoti, tvNotiContent, tvNotiTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

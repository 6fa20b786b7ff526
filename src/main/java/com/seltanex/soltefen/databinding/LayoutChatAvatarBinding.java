/*
 * Holds typed references to the four views of the chat avatar layout. inflate adds the layout's
 * views straight into a parent the caller supplies, so that parent becomes the binding's root.
 * bind then looks up each view by ID beneath that root in a fixed order. It either builds the
 * binding or throws, naming the first ID it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class LayoutChatAvatarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final TextView tvTime;

  private LayoutChatAvatarBinding(@NonNull View rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivStatus, @NonNull LinearLayout layoutInfo, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivStatus = ivStatus;
    this.layoutInfo = layoutInfo;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so a null parent is refused here before inflation.
    // Without a parent, the views would have nowhere to be attached and bind would have no root to
    // search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root attaches the inflated views to parent. The return value, which is parent
    // itself, is ignored because bind is pointed at parent directly.
    inflater.inflate(R.layout.layout_chat_avatar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutChatAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so when a break leaves this block, id still
    // names the missing view. For example, if ivAvatar and ivStatus are found but layoutInfo is
    // not, id is R.id.layoutInfo and the tvTime check never runs.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new LayoutChatAvatarBinding(rootView, ivAvatar, ivStatus, layoutInfo, tvTime);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // which is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

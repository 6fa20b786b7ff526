/*
 * Wraps feed_avatar_switch_dialog, whose root is itself a RecyclerView, so the binding has no
 * child lookups: rootView and feedAvatarSwitchDialogRv both refer to that one list. inflate builds
 * the view and passes it to bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class FeedAvatarSwitchDialogBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView feedAvatarSwitchDialogRv;

  private FeedAvatarSwitchDialogBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView feedAvatarSwitchDialogRv) {
    this.rootView = rootView;
    this.feedAvatarSwitchDialogRv = feedAvatarSwitchDialogRv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedAvatarSwitchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedAvatarSwitchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.feed_avatar_switch_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedAvatarSwitchDialogBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView feedAvatarSwitchDialogRv = (RecyclerView) rootView;

    return new FeedAvatarSwitchDialogBinding((RecyclerView) rootView, feedAvatarSwitchDialogRv);
  }
}

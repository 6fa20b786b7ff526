/*
 * Binds invite_hint_layout, whose only exposed view is its FrameLayout root. bind looks up no
 * children. It casts the given view and stores it twice, so miceTimelineHeaderInviteHint and
 * getRoot() return the same object.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class InviteHintLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout miceTimelineHeaderInviteHint;

  private InviteHintLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout miceTimelineHeaderInviteHint) {
    this.rootView = rootView;
    this.miceTimelineHeaderInviteHint = miceTimelineHeaderInviteHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteHintLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteHintLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.invite_hint_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteHintLayoutBinding bind(@NonNull View rootView) {
    // Despite @NonNull, a null argument is checked at runtime and rejected with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens; the root itself is cast. A root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout miceTimelineHeaderInviteHint = (FrameLayout) rootView;

    return new InviteHintLayoutBinding((FrameLayout) rootView, miceTimelineHeaderInviteHint);
  }
}

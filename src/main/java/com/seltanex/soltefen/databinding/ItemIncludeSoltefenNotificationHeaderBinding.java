/*
 * Turns layout item_include_soltefen_notification_header into a holder of typed references to its
 * three buttons, a frame container and two text views. Either inflate overload builds the tree and
 * passes the root to bind. bind finds each child below the root in a fixed order and hands them to
 * the private constructor. A missing child stops the search at once and raises a
 * NullPointerException carrying that child's resource name, so no instance is created with a null
 * field.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLTextView;

/**
 * Typed handles to the header views of layout item_include_soltefen_notification_header. The root
 * must be a ConstraintLayout.
 */
public final class ItemIncludeSoltefenNotificationHeaderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLTextView btnBigBtn;

  @NonNull
  public final BLTextView btnMore;

  @NonNull
  public final BLTextView btnReply;

  @NonNull
  public final FrameLayout flRight;

  @NonNull
  public final TextView tvNotificationTime;

  @NonNull
  public final TextView tvNotificationTitle;

  private ItemIncludeSoltefenNotificationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLTextView btnBigBtn, @NonNull BLTextView btnMore, @NonNull BLTextView btnReply,
      @NonNull FrameLayout flRight, @NonNull TextView tvNotificationTime,
      @NonNull TextView tvNotificationTitle) {
    this.rootView = rootView;
    this.btnBigBtn = btnBigBtn;
    this.btnMore = btnMore;
    this.btnReply = btnReply;
    this.flRight = flRight;
    this.tvNotificationTime = tvNotificationTime;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncludeSoltefenNotificationHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller gets an unattached root whose
    // XML layout parameters were not applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncludeSoltefenNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned value is the layout's own root even when parent is
    // given; in that case parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_include_soltefen_notification_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncludeSoltefenNotificationHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_big_btn;
      // The found view is cast to BLTextView at this assignment, so a child with this id but of
      // another class throws ClassCastException instead of being reported as missing.
      BLTextView btnBigBtn = ViewBindings.findChildViewById(rootView, id);
      if (btnBigBtn == null) {
        break missingId;
      }

      id = R.id.btn_more;
      BLTextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_reply;
      BLTextView btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.fl_right;
      FrameLayout flRight = ViewBindings.findChildViewById(rootView, id);
      if (flRight == null) {
        break missingId;
      }

      id = R.id.tv_notification_time;
      TextView tvNotificationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTime == null) {
        break missingId;
      }

      id = R.id.tv_notification_title;
      TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every argument here is non-null.
      return new ItemIncludeSoltefenNotificationHeaderBinding((ConstraintLayout) rootView, btnBigBtn,
          btnMore, btnReply, flRight, tvNotificationTime, tvNotificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

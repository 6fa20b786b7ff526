/*
 * Holds typed references to the views of the a_sync_moment layout under a ConstraintLayout root: a
 * RecyclerView, cancel, copy and move controls with their icons and labels, a panel and a title.
 * Both inflate methods hand the inflated root to bind. bind finds ten views by id, takes
 * layoutRoot from the root itself, and throws naming the first missing id. A returned binding
 * therefore has every field filled.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressLinearLayout;

public final class ASyncMomentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView RVMembers;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final PressLinearLayout btnCopy;

  @NonNull
  public final PressLinearLayout btnMove;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final LinearLayout layoutPanel;

  /**
   * layoutRoot points at the same ConstraintLayout object as rootView.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvTitle;

  private ASyncMomentBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView RVMembers,
      @NonNull ImageView btnCancel, @NonNull PressLinearLayout btnCopy,
      @NonNull PressLinearLayout btnMove, @NonNull ImageView ivCopy, @NonNull ImageView ivMove,
      @NonNull LinearLayout layoutPanel, @NonNull ConstraintLayout layoutRoot,
      @NonNull TextView tvCopy, @NonNull TextView tvMove, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.RVMembers = RVMembers;
    this.btnCancel = btnCancel;
    this.btnCopy = btnCopy;
    this.btnMove = btnMove;
    this.ivCopy = ivCopy;
    this.ivMove = ivMove;
    this.layoutPanel = layoutPanel;
    this.layoutRoot = layoutRoot;
    this.tvCopy = tvCopy;
    this.tvMove = tvMove;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ASyncMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ASyncMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters during inflation. It is attached afterwards by
    // addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.a_sync_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ASyncMomentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and leaves the block on null. The error path reuses that id, so it
    // always reports the view whose lookup failed.
    missingId: {
      id = R.id.RVMembers;
      RecyclerView RVMembers = ViewBindings.findChildViewById(rootView, id);
      if (RVMembers == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      PressLinearLayout btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnMove;
      PressLinearLayout btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivMove;
      ImageView ivMove = ViewBindings.findChildViewById(rootView, id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.layoutPanel;
      LinearLayout layoutPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutPanel == null) {
        break missingId;
      }

      // This field is not looked up by id, so id is left unchanged and there is no null check. If
      // the root is not a ConstraintLayout, this cast throws ClassCastException before the
      // remaining lookups run.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvMove;
      TextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again here, and layoutRoot is the same object, so the two references can
      // never differ.
      return new ASyncMomentBinding((ConstraintLayout) rootView, RVMembers, btnCancel, btnCopy,
          btnMove, ivCopy, ivMove, layoutPanel, layoutRoot, tvCopy, tvMove, tvTitle);
    }
    // If, for example, tvCopy is missing, id was last set to R.id.tvCopy. The message then ends in
    // that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

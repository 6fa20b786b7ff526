/*
 * Binds the views of the auto_sync_guide_view layout to typed, final fields so callers can reach
 * them without doing their own lookups. Either inflate overload builds the view tree from the
 * layout resource, can add it to a parent, and passes the root to bind. bind resolves every
 * required child by id in a fixed order and throws as soon as one is absent. The private
 * constructor is reached only from bind, so every instance has all sixteen public fields and the
 * root set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class AutoSyncGuideViewBinding implements ViewBinding {
  /**
   * The inflated layout root that getRoot returns; it is the same object as autoSyncGuideRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressTextView aiAutoSyncGuideCancelBtn;

  @NonNull
  public final PressTextView aiAutoSyncGuideOkBtn;

  @NonNull
  public final PressImageView autoSyncGuideCloseBtn;

  @NonNull
  public final LinearLayout autoSyncGuideContentRoot;

  @NonNull
  public final ConstraintLayout autoSyncGuideMask;

  @NonNull
  public final ShapeableImageView autoSyncGuideMaskIv1;

  @NonNull
  public final ShapeableImageView autoSyncGuideMaskIv2;

  @NonNull
  public final ShapeableImageView autoSyncGuideMaskIv3;

  @NonNull
  public final ShapeableImageView autoSyncGuideMaskIv4;

  @NonNull
  public final ShapeableImageView autoSyncGuideMaskIv5;

  @NonNull
  public final ShapeableImageView autoSyncGuideMaskIv6;

  @NonNull
  public final TextView autoSyncGuideMaskTv1;

  @NonNull
  public final TextView autoSyncGuideMaskTv2;

  @NonNull
  public final ImageView autoSyncGuideRobot;

  /**
   * Not looked up by id: bind fills it by casting the root view itself, so it refers to the same
   * object as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout autoSyncGuideRoot;

  @NonNull
  public final TextView autoSyncGuideTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument reaches it as null; it
   * just stores each reference.
   */
  private AutoSyncGuideViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressTextView aiAutoSyncGuideCancelBtn, @NonNull PressTextView aiAutoSyncGuideOkBtn,
      @NonNull PressImageView autoSyncGuideCloseBtn, @NonNull LinearLayout autoSyncGuideContentRoot,
      @NonNull ConstraintLayout autoSyncGuideMask, @NonNull ShapeableImageView autoSyncGuideMaskIv1,
      @NonNull ShapeableImageView autoSyncGuideMaskIv2,
      @NonNull ShapeableImageView autoSyncGuideMaskIv3,
      @NonNull ShapeableImageView autoSyncGuideMaskIv4,
      @NonNull ShapeableImageView autoSyncGuideMaskIv5,
      @NonNull ShapeableImageView autoSyncGuideMaskIv6, @NonNull TextView autoSyncGuideMaskTv1,
      @NonNull TextView autoSyncGuideMaskTv2, @NonNull ImageView autoSyncGuideRobot,
      @NonNull ConstraintLayout autoSyncGuideRoot, @NonNull TextView autoSyncGuideTitle) {
    this.rootView = rootView;
    this.aiAutoSyncGuideCancelBtn = aiAutoSyncGuideCancelBtn;
    this.aiAutoSyncGuideOkBtn = aiAutoSyncGuideOkBtn;
    this.autoSyncGuideCloseBtn = autoSyncGuideCloseBtn;
    this.autoSyncGuideContentRoot = autoSyncGuideContentRoot;
    this.autoSyncGuideMask = autoSyncGuideMask;
    this.autoSyncGuideMaskIv1 = autoSyncGuideMaskIv1;
    this.autoSyncGuideMaskIv2 = autoSyncGuideMaskIv2;
    this.autoSyncGuideMaskIv3 = autoSyncGuideMaskIv3;
    this.autoSyncGuideMaskIv4 = autoSyncGuideMaskIv4;
    this.autoSyncGuideMaskIv5 = autoSyncGuideMaskIv5;
    this.autoSyncGuideMaskIv6 = autoSyncGuideMaskIv6;
    this.autoSyncGuideMaskTv1 = autoSyncGuideMaskTv1;
    this.autoSyncGuideMaskTv2 = autoSyncGuideMaskTv2;
    this.autoSyncGuideRobot = autoSyncGuideRobot;
    this.autoSyncGuideRoot = autoSyncGuideRoot;
    this.autoSyncGuideTitle = autoSyncGuideTitle;
  }

  /**
   * Returns the root held since construction; under the ViewBinding contract, this is the view to
   * show or attach.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The no-parent form inflates the root detached, with no parent to build layout params from, and
   * leaves attaching to the caller.
   */
  @NonNull
  public static AutoSyncGuideViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it directly
   * and a null parent gives a NullPointerException.
   */
  @NonNull
  public static AutoSyncGuideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the new root rather than the parent and
    // still uses the parent to build the root's layout params. bind needs that root, so attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.auto_sync_guide_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind propagates from here, and by then the root may already have been added
    // to the parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view, not only one from inflate. The view must be a
   * ConstraintLayout that holds every required id, or this throws.
   */
  @NonNull
  public static AutoSyncGuideViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so on a break it still holds the id that failed, and
      // later ids are never checked.
      id = R.id.ai_auto_sync_guide_cancel_btn;
      // findChildViewById searches the children of rootView and returns null when none carries the
      // id. The declared variable type fixes the cast, so a view of another class with this id
      // throws ClassCastException.
      PressTextView aiAutoSyncGuideCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (aiAutoSyncGuideCancelBtn == null) {
        break missingId;
      }

      id = R.id.ai_auto_sync_guide_ok_btn;
      PressTextView aiAutoSyncGuideOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (aiAutoSyncGuideOkBtn == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_close_btn;
      PressImageView autoSyncGuideCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideCloseBtn == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_content_root;
      LinearLayout autoSyncGuideContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideContentRoot == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_mask;
      ConstraintLayout autoSyncGuideMask = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideMask == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_mask_iv1;
      ShapeableImageView autoSyncGuideMaskIv1 = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideMaskIv1 == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_mask_iv2;
      ShapeableImageView autoSyncGuideMaskIv2 = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideMaskIv2 == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_mask_iv3;
      ShapeableImageView autoSyncGuideMaskIv3 = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideMaskIv3 == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_mask_iv4;
      ShapeableImageView autoSyncGuideMaskIv4 = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideMaskIv4 == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_mask_iv5;
      ShapeableImageView autoSyncGuideMaskIv5 = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideMaskIv5 == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_mask_iv6;
      ShapeableImageView autoSyncGuideMaskIv6 = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideMaskIv6 == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_mask_tv1;
      TextView autoSyncGuideMaskTv1 = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideMaskTv1 == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_mask_tv2;
      TextView autoSyncGuideMaskTv2 = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideMaskTv2 == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_robot;
      ImageView autoSyncGuideRobot = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideRobot == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before the title lookup runs.
      ConstraintLayout autoSyncGuideRoot = (ConstraintLayout) rootView;

      id = R.id.auto_sync_guide_title;
      TextView autoSyncGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root is passed twice, as rootView and
      // as autoSyncGuideRoot.
      return new AutoSyncGuideViewBinding((ConstraintLayout) rootView, aiAutoSyncGuideCancelBtn,
          aiAutoSyncGuideOkBtn, autoSyncGuideCloseBtn, autoSyncGuideContentRoot, autoSyncGuideMask,
          autoSyncGuideMaskIv1, autoSyncGuideMaskIv2, autoSyncGuideMaskIv3, autoSyncGuideMaskIv4,
          autoSyncGuideMaskIv5, autoSyncGuideMaskIv6, autoSyncGuideMaskTv1, autoSyncGuideMaskTv2,
          autoSyncGuideRobot, autoSyncGuideRoot, autoSyncGuideTitle);
    }
    // Only the break path reaches here. getResourceName turns the numeric id into its
    // package:type/entry name; for example, a missing title yields
    // "com.seltanex.soltefen:id/auto_sync_guide_title".
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name goes into the message, so a layout that lacks a required view fails at
    // bind time, not later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

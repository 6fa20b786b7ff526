/*
 * Wraps the views of the upload-edit layout so callers reach each one through a typed field
 * instead of repeated id lookups. Either inflate overload creates the layout and hands its root to
 * bind, or a caller passes an already inflated root to bind directly. bind resolves every required
 * child in a fixed order. On the first one that is absent it throws a NullPointerException naming
 * that id; otherwise it calls the private constructor, which only stores the references. The
 * fields are final, so one instance keeps pointing at the same views for its whole life.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityUploadEditBinding implements ViewBinding {
  /**
   * Same object as the public root field, since bind passes the cast rootView for both; getRoot
   * returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivide;

  @NonNull
  public final PressImageView btnDelete;

  @NonNull
  public final PressTextView btnDone;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final PressImageView btnRotate;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final LinearLayout layoutPrivacy;

  @NonNull
  public final LinearLayout layoutTakenAt;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Holds the layout's top-level view itself, not a descendant, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tvAddTips;

  @NonNull
  public final TextView tvTakenAt;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TagFlowView uploadTagListHorizontal;

  @NonNull
  public final ViewPager2 vpBigShow;

  private ActivityUploadEditBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivide,
      @NonNull PressImageView btnDelete, @NonNull PressTextView btnDone,
      @NonNull TextView btnPrivacy, @NonNull PressImageView btnRotate, @NonNull EditText etDesc,
      @NonNull LinearLayout layoutPrivacy, @NonNull LinearLayout layoutTakenAt,
      @NonNull LinearLayout llBottom, @NonNull ConstraintLayout root,
      @NonNull LinearLayout tagLayout, @NonNull TextView tvAddTips, @NonNull TextView tvTakenAt,
      @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull TagFlowView uploadTagListHorizontal,
      @NonNull ViewPager2 vpBigShow) {
    this.rootView = rootView;
    this.bottomDivide = bottomDivide;
    this.btnDelete = btnDelete;
    this.btnDone = btnDone;
    this.btnPrivacy = btnPrivacy;
    this.btnRotate = btnRotate;
    this.etDesc = etDesc;
    this.layoutPrivacy = layoutPrivacy;
    this.layoutTakenAt = layoutTakenAt;
    this.llBottom = llBottom;
    this.root = root;
    this.tagLayout = tagLayout;
    this.tvAddTips = tvAddTips;
    this.tvTakenAt = tvTakenAt;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.uploadTagListHorizontal = uploadTagListHorizontal;
    this.vpBigShow = vpBigShow;
  }

  /**
   * Returns the top-level view given to bind, typed as ConstraintLayout rather than plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with null and false: no parent, so the root gets
   * no parent-derived layout params, and nothing is attached.
   */
  @NonNull
  public static ActivityUploadEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build fitting layout params for the root. Attach false
    // makes inflate return the layout root rather than parent, which is what bind needs, so
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_upload_edit, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView in field order and builds the binding; rootView must
   * be a ConstraintLayout or the casts throw ClassCastException. If several views are missing,
   * only the first in this order is reported: with btnDone and tvTitle both absent, the message
   * names btnDone.
   */
  @NonNull
  public static ActivityUploadEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break jumps past this block with id still holding the view that was not found; reaching
    // the return inside means every lookup succeeded.
    missingId: {
      id = R.id.bottom_divide;
      View bottomDivide = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivide == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      PressImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDone;
      PressTextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      TextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      PressImageView btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.etDesc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.layoutPrivacy;
      LinearLayout layoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.layoutTakenAt;
      LinearLayout layoutTakenAt = ViewBindings.findChildViewById(rootView, id);
      if (layoutTakenAt == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // No lookup is made here: the root field is rootView itself, cast to its layout type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tag_layout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_tips;
      TextView tvAddTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTips == null) {
        break missingId;
      }

      id = R.id.tvTakenAt;
      TextView tvTakenAt = ViewBindings.findChildViewById(rootView, id);
      if (tvTakenAt == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.upload_tag_list_horizontal;
      TagFlowView uploadTagListHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (uploadTagListHorizontal == null) {
        break missingId;
      }

      id = R.id.vpBigShow;
      ViewPager2 vpBigShow = ViewBindings.findChildViewById(rootView, id);
      if (vpBigShow == null) {
        break missingId;
      }

      return new ActivityUploadEditBinding((ConstraintLayout) rootView, bottomDivide, btnDelete,
          btnDone, btnPrivacy, btnRotate, etDesc, layoutPrivacy, layoutTakenAt, llBottom, root,
          tagLayout, tvAddTips, tvTakenAt, tvTips, tvTitle, uploadTagListHorizontal, vpBigShow);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example one ending in id/vpBigShow when the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

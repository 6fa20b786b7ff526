/*
 * Binds the views of the tag_member_empty_view layout, whose root is a BLConstraintLayout, to
 * typed public final fields. The inflate overloads inflate that layout and defer to bind. bind
 * finds six required children by id in a fixed order, takes one more field directly from the root,
 * and throws with the resource name of the first missing id. rootView and miceTagEmptyRoot end up
 * as the same object.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.loopeer.shadow.ShadowView;
import com.noober.background.view.BLConstraintLayout;

public final class TagMemberEmptyViewBinding implements ViewBinding {
  /**
   * Same object as miceTagEmptyRoot. This is what getRoot returns.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final LinearLayout loRequestSent;

  @NonNull
  public final PressTextView miceTagEmptyAddBtn;

  @NonNull
  public final PressTextView miceTagEmptyLinkBtn;

  /**
   * Not a child lookup: bind stores the cast root view here.
   */
  @NonNull
  public final BLConstraintLayout miceTagEmptyRoot;

  @NonNull
  public final LinearLayout miceTagEmptyRoot2;

  @NonNull
  public final TextView miceTagEmptyTv;

  @NonNull
  public final ShadowView pigTimelineMemberSortRoot;

  private TagMemberEmptyViewBinding(@NonNull BLConstraintLayout rootView,
      @NonNull LinearLayout loRequestSent, @NonNull PressTextView miceTagEmptyAddBtn,
      @NonNull PressTextView miceTagEmptyLinkBtn,
      @NonNull BLConstraintLayout miceTagEmptyRoot, @NonNull LinearLayout miceTagEmptyRoot2,
      @NonNull TextView miceTagEmptyTv, @NonNull ShadowView pigTimelineMemberSortRoot) {
    this.rootView = rootView;
    this.loRequestSent = loRequestSent;
    this.miceTagEmptyAddBtn = miceTagEmptyAddBtn;
    this.miceTagEmptyLinkBtn = miceTagEmptyLinkBtn;
    this.miceTagEmptyRoot = miceTagEmptyRoot;
    this.miceTagEmptyRoot2 = miceTagEmptyRoot2;
    this.miceTagEmptyTv = miceTagEmptyTv;
    this.pigTimelineMemberSortRoot = pigTimelineMemberSortRoot;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagMemberEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagMemberEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting parent shape the
    // LayoutParams. addView then attaches the view, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.tag_member_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagMemberEmptyViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If mice_tag_empty_link_btn is absent, id still equals R.id.mice_tag_empty_link_btn at the
    // break. The message then names that id, and root2, the text view and the shadow view are
    // never searched.
    missingId: {
      id = R.id.loRequestSent;
      LinearLayout loRequestSent = ViewBindings.findChildViewById(rootView, id);
      if (loRequestSent == null) {
        break missingId;
      }

      id = R.id.mice_tag_empty_add_btn;
      PressTextView miceTagEmptyAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (miceTagEmptyAddBtn == null) {
        break missingId;
      }

      id = R.id.mice_tag_empty_link_btn;
      PressTextView miceTagEmptyLinkBtn = ViewBindings.findChildViewById(rootView, id);
      if (miceTagEmptyLinkBtn == null) {
        break missingId;
      }

      // Taken by cast instead of findChildViewById, which searches only the descendants of
      // rootView and so would not match the root itself. A root that is not a BLConstraintLayout
      // throws ClassCastException here.
      BLConstraintLayout miceTagEmptyRoot = (BLConstraintLayout) rootView;

      id = R.id.mice_tag_empty_root2;
      LinearLayout miceTagEmptyRoot2 = ViewBindings.findChildViewById(rootView, id);
      if (miceTagEmptyRoot2 == null) {
        break missingId;
      }

      id = R.id.mice_tag_empty_tv;
      TextView miceTagEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (miceTagEmptyTv == null) {
        break missingId;
      }

      id = R.id.pig_timeline_member_sort_root;
      ShadowView pigTimelineMemberSortRoot = ViewBindings.findChildViewById(rootView, id);
      if (pigTimelineMemberSortRoot == null) {
        break missingId;
      }

      return new TagMemberEmptyViewBinding((BLConstraintLayout) rootView, loRequestSent,
          miceTagEmptyAddBtn, miceTagEmptyLinkBtn, miceTagEmptyRoot, miceTagEmptyRoot2,
          miceTagEmptyTv, pigTimelineMemberSortRoot);
    }
    // Only a failed lookup reaches this line, with id set by the step that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

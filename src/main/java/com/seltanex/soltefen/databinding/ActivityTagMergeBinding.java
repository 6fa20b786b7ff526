/*
 * Binds the activity_tag_merge layout, a ConstraintLayout root, to eleven final fields; its
 * children include a nested ConstraintLayout, an EditText, a RecyclerView and two Group helpers.
 * The inflate overloads create the tree and call bind. bind resolves each child by id in field
 * order and hands them to the private constructor, or throws with the first missing id's name.
 * Changing the visibility of normalGroup or searchGroup changes the views each references, so
 * callers can switch between two sets of views with one call each.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityTagMergeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backTextView;

  @NonNull
  public final TextView cancelSearchTextView;

  /**
   * Typed as plain View, so whatever view carries mask_view is accepted. The typed fields instead
   * throw ClassCastException at assignment when the found view has another type.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final PressTextView mergeBtn;

  /**
   * A Group is a helper, not a container: its visibility is applied to the views whose ids it
   * references.
   */
  @NonNull
  public final Group normalGroup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final Group searchGroup;

  @NonNull
  public final ImageView searchImageView;

  /**
   * Unlike the root, this nested ConstraintLayout is found by id, so it must be a descendant
   * carrying title_layout.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleTextView;

  private ActivityTagMergeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backTextView, @NonNull TextView cancelSearchTextView,
      @NonNull View maskView, @NonNull PressTextView mergeBtn, @NonNull Group normalGroup,
      @NonNull RecyclerView recyclerView, @NonNull EditText searchEditText,
      @NonNull Group searchGroup, @NonNull ImageView searchImageView,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backTextView = backTextView;
    this.cancelSearchTextView = cancelSearchTextView;
    this.maskView = maskView;
    this.mergeBtn = mergeBtn;
    this.normalGroup = normalGroup;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.searchGroup = searchGroup;
    this.searchImageView = searchImageView;
    this.titleLayout = titleLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return this layout's root rather than parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.activity_tag_merge, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagMergeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The eleven lookups run in field order. If both mask_view and search_group are missing, the
    // break at mask_view leaves id as R.id.mask_view, and only that name appears in the exception.
    missingId: {
      id = R.id.back_text_view;
      TextView backTextView = ViewBindings.findChildViewById(rootView, id);
      if (backTextView == null) {
        break missingId;
      }

      id = R.id.cancel_search_text_view;
      TextView cancelSearchTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearchTextView == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.merge_btn;
      PressTextView mergeBtn = ViewBindings.findChildViewById(rootView, id);
      if (mergeBtn == null) {
        break missingId;
      }

      id = R.id.normal_group;
      Group normalGroup = ViewBindings.findChildViewById(rootView, id);
      if (normalGroup == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_group;
      Group searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }

      id = R.id.search_image_view;
      ImageView searchImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchImageView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast is checked only here, after all lookups, so missing children are reported
      // before a non-ConstraintLayout root throws ClassCastException.
      return new ActivityTagMergeBinding((ConstraintLayout) rootView, backTextView,
          cancelSearchTextView, maskView, mergeBtn, normalGroup, recyclerView, searchEditText,
          searchGroup, searchImageView, titleLayout, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

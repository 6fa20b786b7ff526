/*
 * Gives the views of the batch_process_moments_activity layout to callers as typed final fields,
 * found once instead of on each use. The inflate methods build that layout and hand its top view
 * to bind. bind finds the twelve required children by id in a fixed order and either constructs
 * the binding or throws, naming the first absent id. The top view must be a LinearLayout and is
 * exposed through getRoot. Several fields use the app's PressImageView and PressTextView classes,
 * so the layout must declare views assignable to those classes for the typed lookups to succeed.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * Constructed only by bind; it holds nothing but view references, and each is set exactly once.
 */
public final class BatchProcessMomentsActivityBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; unlike the other fields, it is not looked up by id but is
   * taken as the very object passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four album_social_multi_bottom_bar views use ids without this layout's
   * batch_process_moments prefix, yet bind still requires every one of them under this same root.
   */
  @NonNull
  public final PressImageView albumSocialMultiBottomBarDateBtn;

  @NonNull
  public final PressImageView albumSocialMultiBottomBarDeleteBtn;

  @NonNull
  public final PressImageView albumSocialMultiBottomBarDownloadLiteBtn;

  @NonNull
  public final PressTextView albumSocialMultiBottomBarPrivacyPs;

  @NonNull
  public final LinearLayout batchProcessMomentsBottomLl;

  @NonNull
  public final ConstraintLayout batchProcessMomentsBottomRoot;

  @NonNull
  public final TextView batchProcessMomentsBottomTv;

  @NonNull
  public final TextView batchProcessMomentsMoveTv;

  /**
   * bind only finds this list; no adapter or layout manager is set here, so callers must supply
   * both before any items appear.
   */
  @NonNull
  public final RecyclerView batchProcessMomentsRv;

  @NonNull
  public final PressImageView batchProcessMomentsTopCancelBtn;

  @NonNull
  public final TextView batchProcessMomentsTopSelectAllBtn;

  @NonNull
  public final TextView batchProcessMomentsTopTitleTv;

  /**
   * Private, so a binding can never hold views that bind has not checked; each reference is copied
   * unchanged.
   */
  private BatchProcessMomentsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull PressImageView albumSocialMultiBottomBarDateBtn,
      @NonNull PressImageView albumSocialMultiBottomBarDeleteBtn,
      @NonNull PressImageView albumSocialMultiBottomBarDownloadLiteBtn,
      @NonNull PressTextView albumSocialMultiBottomBarPrivacyPs,
      @NonNull LinearLayout batchProcessMomentsBottomLl,
      @NonNull ConstraintLayout batchProcessMomentsBottomRoot,
      @NonNull TextView batchProcessMomentsBottomTv, @NonNull TextView batchProcessMomentsMoveTv,
      @NonNull RecyclerView batchProcessMomentsRv,
      @NonNull PressImageView batchProcessMomentsTopCancelBtn,
      @NonNull TextView batchProcessMomentsTopSelectAllBtn,
      @NonNull TextView batchProcessMomentsTopTitleTv) {
    this.rootView = rootView;
    this.albumSocialMultiBottomBarDateBtn = albumSocialMultiBottomBarDateBtn;
    this.albumSocialMultiBottomBarDeleteBtn = albumSocialMultiBottomBarDeleteBtn;
    this.albumSocialMultiBottomBarDownloadLiteBtn = albumSocialMultiBottomBarDownloadLiteBtn;
    this.albumSocialMultiBottomBarPrivacyPs = albumSocialMultiBottomBarPrivacyPs;
    this.batchProcessMomentsBottomLl = batchProcessMomentsBottomLl;
    this.batchProcessMomentsBottomRoot = batchProcessMomentsBottomRoot;
    this.batchProcessMomentsBottomTv = batchProcessMomentsBottomTv;
    this.batchProcessMomentsMoveTv = batchProcessMomentsMoveTv;
    this.batchProcessMomentsRv = batchProcessMomentsRv;
    this.batchProcessMomentsTopCancelBtn = batchProcessMomentsTopCancelBtn;
    this.batchProcessMomentsTopSelectAllBtn = batchProcessMomentsTopSelectAllBtn;
    this.batchProcessMomentsTopTitleTv = batchProcessMomentsTopTitleTv;
  }

  /**
   * Covariant return, so callers receive the LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the root element's layout attributes
   * then have no parent to resolve against.
   */
  @NonNull
  public static BatchProcessMomentsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatchProcessMomentsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because attaching through the inflater would
    // return the parent instead of the layout's top view, and bind needs that top view.
    View root = inflater.inflate(R.layout.batch_process_moments_activity, parent, false);
    // With attachToParent true the parent is required; a null parent here throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere from the same layout; passing any other view makes the
   * lookups break out or the final cast throw.
   */
  @NonNull
  public static BatchProcessMomentsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup keeps it equal to the view being checked, so a break leaves
      // the right value for the message; if the date button is missing, the first check breaks and
      // the exception names that button's id resource.
      id = R.id.album_social_multi_bottom_bar_date_btn;
      PressImageView albumSocialMultiBottomBarDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialMultiBottomBarDateBtn == null) {
        break missingId;
      }

      id = R.id.album_social_multi_bottom_bar_delete_btn;
      PressImageView albumSocialMultiBottomBarDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialMultiBottomBarDeleteBtn == null) {
        break missingId;
      }

      id = R.id.album_social_multi_bottom_bar_download_lite_btn;
      PressImageView albumSocialMultiBottomBarDownloadLiteBtn = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialMultiBottomBarDownloadLiteBtn == null) {
        break missingId;
      }

      id = R.id.album_social_multi_bottom_bar_privacy_ps;
      PressTextView albumSocialMultiBottomBarPrivacyPs = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialMultiBottomBarPrivacyPs == null) {
        break missingId;
      }

      id = R.id.batch_process_moments_bottom_ll;
      LinearLayout batchProcessMomentsBottomLl = ViewBindings.findChildViewById(rootView, id);
      if (batchProcessMomentsBottomLl == null) {
        break missingId;
      }

      // The search covers the view tree below the root, so where this ConstraintLayout sits in the
      // hierarchy does not matter, only its id and class.
      id = R.id.batch_process_moments_bottom_root;
      ConstraintLayout batchProcessMomentsBottomRoot = ViewBindings.findChildViewById(rootView, id);
      if (batchProcessMomentsBottomRoot == null) {
        break missingId;
      }

      id = R.id.batch_process_moments_bottom_tv;
      TextView batchProcessMomentsBottomTv = ViewBindings.findChildViewById(rootView, id);
      if (batchProcessMomentsBottomTv == null) {
        break missingId;
      }

      id = R.id.batch_process_moments_move_tv;
      TextView batchProcessMomentsMoveTv = ViewBindings.findChildViewById(rootView, id);
      if (batchProcessMomentsMoveTv == null) {
        break missingId;
      }

      // A view with this id that is not a RecyclerView fails at this assignment with a
      // ClassCastException, not through the missing-id path.
      id = R.id.batch_process_moments_rv;
      RecyclerView batchProcessMomentsRv = ViewBindings.findChildViewById(rootView, id);
      if (batchProcessMomentsRv == null) {
        break missingId;
      }

      id = R.id.batch_process_moments_top_cancel_btn;
      PressImageView batchProcessMomentsTopCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (batchProcessMomentsTopCancelBtn == null) {
        break missingId;
      }

      id = R.id.batch_process_moments_top_select_all_btn;
      TextView batchProcessMomentsTopSelectAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (batchProcessMomentsTopSelectAllBtn == null) {
        break missingId;
      }

      id = R.id.batch_process_moments_top_title_tv;
      TextView batchProcessMomentsTopTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (batchProcessMomentsTopTitleTv == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed; the root is not cast to LinearLayout before
      // this point, so a different root class throws ClassCastException here even when every child
      // was found.
      return new BatchProcessMomentsActivityBinding((LinearLayout) rootView,
          albumSocialMultiBottomBarDateBtn, albumSocialMultiBottomBarDeleteBtn,
          albumSocialMultiBottomBarDownloadLiteBtn, albumSocialMultiBottomBarPrivacyPs,
          batchProcessMomentsBottomLl, batchProcessMomentsBottomRoot, batchProcessMomentsBottomTv,
          batchProcessMomentsMoveTv, batchProcessMomentsRv, batchProcessMomentsTopCancelBtn,
          batchProcessMomentsTopSelectAllBtn, batchProcessMomentsTopTitleTv);
    }
    // Reached only by break; converts the integer id into its resource name so the error shows a
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned, so callers that want to handle a layout missing a view must
    // catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

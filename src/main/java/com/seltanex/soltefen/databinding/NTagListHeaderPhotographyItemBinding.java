/*
 * Binds the n_tag_list_header_photography_item layout, whose root is a ConstraintLayout, to an
 * object with public final fields for eleven child views, including four Space views. inflate
 * creates the tree and always passes it to bind. bind looks up each id in a fixed order and builds
 * the object only if every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first id it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.evvelia.widget.TagBirthdayGradualImageView;

public final class NTagListHeaderPhotographyItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottom;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TagBirthdayGradualImageView ivSrc;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivTopImage;

  @NonNull
  public final Space leftSpace;

  @NonNull
  public final Space rightGuideLine;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final TextView tvRecordDate;

  @NonNull
  public final TextView tvRecordNum;

  private NTagListHeaderPhotographyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottom, @NonNull Space bottomSpace, @NonNull CardView cardView,
      @NonNull TagBirthdayGradualImageView ivSrc, @NonNull ImageView ivTop,
      @NonNull ImageView ivTopImage, @NonNull Space leftSpace, @NonNull Space rightGuideLine,
      @NonNull Space topSpace, @NonNull TextView tvRecordDate, @NonNull TextView tvRecordNum) {
    // Nothing is checked here; bind has already confirmed every argument is non-null, and the
    // private constructor can be reached only through bind.
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomSpace = bottomSpace;
    this.cardView = cardView;
    this.ivSrc = ivSrc;
    this.ivTop = ivTop;
    this.ivTopImage = ivTopImage;
    this.leftSpace = leftSpace;
    this.rightGuideLine = rightGuideLine;
    this.topSpace = topSpace;
    this.tvRecordDate = tvRecordDate;
    this.tvRecordNum = tvRecordNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NTagListHeaderPhotographyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a tree with no parent and no attachment; the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NTagListHeaderPhotographyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only; attaching happens below, so the
    // tree is never added twice.
    View root = inflater.inflate(R.layout.n_tag_list_header_photography_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NTagListHeaderPhotographyItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves id pointing at the view that was not found;
      // with bottom missing, no later lookup runs and bottom is reported.
      id = R.id.bottom;
      Space bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_src;
      TagBirthdayGradualImageView ivSrc = ViewBindings.findChildViewById(rootView, id);
      if (ivSrc == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_top_image;
      ImageView ivTopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImage == null) {
        break missingId;
      }

      id = R.id.left_space;
      Space leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = R.id.right_guide_line;
      Space rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_record_date;
      TextView tvRecordDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordDate == null) {
        break missingId;
      }

      // This is the last lookup; once tv_record_num is found, all eleven views are known to exist.
      id = R.id.tv_record_num;
      TextView tvRecordNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordNum == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of another type throws
      // ClassCastException after all lookups have passed.
      return new NTagListHeaderPhotographyItemBinding((ConstraintLayout) rootView, bottom,
          bottomSpace, cardView, ivSrc, ivTop, ivTopImage, leftSpace, rightGuideLine, topSpace,
          tvRecordDate, tvRecordNum);
    }
    // Runs only after a break, turning the saved id into a name such as <package>:id/card_view for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fifteen child views of the dairy photo item layout, whose root is a ConstraintLayout.
 * The views form three numbered sets, each with a card, an image, a content frame and a duration
 * label. There is also a more-count label and a second, top-placed duration frame and label
 * belonging to set 1. inflate creates the layout as a standalone root, adds it to parent only on
 * request, and hands it to bind. bind requires all fifteen IDs before building the binding, and
 * names the first absent ID, in lookup order, in a NullPointerException.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;

public final class LayoutDairyPhotoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  /**
   * Declared as FrameLayout, so any FrameLayout or subclass of it placed under this ID satisfies
   * the lookup; the same holds for the other two content frames.
   */
  @NonNull
  public final FrameLayout flVideoContent1;

  @NonNull
  public final FrameLayout flVideoContent2;

  @NonNull
  public final FrameLayout flVideoContent3;

  /**
   * Only set 1 has this extra frame, paired with videoDuration1Top; sets 2 and 3 have only their
   * plain duration labels.
   */
  @NonNull
  public final BLFrameLayout flVideoDuration1Top;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  /**
   * Like every other field, this is required; a layout without tv_more_count cannot be bound at
   * all.
   */
  @NonNull
  public final BLTextView tvMoreCount;

  @NonNull
  public final BLTextView videoDuration1;

  /**
   * This label has a separate ID, video_duration1_top, from the frame fl_video_duration1_top. The
   * frame must be a BLFrameLayout and this label a BLTextView.
   */
  @NonNull
  public final BLTextView videoDuration1Top;

  @NonNull
  public final BLTextView videoDuration2;

  @NonNull
  public final BLTextView videoDuration3;

  private LayoutDairyPhotoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView1, @NonNull CardView cardView2, @NonNull CardView cardView3,
      @NonNull FrameLayout flVideoContent1, @NonNull FrameLayout flVideoContent2,
      @NonNull FrameLayout flVideoContent3, @NonNull BLFrameLayout flVideoDuration1Top,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull BLTextView tvMoreCount, @NonNull BLTextView videoDuration1,
      @NonNull BLTextView videoDuration1Top, @NonNull BLTextView videoDuration2,
      @NonNull BLTextView videoDuration3) {
    this.rootView = rootView;
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.flVideoContent1 = flVideoContent1;
    this.flVideoContent2 = flVideoContent2;
    this.flVideoContent3 = flVideoContent3;
    this.flVideoDuration1Top = flVideoDuration1Top;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.tvMoreCount = tvMoreCount;
    this.videoDuration1 = videoDuration1;
    this.videoDuration1Top = videoDuration1Top;
    this.videoDuration2 = videoDuration2;
    this.videoDuration3 = videoDuration3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDairyPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller receives a detached ConstraintLayout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDairyPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. parent only supplies layout parameters, and adding the root to
    // it is decided by attachToParent below.
    View root = inflater.inflate(R.layout.layout_dairy_photo_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDairyPhotoItemBinding bind(@NonNull View rootView) {
    int id;
    // The fifteen lookups follow field order: cards, content frames, the top duration frame,
    // images, the more-count label, and then the duration labels. For example, a layout missing
    // both image2 and video_duration3 reports image2, since image2 is looked up first.
    missingId: {
      id = R.id.cardView1;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.fl_video_content1;
      FrameLayout flVideoContent1 = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContent1 == null) {
        break missingId;
      }

      id = R.id.fl_video_content2;
      FrameLayout flVideoContent2 = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContent2 == null) {
        break missingId;
      }

      id = R.id.fl_video_content3;
      FrameLayout flVideoContent3 = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContent3 == null) {
        break missingId;
      }

      id = R.id.fl_video_duration1_top;
      // The field type drives the cast, so a view under this ID that is not a BLFrameLayout throws
      // a ClassCastException here instead of reaching the missing-ID path.
      BLFrameLayout flVideoDuration1Top = ViewBindings.findChildViewById(rootView, id);
      if (flVideoDuration1Top == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.tv_more_count;
      BLTextView tvMoreCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreCount == null) {
        break missingId;
      }

      id = R.id.video_duration1;
      BLTextView videoDuration1 = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration1 == null) {
        break missingId;
      }

      // This is the label paired with the frame looked up earlier under fl_video_duration1_top;
      // both must be present even though they serve only set 1.
      id = R.id.video_duration1_top;
      BLTextView videoDuration1Top = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration1Top == null) {
        break missingId;
      }

      id = R.id.video_duration2;
      BLTextView videoDuration2 = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration2 == null) {
        break missingId;
      }

      id = R.id.video_duration3;
      BLTextView videoDuration3 = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration3 == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so the root's type is checked only after all fifteen
      // children are found.
      return new LayoutDairyPhotoItemBinding((ConstraintLayout) rootView, cardView1, cardView2,
          cardView3, flVideoContent1, flVideoContent2, flVideoContent3, flVideoDuration1Top, image1,
          image2, image3, tvMoreCount, videoDuration1, videoDuration1Top, videoDuration2,
          videoDuration3);
    }
    // Resolves the numeric ID to its package:type/entry name, so the message ends, for example, in
    // id/video_duration3 when that label is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

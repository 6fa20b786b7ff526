/*
 * Binds the views of the three_photos_view layout, rooted at a LinearLayout, to ten typed public
 * final fields: three ConstraintLayouts, three FrameLayouts, three VideoStateRoundNoGoneImageView
 * instances and a TextView. Both inflate overloads inflate the layout and hand the root to bind.
 * bind resolves each field by id in a fixed order and throws with the resource name of the first
 * id it cannot find. The binding only holds references and sets no content or listeners.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.VideoStateRoundNoGoneImageView;

public final class ThreePhotosViewBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot. bind casts the given root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clLocation1;

  @NonNull
  public final ConstraintLayout clLocation2;

  @NonNull
  public final ConstraintLayout clLocation3;

  @NonNull
  public final FrameLayout flMoreView;

  @NonNull
  public final FrameLayout flPhoto1;

  @NonNull
  public final FrameLayout flPhoto2;

  /**
   * findChildViewById is generic, so the cast to this type happens at assignment in bind. It fails
   * with ClassCastException if the XML element under three_photos_iv1 is a different class.
   */
  @NonNull
  public final VideoStateRoundNoGoneImageView threePhotosIv1;

  @NonNull
  public final VideoStateRoundNoGoneImageView threePhotosIv2;

  @NonNull
  public final VideoStateRoundNoGoneImageView threePhotosIv3;

  @NonNull
  public final TextView threePhotosMore;

  private ThreePhotosViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clLocation1, @NonNull ConstraintLayout clLocation2,
      @NonNull ConstraintLayout clLocation3, @NonNull FrameLayout flMoreView,
      @NonNull FrameLayout flPhoto1, @NonNull FrameLayout flPhoto2,
      @NonNull VideoStateRoundNoGoneImageView threePhotosIv1,
      @NonNull VideoStateRoundNoGoneImageView threePhotosIv2,
      @NonNull VideoStateRoundNoGoneImageView threePhotosIv3, @NonNull TextView threePhotosMore) {
    this.rootView = rootView;
    this.clLocation1 = clLocation1;
    this.clLocation2 = clLocation2;
    this.clLocation3 = clLocation3;
    this.flMoreView = flMoreView;
    this.flPhoto1 = flPhoto1;
    this.flPhoto2 = flPhoto2;
    this.threePhotosIv1 = threePhotosIv1;
    this.threePhotosIv2 = threePhotosIv2;
    this.threePhotosIv3 = threePhotosIv3;
    this.threePhotosMore = threePhotosMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreePhotosViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams from a parent and no attachment, so the returned root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreePhotosViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides LayoutParams. addView performs
    // the attachment, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.three_photos_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreePhotosViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before searching. If three_photos_iv2 is missing, id equals
    // R.id.three_photos_iv2 at the break, the iv3 and more-text lookups are skipped, and that id
    // is what the exception names.
    missingId: {
      id = R.id.cl_location1;
      ConstraintLayout clLocation1 = ViewBindings.findChildViewById(rootView, id);
      if (clLocation1 == null) {
        break missingId;
      }

      id = R.id.cl_location2;
      ConstraintLayout clLocation2 = ViewBindings.findChildViewById(rootView, id);
      if (clLocation2 == null) {
        break missingId;
      }

      id = R.id.cl_location3;
      ConstraintLayout clLocation3 = ViewBindings.findChildViewById(rootView, id);
      if (clLocation3 == null) {
        break missingId;
      }

      id = R.id.fl_more_view;
      FrameLayout flMoreView = ViewBindings.findChildViewById(rootView, id);
      if (flMoreView == null) {
        break missingId;
      }

      id = R.id.fl_photo_1;
      FrameLayout flPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (flPhoto1 == null) {
        break missingId;
      }

      id = R.id.fl_photo_2;
      FrameLayout flPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (flPhoto2 == null) {
        break missingId;
      }

      id = R.id.three_photos_iv1;
      VideoStateRoundNoGoneImageView threePhotosIv1 = ViewBindings.findChildViewById(rootView, id);
      if (threePhotosIv1 == null) {
        break missingId;
      }

      id = R.id.three_photos_iv2;
      VideoStateRoundNoGoneImageView threePhotosIv2 = ViewBindings.findChildViewById(rootView, id);
      if (threePhotosIv2 == null) {
        break missingId;
      }

      id = R.id.three_photos_iv3;
      VideoStateRoundNoGoneImageView threePhotosIv3 = ViewBindings.findChildViewById(rootView, id);
      if (threePhotosIv3 == null) {
        break missingId;
      }

      id = R.id.three_photos_more;
      TextView threePhotosMore = ViewBindings.findChildViewById(rootView, id);
      if (threePhotosMore == null) {
        break missingId;
      }

      // Only reached once all ten lookups return non-null views. The final cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ThreePhotosViewBinding((LinearLayout) rootView, clLocation1, clLocation2,
          clLocation3, flMoreView, flPhoto1, flPhoto2, threePhotosIv1, threePhotosIv2,
          threePhotosIv3, threePhotosMore);
    }
    // getResourceName expands the numeric id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

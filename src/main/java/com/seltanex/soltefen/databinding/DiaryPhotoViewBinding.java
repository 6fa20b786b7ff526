/*
 * Binds the diary photo view layout, whose views are inflated straight into a caller-supplied
 * parent rather than under a root of their own. inflate attaches the layout to parent and then
 * binds parent itself, so getRoot returns the caller's ViewGroup. bind searches under that root
 * for the duration text, images and mask view, and throws naming the first ID it cannot find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;

/** Identifies the UI components in the XML so that they can be accessed by the code */
public final class DiaryPhotoViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind received; through inflate that is the
   * parent the layout was added to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView diaryPhotoDurationTV;

  @NonNull
  public final ImageView diaryPhotoIV;

  @NonNull
  public final ImageView diaryPhotoPlayBtn;

  @NonNull
  public final CameraCornersMaskView maskView;

  private DiaryPhotoViewBinding(@NonNull View rootView, @NonNull TextView diaryPhotoDurationTV,
      @NonNull ImageView diaryPhotoIV, @NonNull ImageView diaryPhotoPlayBtn,
      @NonNull CameraCornersMaskView maskView) {
    this.rootView = rootView;
    this.diaryPhotoDurationTV = diaryPhotoDurationTV;
    this.diaryPhotoIV = diaryPhotoIV;
    this.diaryPhotoPlayBtn = diaryPhotoPlayBtn;
    this.maskView = maskView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at run time, so this explicit check fails fast
    // with the message parent before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, making parent the tree bind
    // searches; each call adds another set of these views to parent.
    inflater.inflate(R.layout.diary_photo_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DiaryPhotoViewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, which the message after the block reports.
    missingId: {
      id = R.id.diary_photo_durationTV;
      TextView diaryPhotoDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (diaryPhotoDurationTV == null) {
        break missingId;
      }

      id = R.id.diary_photo_IV;
      ImageView diaryPhotoIV = ViewBindings.findChildViewById(rootView, id);
      if (diaryPhotoIV == null) {
        break missingId;
      }

      id = R.id.diary_photo_playBtn;
      ImageView diaryPhotoPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (diaryPhotoPlayBtn == null) {
        break missingId;
      }

      id = R.id.mask_view;
      CameraCornersMaskView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // No cast is made: the root is kept as whatever View was passed, so any container type
      // works.
      return new DiaryPhotoViewBinding(rootView, diaryPhotoDurationTV, diaryPhotoIV,
          diaryPhotoPlayBtn, maskView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

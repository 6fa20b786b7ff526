/*
 * Holds typed references to the views of one upload-queue row so callers need no repeated id
 * lookups. Both inflate overloads inflate the photo_upload_uploadqueue_item layout and pass the
 * result to bind. bind resolves each required child by id and either builds the instance or throws
 * on the first absent view, so a returned binding never holds a null reference. The public layout
 * field and getRoot return the same root RelativeLayout.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class PhotoUploadUploadqueueItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with the same cast object it passes as layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RelativeLayout layoutDiary;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final RelativeLayout layoutVideo;

  @NonNull
  public final TextView tvDiary;

  @NonNull
  public final TextView tvDiaryState;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final ImageView uploadqueueImg;

  @NonNull
  public final ImageView video;

  private PhotoUploadUploadqueueItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull RelativeLayout layoutDiary,
      @NonNull RelativeLayout layoutImage, @NonNull RelativeLayout layoutVideo,
      @NonNull TextView tvDiary, @NonNull TextView tvDiaryState, @NonNull TextView tvDuration,
      @NonNull ImageView uploadqueueImg, @NonNull ImageView video) {
    this.rootView = rootView;
    this.layout = layout;
    this.layoutDiary = layoutDiary;
    this.layoutImage = layoutImage;
    this.layoutVideo = layoutVideo;
    this.tvDiary = tvDiary;
    this.tvDiaryState = tvDiaryState;
    this.tvDuration = tvDuration;
    this.uploadqueueImg = uploadqueueImg;
    this.video = video;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoUploadUploadqueueItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the row root; use
    // the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoUploadUploadqueueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row root itself rather than the parent, while a
    // non-null parent still supplies layout params; attaching by hand afterwards means bind always
    // receives the row.
    View root = inflater.inflate(R.layout.photo_upload_uploadqueue_item, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoUploadUploadqueueItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any id is checked; it also supplies the layout field, because
      // findChildViewById searches only below the root and cannot return the root itself.
      RelativeLayout root = (RelativeLayout) rootView;

      // Lookups run in this fixed order and stop at the first null, so only the first missing view
      // is reported and later ones are not checked.
      id = R.id.layoutDiary;
      RelativeLayout layoutDiary = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiary == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layoutVideo;
      RelativeLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.tvDiary;
      TextView tvDiary = ViewBindings.findChildViewById(rootView, id);
      if (tvDiary == null) {
        break missingId;
      }

      id = R.id.tvDiaryState;
      TextView tvDiaryState = ViewBindings.findChildViewById(rootView, id);
      if (tvDiaryState == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.uploadqueue_img;
      ImageView uploadqueueImg = ViewBindings.findChildViewById(rootView, id);
      if (uploadqueueImg == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new PhotoUploadUploadqueueItemBinding((RelativeLayout) rootView, root, layoutDiary,
          layoutImage, layoutVideo, tvDiary, tvDiaryState, tvDuration, uploadqueueImg, video);
    }
    // id still holds the last id tried; for example, if tvDuration is absent, the message names
    // the tvDuration entry in its full resource-name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

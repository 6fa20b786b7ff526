/*
 * Binds the activity_blur_audio_record layout, rooted at a RelativeLayout, to six required views:
 * an ImageView, three ImagePlus views, a TextView and a RecordWaveView. inflate builds the view
 * tree and passes its root to bind. bind looks up each id in a fixed order and stops at the first
 * absent one, throwing with its resource name. Otherwise it returns a binding that holds all six
 * references.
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
import com.seltanex.soltefen.widgets.ImagePlus;
import com.seltanex.soltefen.widgets.audioRecord.RecordWaveView;

public final class ActivityBlurAudioRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blurAudioRecordBGIV;

  /**
   * The cancel, done and star views share the ImagePlus type, so swapping two of their ids in the
   * layout would still bind without error.
   */
  @NonNull
  public final ImagePlus blurAudioRecordCancelBtn;

  @NonNull
  public final ImagePlus blurAudioRecordDoneBtn;

  @NonNull
  public final ImagePlus blurAudioRecordStarBtn;

  @NonNull
  public final TextView blurAudioRecordTimeTV;

  @NonNull
  public final RecordWaveView recordWaveView;

  /**
   * Private: instances come only from bind, which passes the views in declaration order.
   */
  private ActivityBlurAudioRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blurAudioRecordBGIV, @NonNull ImagePlus blurAudioRecordCancelBtn,
      @NonNull ImagePlus blurAudioRecordDoneBtn, @NonNull ImagePlus blurAudioRecordStarBtn,
      @NonNull TextView blurAudioRecordTimeTV, @NonNull RecordWaveView recordWaveView) {
    this.rootView = rootView;
    this.blurAudioRecordBGIV = blurAudioRecordBGIV;
    this.blurAudioRecordCancelBtn = blurAudioRecordCancelBtn;
    this.blurAudioRecordDoneBtn = blurAudioRecordDoneBtn;
    this.blurAudioRecordStarBtn = blurAudioRecordStarBtn;
    this.blurAudioRecordTimeTV = blurAudioRecordTimeTV;
    this.recordWaveView = recordWaveView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlurAudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlurAudioRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done below so the returned view is
    // always the layout root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_blur_audio_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlurAudioRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are matched exactly, mixed case included, as with blur_audio_record_BGIV; the lookups
      // run in the order of this block.
      id = R.id.blur_audio_record_BGIV;
      ImageView blurAudioRecordBGIV = ViewBindings.findChildViewById(rootView, id);
      if (blurAudioRecordBGIV == null) {
        break missingId;
      }

      id = R.id.blur_audio_record_cancelBtn;
      ImagePlus blurAudioRecordCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (blurAudioRecordCancelBtn == null) {
        break missingId;
      }

      id = R.id.blur_audio_record_doneBtn;
      ImagePlus blurAudioRecordDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (blurAudioRecordDoneBtn == null) {
        break missingId;
      }

      id = R.id.blur_audio_record_starBtn;
      ImagePlus blurAudioRecordStarBtn = ViewBindings.findChildViewById(rootView, id);
      if (blurAudioRecordStarBtn == null) {
        break missingId;
      }

      id = R.id.blur_audio_record_timeTV;
      TextView blurAudioRecordTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (blurAudioRecordTimeTV == null) {
        break missingId;
      }

      id = R.id.recordWaveView;
      // findChildViewById infers RecordWaveView from the assignment, so a view with this id of
      // another class fails with ClassCastException instead of the missing-view error.
      RecordWaveView recordWaveView = ViewBindings.findChildViewById(rootView, id);
      if (recordWaveView == null) {
        break missingId;
      }

      // Every reference passed here was checked non-null above, which the @NonNull fields rely on.
      return new ActivityBlurAudioRecordBinding((RelativeLayout) rootView, blurAudioRecordBGIV,
          blurAudioRecordCancelBtn, blurAudioRecordDoneBtn, blurAudioRecordStarBtn,
          blurAudioRecordTimeTV, recordWaveView);
    }
    // Only one missing id is ever reported, the first in lookup order; e.g. recordWaveView is
    // named only if the five views before it were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the rich_task_voice_player_view layout, whose views are inflated directly into a
 * caller-supplied parent. Because the inflated views join that parent, bind runs on the parent
 * itself, and getRoot returns the caller's view group, not a view created here. bind looks up each
 * required child by ID in a fixed order. The first ID it cannot find is turned into a
 * NullPointerException carrying its resource name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class RichTaskVoicePlayerViewBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, or whatever view was passed to bind; it is not a layout
   * root made by this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnControl;

  @NonNull
  public final ImageView imgAudioPlayProgress;

  @NonNull
  public final AppCompatSeekBar pgbProgress;

  @NonNull
  public final TextView richVpvContent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final ProgressBar voiceLoading;

  private RichTaskVoicePlayerViewBinding(@NonNull View rootView, @NonNull ImageView btnControl,
      @NonNull ImageView imgAudioPlayProgress, @NonNull AppCompatSeekBar pgbProgress,
      @NonNull TextView richVpvContent, @NonNull TextView tvDuration,
      @NonNull ProgressBar voiceLoading) {
    this.rootView = rootView;
    this.btnControl = btnControl;
    this.imgAudioPlayProgress = imgAudioPlayProgress;
    this.pgbProgress = pgbProgress;
    this.richVpvContent = richVpvContent;
    this.tvDuration = tvDuration;
    this.voiceLoading = voiceLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RichTaskVoicePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This runtime check backs up the annotation, since a Java caller can still pass null, and
    // this inflate has no form that works without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. There is no separate root to
    // bind, so the search runs over parent and its descendants.
    inflater.inflate(R.layout.rich_task_voice_player_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RichTaskVoicePlayerViewBinding bind(@NonNull View rootView) {
    // Records the ID currently looked up, so the exception after the block names whichever view
    // caused the early break.
    int id;
    missingId: {
      id = R.id.btnControl;
      ImageView btnControl = ViewBindings.findChildViewById(rootView, id);
      if (btnControl == null) {
        break missingId;
      }

      id = R.id.img_audio_play_progress;
      ImageView imgAudioPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioPlayProgress == null) {
        break missingId;
      }

      id = R.id.pgbProgress;
      AppCompatSeekBar pgbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pgbProgress == null) {
        break missingId;
      }

      id = R.id.rich_vpv_content;
      TextView richVpvContent = ViewBindings.findChildViewById(rootView, id);
      if (richVpvContent == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.voice_loading;
      ProgressBar voiceLoading = ViewBindings.findChildViewById(rootView, id);
      if (voiceLoading == null) {
        break missingId;
      }

      // This line is reached only when all six lookups returned views, so every field of the
      // binding is non-null.
      return new RichTaskVoicePlayerViewBinding(rootView, btnControl, imgAudioPlayProgress,
          pgbProgress, richVpvContent, tvDuration, voiceLoading);
    }
    // If, say, voice_loading is the one missing, the message ends with that ID's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

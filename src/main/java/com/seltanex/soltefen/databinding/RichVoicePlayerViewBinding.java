/*
 * Binds the rich_voice_player_view layout, whose views are inflated directly into a
 * caller-supplied parent. bind runs on that parent, so getRoot returns the caller's view group.
 * bind resolves seven required children by ID, one after another. The first lookup that returns
 * null stops the sequence, and the NullPointerException it throws names that ID's resource.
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
import com.noober.background.view.BLImageView;

public final class RichVoicePlayerViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view given to bind, not a root created by the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnControl;

  @NonNull
  public final BLImageView btnDeleteRes;

  @NonNull
  public final AppCompatSeekBar pgbProgress;

  @NonNull
  public final TextView richVpvContent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTotalDuration;

  @NonNull
  public final ProgressBar voiceLoading;

  private RichVoicePlayerViewBinding(@NonNull View rootView, @NonNull ImageView btnControl,
      @NonNull BLImageView btnDeleteRes, @NonNull AppCompatSeekBar pgbProgress,
      @NonNull TextView richVpvContent, @NonNull TextView tvDuration,
      @NonNull TextView tvTotalDuration, @NonNull ProgressBar voiceLoading) {
    this.rootView = rootView;
    this.btnControl = btnControl;
    this.btnDeleteRes = btnDeleteRes;
    this.pgbProgress = pgbProgress;
    this.richVpvContent = richVpvContent;
    this.tvDuration = tvDuration;
    this.tvTotalDuration = tvTotalDuration;
    this.voiceLoading = voiceLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RichVoicePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Backs up the annotation at runtime, because inflating into a parent is the only mode
    // offered.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, so the lookups below search parent's descendants.
    inflater.inflate(R.layout.rich_voice_player_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RichVoicePlayerViewBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup. If btn_delete_res is missing, for example, id still equals it
    // after the break and the message names it, even when later IDs are missing too.
    int id;
    missingId: {
      id = R.id.btnControl;
      ImageView btnControl = ViewBindings.findChildViewById(rootView, id);
      if (btnControl == null) {
        break missingId;
      }

      id = R.id.btn_delete_res;
      BLImageView btnDeleteRes = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteRes == null) {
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

      id = R.id.tv_total_duration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      id = R.id.voice_loading;
      ProgressBar voiceLoading = ViewBindings.findChildViewById(rootView, id);
      if (voiceLoading == null) {
        break missingId;
      }

      // Reached only once all seven lookups are non-null, which keeps every field non-null as
      // annotated.
      return new RichVoicePlayerViewBinding(rootView, btnControl, btnDeleteRes, pgbProgress,
          richVpvContent, tvDuration, tvTotalDuration, voiceLoading);
    }
    // Converts the failed ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

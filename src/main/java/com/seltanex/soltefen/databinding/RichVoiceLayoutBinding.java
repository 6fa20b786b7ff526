/*
 * Binds rich_voice_layout by inflating it into a required parent and then finding its one voice
 * player child there. getRoot returns that parent, and a missing child raises a
 * NullPointerException with its resource name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RichEditor.VoicePlayerView;

public final class RichVoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VoicePlayerView voicePlayerView;

  private RichVoiceLayoutBinding(@NonNull View rootView,
      @NonNull VoicePlayerView voicePlayerView) {
    this.rootView = rootView;
    this.voicePlayerView = voicePlayerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RichVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard, since this inflate attaches into parent and has no form without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent, so parent is what bind searches.
    inflater.inflate(R.layout.rich_voice_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static RichVoiceLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.voicePlayerView;
      VoicePlayerView voicePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerView == null) {
        break missingId;
      }

      return new RichVoiceLayoutBinding(rootView, voicePlayerView);
    }
    // Here id can only be voicePlayerView, the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the audio fragment's four views from the inflated layout into its fields and clears them
 * again on unbind. The constructor fails if a required view is missing or of the wrong type, and
 * the parent binding is released after these fields are cleared.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.widgets.audioRecord.VoiceLineView;

public class AVAudioFragment_ViewBinding extends FragmentBase_ViewBinding {
  private AVAudioFragment target;

  @UiThread
  public AVAudioFragment_ViewBinding(AVAudioFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.av_audio_avatarIV, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.av_audio_nameTV, "field 'mNameTV'", TextView.class);
    target.mVoiceLine = Utils.findRequiredViewAsType(source, R.id.av_audio_voiceView, "field 'mVoiceLine'", VoiceLineView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.av_audio_timeTV, "field 'mTimeTV'", TextView.class);
  }

  @Override
  public void unbind() {
    AVAudioFragment target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mVoiceLine = null;
    target.mTimeTV = null;

    super.unbind();
  }
}

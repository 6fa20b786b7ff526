// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.upload.queue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.audioRecord.RecordWaveView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AVAudioFragment_ViewBinding implements Unbinder {
  private AVAudioFragment target;

  @UiThread
  public AVAudioFragment_ViewBinding(AVAudioFragment target, View source) {
    this.target = target;

    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.av_audio_avatarIV, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.av_audio_nameTV, "field 'mNameTV'", TextView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.av_audio_timeTV, "field 'mTimeTV'", TextView.class);
    target.recordWaveView = Utils.findRequiredViewAsType(source, R.id.recordWaveView, "field 'recordWaveView'", RecordWaveView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AVAudioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mTimeTV = null;
    target.recordWaveView = null;
  }
}

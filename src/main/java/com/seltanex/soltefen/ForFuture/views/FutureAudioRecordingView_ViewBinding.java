/*
 * Connects the recording view's four widget fields and its click handlers to views found under a
 * source view, and unbind() reverses all of it. The start, stop and root views all send clicks to
 * onViewClick.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

public class FutureAudioRecordingView_ViewBinding implements Unbinder {
  private FutureAudioRecordingView target;

  /**
   * The clicked views are kept so that unbind() can remove their listeners.
   */
  private View startBtnView;
  private View stopBtnView;
  private View rootView;

  @UiThread
  public FutureAudioRecordingView_ViewBinding(FutureAudioRecordingView target) {
    // The view inflates its layout into itself, so the target also serves as the search root.
    this(target, target);
  }

  @UiThread
  public FutureAudioRecordingView_ViewBinding(final FutureAudioRecordingView target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the lookup fails, and the description string names the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.future_audio_recording_startBtn, "field 'startBtn' and method 'onViewClick'");
    target.startBtn = Utils.castView(view, R.id.future_audio_recording_startBtn, "field 'startBtn'", PressImageView.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.durationTV = Utils.findRequiredViewAsType(source, R.id.future_audio_recording_durationTV, "field 'durationTV'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.future_audio_recording_pb, "field 'pb'", RecordVoiceHorizontalView.class);
    view = Utils.findRequiredView(source, R.id.future_audio_recording_stopBtn, "field 'stopBtn' and method 'onViewClick'");
    target.stopBtn = Utils.castView(view, R.id.future_audio_recording_stopBtn, "field 'stopBtn'", PressImageView.class);
    stopBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.future_audio_recording_root, "method 'onViewClick'");
    rootView = view;
    // Root clicks also reach onViewClick, but its switch has no case for the root, so they have no
    // effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FutureAudioRecordingView target = this.target;
    // Unbinding a second time throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startBtn = null;
    target.durationTV = null;
    target.pb = null;
    target.stopBtn = null;

    startBtnView.setOnClickListener(null);
    startBtnView = null;
    stopBtnView.setOnClickListener(null);
    stopBtnView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}

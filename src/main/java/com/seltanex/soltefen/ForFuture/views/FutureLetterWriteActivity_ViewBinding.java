// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.ForFuture.views;

import android.view.View;
import android.widget.Spinner;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class FutureLetterWriteActivity_ViewBinding extends FutureLetterBaseActivity_ViewBinding {
  private FutureLetterWriteActivity target;

  private View view7f0a10c0;

  private View view7f0a10c4;

  private View view7f0a10c9;

  @UiThread
  public FutureLetterWriteActivity_ViewBinding(FutureLetterWriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FutureLetterWriteActivity_ViewBinding(final FutureLetterWriteActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.audioRecordingView = Utils.findRequiredViewAsType(source, R.id.future_letter_audioRecordingView, "field 'audioRecordingView'", FutureAudioRecordingView.class);
    target.mPrivacyBtn = Utils.findRequiredViewAsType(source, R.id.future_letter_privacyBtn, "field 'mPrivacyBtn'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.future_letter_audioBtn, "method 'onViewClick'");
    view7f0a10c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.future_letter_photoBtn, "method 'onViewClick'");
    view7f0a10c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.future_letter_videoBtn, "method 'onViewClick'");
    view7f0a10c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FutureLetterWriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioRecordingView = null;
    target.mPrivacyBtn = null;

    view7f0a10c0.setOnClickListener(null);
    view7f0a10c0 = null;
    view7f0a10c4.setOnClickListener(null);
    view7f0a10c4 = null;
    view7f0a10c9.setOnClickListener(null);
    view7f0a10c9 = null;

    super.unbind();
  }
}

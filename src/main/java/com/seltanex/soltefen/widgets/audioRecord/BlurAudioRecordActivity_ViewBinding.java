/*
 * Connects BlurAudioRecordActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's field, and routes clicks on the done, cancel and star buttons to
 * btnClick. unbind undoes all of this. The button views are also kept here so their listeners can
 * be removed on unbind.
 */
package com.seltanex.soltefen.widgets.audioRecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity_ViewBinding;

public class BlurAudioRecordActivity_ViewBinding extends AppCompatBaseActivity_ViewBinding {
  private BlurAudioRecordActivity target;

  private View doneBtnView;
  private View cancelBtnView;
  private View starBtnView;

  public BlurAudioRecordActivity_ViewBinding(BlurAudioRecordActivity target) {
    // Without an explicit root, views are looked up under the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public BlurAudioRecordActivity_ViewBinding(final BlurAudioRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recordWaveView = Utils.findRequiredViewAsType(source, R.id.recordWaveView, "field 'recordWaveView'", RecordWaveView.class);
    target.bgIV = Utils.findRequiredViewAsType(source, R.id.blur_audio_record_BGIV, "field 'bgIV'", ImageView.class);
    View view;
    // findRequiredView fails with the given description if the id is missing, and castView fails
    // if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.blur_audio_record_doneBtn, "field 'doneBtn' and method 'btnClick'");
    target.doneBtn = Utils.castView(view, R.id.blur_audio_record_doneBtn, "field 'doneBtn'", ImageView.class);
    doneBtnView = view;
    // The debounced listener drops a rapid second tap instead of passing it to btnClick, for
    // example one that would flip the star from recording straight back to paused.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.blur_audio_record_cancelBtn, "field 'cancelBtn' and method 'btnClick'");
    target.cancelBtn = Utils.castView(view, R.id.blur_audio_record_cancelBtn, "field 'cancelBtn'", ImageView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.blur_audio_record_starBtn, "field 'starBtn' and method 'btnClick'");
    target.starBtn = Utils.castView(view, R.id.blur_audio_record_starBtn, "field 'starBtn'", ImageView.class);
    starBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    target.durationTV = Utils.findRequiredViewAsType(source, R.id.blur_audio_record_timeTV, "field 'durationTV'", TextView.class);
  }

  @Override
  public void unbind() {
    BlurAudioRecordActivity target = this.target;
    // A second unbind throws. target is cleared first so that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordWaveView = null;
    target.bgIV = null;
    target.doneBtn = null;
    target.cancelBtn = null;
    target.starBtn = null;
    target.durationTV = null;

    // Listeners are removed from the kept views, since each one captures the activity through
    // target.
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    starBtnView.setOnClickListener(null);
    starBtnView = null;

    super.unbind();
  }
}

/*
 * Connects a TaskVoicePlayerView to the child views of its layout. The constructor finds each
 * required view by id under the source view, casts it to the widget type the field expects, and
 * stores it in the target's field. Clicks on the control button go through a debouncing listener
 * to the target's onClick. unbind reverses this by clearing every field and the click listener.
 */
package com.seltanex.soltefen.widgets.RichEditor;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class TaskVoicePlayerView_ViewBinding implements Unbinder {
  private TaskVoicePlayerView target;

  private View btnControlView;

  /**
   * The one-argument form searches the target itself, which fits a custom view that inflated its
   * layout into itself.
   */
  public TaskVoicePlayerView_ViewBinding(TaskVoicePlayerView target) {
    this(target, target);
  }

  public TaskVoicePlayerView_ViewBinding(final TaskVoicePlayerView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnControl, "field 'btnControl' and method 'onClick'");
    target.btnControl = Utils.castView(view, R.id.btnControl, "field 'btnControl'", ImageView.class);
    // This reference lets unbind detach the click listener after the target's field has been set
    // to null.
    btnControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.voice_loading, "field 'mProgressBar'", ProgressBar.class);
    target.imgPlayAnimator = Utils.findRequiredViewAsType(source, R.id.img_audio_play_progress, "field 'imgPlayAnimator'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.rich_vpv_content, "field 'contentTV'", TextView.class);
    target.pgbProgress = Utils.findRequiredViewAsType(source, R.id.pgbProgress, "field 'pgbProgress'", AppCompatSeekBar.class);
  }

  @Override
  public void unbind() {
    TaskVoicePlayerView target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnControl = null;
    target.mProgressBar = null;
    target.imgPlayAnimator = null;
    target.tvDuration = null;
    target.contentTV = null;
    target.pgbProgress = null;

    btnControlView.setOnClickListener(null);
    btnControlView = null;
  }
}

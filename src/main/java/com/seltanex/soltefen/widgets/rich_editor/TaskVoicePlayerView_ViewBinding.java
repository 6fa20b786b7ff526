/*
 * Connects a TaskVoicePlayerView to its layout. The constructor looks up each child view by id,
 * writes it into the target's matching field and sends btnControl clicks to target.onClick. unbind
 * undoes this once, clearing the fields and the click listener.
 */
package com.seltanex.soltefen.widgets.rich_editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class TaskVoicePlayerView_ViewBinding implements Unbinder {
  public TaskVoicePlayerView target;

  /**
   * Kept so unbind can remove the listener that was set on it.
   */
  public View btnControlView;

  @UiThread
  public TaskVoicePlayerView_ViewBinding(final TaskVoicePlayerView target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.btnControl, "field 'btnControl' and method 'onClick'");
    target.btnControl = ViewFinder.castView(view, R.id.btnControl, "field 'btnControl'", ImageView.class);
    btnControlView = view;
    // Forwards each click on btnControl to target.onClick, which clickBtnFromOut also reaches.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.mProgressBar = ViewFinder.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.imgPlayAnimator = ViewFinder.findRequiredViewAsType(source, R.id.imgPlayAnimator, "field 'imgPlayAnimator'", ImageView.class);
    target.tvDuration = ViewFinder.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.contentTV = ViewFinder.findRequiredViewAsType(source, R.id.contentTV, "field 'contentTV'", TextView.class);
    target.pgbProgress = ViewFinder.findRequiredViewAsType(source, R.id.pgbProgress, "field 'pgbProgress'", AppCompatSeekBar.class);
  }

  @Override
  public void unbind() {
    TaskVoicePlayerView target = this.target;
    // target is cleared first and acts as the unbound flag, so a second unbind throws instead of
    // clearing twice.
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

/*
 * Connects VoicePlayerView's fields to the views with matching ids under source, throwing when a
 * required view is missing or of the wrong type. Debounced clicks on the control button are
 * forwarded to onClick. unbind clears the fields and the click listener and may run only once.
 */
package com.seltanex.soltefen.controls.RichEditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class VoicePlayerView_ViewBinding implements Unbinder {
  private VoicePlayerView target;

  private View btnControlView;

  @UiThread
  public VoicePlayerView_ViewBinding(VoicePlayerView target) {
    // Looks up the views inside the player view itself.
    this(target, target);
  }

  @UiThread
  public VoicePlayerView_ViewBinding(final VoicePlayerView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnControl, "field 'btnControl' and method 'onClick'");
    target.btnControl = Utils.castView(view, R.id.btnControl, "field 'btnControl'", ImageView.class);
    // The button is kept so that unbind can remove its click listener.
    btnControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.pgbProgress = Utils.findRequiredViewAsType(source, R.id.pgbProgress, "field 'pgbProgress'", AppCompatSeekBar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.rich_vpv_content, "field 'contentTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoicePlayerView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnControl = null;
    target.pgbProgress = null;
    target.tvDuration = null;
    target.contentTV = null;

    btnControlView.setOnClickListener(null);
    btnControlView = null;
  }
}

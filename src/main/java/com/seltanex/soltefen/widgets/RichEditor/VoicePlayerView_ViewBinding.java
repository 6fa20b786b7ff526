/*
 * Connects a VoicePlayerView to the children of its layout. Each required view is found by id
 * under the source view, cast where the field type needs it, and stored in the target's field. The
 * control and delete buttons get debouncing click listeners that call onClick and delete(View).
 * unbind clears those fields and listeners and may run only once.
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

public class VoicePlayerView_ViewBinding implements Unbinder {
  private VoicePlayerView target;

  private View btnControlView;

  private View btnDeleteResView;

  /**
   * The view is used as its own search root, which matches VoicePlayerView inflating its layout
   * into itself.
   */
  public VoicePlayerView_ViewBinding(VoicePlayerView target) {
    this(target, target);
  }

  public VoicePlayerView_ViewBinding(final VoicePlayerView target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is missing, naming both the
    // field and the method that need this view.
    view = Utils.findRequiredView(source, R.id.btnControl, "field 'btnControl' and method 'onClick'");
    target.btnControl = Utils.castView(view, R.id.btnControl, "field 'btnControl'", ImageView.class);
    btnControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.voice_loading, "field 'mProgressBar'", ProgressBar.class);
    target.pgbProgress = Utils.findRequiredViewAsType(source, R.id.pgbProgress, "field 'pgbProgress'", AppCompatSeekBar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'tvTotalDuration'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.rich_vpv_content, "field 'contentTV'", TextView.class);
    // btnDeleteRes is declared as a plain View, so it is stored without a cast.
    view = Utils.findRequiredView(source, R.id.btn_delete_res, "field 'btnDeleteRes' and method 'delete'");
    target.btnDeleteRes = view;
    btnDeleteResView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VoicePlayerView target = this.target;
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnControl = null;
    target.mProgressBar = null;
    target.pgbProgress = null;
    target.tvDuration = null;
    target.tvTotalDuration = null;
    target.contentTV = null;
    target.btnDeleteRes = null;

    // The listeners are removed through the saved references, because the target's fields are
    // already null at this point.
    btnControlView.setOnClickListener(null);
    btnControlView = null;
    btnDeleteResView.setOnClickListener(null);
    btnDeleteResView = null;
  }
}

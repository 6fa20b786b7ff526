// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.widgets.RichEditor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class VideoPlayerView_ViewBinding implements Unbinder {
  private VideoPlayerView target;

  @UiThread
  public VideoPlayerView_ViewBinding(VideoPlayerView target) {
    this(target, target);
  }

  @UiThread
  public VideoPlayerView_ViewBinding(VideoPlayerView target, View source) {
    this.target = target;

    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDuration = null;
    target.imageView = null;
  }
}

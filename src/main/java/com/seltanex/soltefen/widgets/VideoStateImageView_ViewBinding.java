// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.widgets;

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

public class VideoStateImageView_ViewBinding implements Unbinder {
  private VideoStateImageView target;

  @UiThread
  public VideoStateImageView_ViewBinding(VideoStateImageView target) {
    this(target, target);
  }

  @UiThread
  public VideoStateImageView_ViewBinding(VideoStateImageView target, View source) {
    this.target = target;

    target.roundMask = Utils.findRequiredView(source, R.id.album_layout_round_mask, "field 'roundMask'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvStackCount = Utils.findRequiredViewAsType(source, R.id.tvStackCount, "field 'tvStackCount'", TextView.class);
    target.moreTV = Utils.findRequiredViewAsType(source, R.id.album_layout_more_tv, "field 'moreTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoStateImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundMask = null;
    target.imageView = null;
    target.tvDuration = null;
    target.tvStackCount = null;
    target.moreTV = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.BigCircle.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import im.ene.lab.toro.widget.ToroVideoView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BigCircleFeedBaseAdapter$SingleImageViewHolder_ViewBinding implements Unbinder {
  private BigCircleFeedBaseAdapter.SingleImageViewHolder target;

  private View view7f0a0fca;

  private View view7f0a0fcb;

  @UiThread
  public BigCircleFeedBaseAdapter$SingleImageViewHolder_ViewBinding(
      final BigCircleFeedBaseAdapter.SingleImageViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.feed_single_iv, "field 'imageView'", ImageView.class);
    target.playVideo = Utils.findRequiredViewAsType(source, R.id.feed_single_play_video, "field 'playVideo'", View.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.feed_single_vv, "field 'videoView'", ToroVideoView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.feed_single_root, "field 'rootView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.feed_single_iv, "method 'onClick'");
    view7f0a0fca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_single_play_video, "method 'onClick'");
    view7f0a0fcb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BigCircleFeedBaseAdapter.SingleImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.playVideo = null;
    target.videoView = null;
    target.rootView = null;


    view7f0a0fca.setOnClickListener(null);
    view7f0a0fca = null;
    view7f0a0fcb.setOnClickListener(null);
    view7f0a0fcb = null;
  }
}

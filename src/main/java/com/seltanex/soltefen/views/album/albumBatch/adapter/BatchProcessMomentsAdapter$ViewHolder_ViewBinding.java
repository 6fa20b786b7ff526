/*
 * Binds one item view of the batch moments list to its holder. The root gets a debounced click
 * listener that calls the holder's clickView, and the image, duration label and check box are
 * stored in fields. unbind clears them and may run only once.
 */
package com.seltanex.soltefen.views.album.albumBatch.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BatchProcessMomentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BatchProcessMomentsAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the root's listener.
   */
  private View view7f0a08b8;

  public BatchProcessMomentsAdapter$ViewHolder_ViewBinding(
      final BatchProcessMomentsAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The root is both stored and made clickable, so a tap anywhere on the item reaches clickView.
    view = Utils.findRequiredView(source, R.id.location_moments_root, "field 'mRoot' and method 'clickView'");
    target.mRoot = Utils.castView(view, R.id.location_moments_root, "field 'mRoot'", ViewGroup.class);
    view7f0a08b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.mIv = Utils.findRequiredViewAsType(source, R.id.location_moments_iv, "field 'mIv'", ImageView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.location_moments_video_tv, "field 'mDurationTv'", TextView.class);
    target.mCb = Utils.findRequiredViewAsType(source, R.id.location_moments_cb, "field 'mCb'", ImageView.class);
  }

  @Override
  public void unbind() {
    BatchProcessMomentsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mIv = null;
    target.mDurationTv = null;
    target.mCb = null;

    view7f0a08b8.setOnClickListener(null);
    view7f0a08b8 = null;
  }
}

/*
 * Binds the views of SingleDetailFragment's layout into the fragment's fields and sends taps on
 * the play image to the fragment's onClick, on top of whatever the base fragment binding attaches.
 * The constructor looks up each view in source and fails if one is missing or has the wrong type.
 * unbind undoes every step once: it clears the fields and the click listener, then lets the base
 * binding clean up its own part.
 */
package com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class SingleDetailFragment_ViewBinding extends FragmentBase_ViewBinding {
  private SingleDetailFragment target;

  private View view7f0900a7;

  @UiThread
  public SingleDetailFragment_ViewBinding(final SingleDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", GestureImageView.class);
    target.mGIV = Utils.findRequiredViewAsType(source, R.id.album_big_photo_vp_item_giv, "field 'mGIV'", SubsamplingScaleImageView.class);
    // The play view is looked up untyped first and kept in view7f0900a7, so unbind can later
    // detach the listener set below. The description string names both the field and the click
    // method for the missing-view error.
    view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'onClick'");
    target.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    view7f0900a7 = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so onClick runs once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUploadState = Utils.findRequiredViewAsType(source, R.id.tvUploadState, "field 'tvUploadState'", TextView.class);
    target.pgbLoading = Utils.findRequiredViewAsType(source, R.id.pgbLoading, "field 'pgbLoading'", ProgressBar.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.big_photo_des_tv, "field 'desTv'", TextView.class);
    target.desTimeTv = Utils.findRequiredViewAsType(source, R.id.big_photo_time_tv, "field 'desTimeTv'", TextView.class);
    target.indexTv = Utils.findRequiredViewAsType(source, R.id.big_photo_index_tv, "field 'indexTv'", TextView.class);
    target.desLayout = Utils.findRequiredViewAsType(source, R.id.big_photo_des_layout, "field 'desLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SingleDetailFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.mGIV = null;
    target.imgPlay = null;
    target.tvUploadState = null;
    target.pgbLoading = null;
    target.desTv = null;
    target.desTimeTv = null;
    target.indexTv = null;
    target.desLayout = null;

    // Removing the listener stops the play view from holding the anonymous listener, and through
    // it the fragment.
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;

    super.unbind();
  }
}

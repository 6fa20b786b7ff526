/*
 * Binds the download screen's views into NMomentDownloadActivity fields and routes both cancel
 * text views to its onClick. The constructor looks up each view by id and fails if a view is
 * missing or has the wrong type. It keeps the two clickable views so that unbind can remove their
 * listeners. unbind nulls the target's fields, detaches the listeners, then lets the superclass
 * release its own bindings.
 */
package com.seltanex.soltefen.moment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class NMomentDownloadActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  public NMomentDownloadActivity target4;

  public View cancelTvView;

  public View cancel2TvView;

  @UiThread
  public NMomentDownloadActivity_ViewBinding(NMomentDownloadActivity target4, View source) {
    super(target4, source);

    this.target4 = target4;

    View view;
    view = Utils.findRequiredView(source, R.id.momentDownloadActivity_cancel_tx, "field 'mCancelTv' and method 'onClick'");
    target4.mCancelTv = Utils.castView(view, R.id.momentDownloadActivity_cancel_tx, "field 'mCancelTv'", TextView.class);
    cancelTvView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target4.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.momentDownloadActivity_cancel2_tx, "field 'mCancel2Tv' and method 'onClick'");
    target4.mCancel2Tv = Utils.castView(view, R.id.momentDownloadActivity_cancel2_tx, "field 'mCancel2Tv'", TextView.class);
    cancel2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target4.onClick(p0);
      }
    });
    target4.mSaveMsgTv = Utils.findRequiredViewAsType(source, R.id.momentDownloadActivity_massage_tx, "field 'mSaveMsgTv'", TextView.class);
    target4.mDownMsgTv = Utils.findRequiredViewAsType(source, R.id.momentDownloadActivity_download_massage_tx, "field 'mDownMsgTv'", TextView.class);
    target4.mProgress = Utils.findRequiredViewAsType(source, R.id.momentDownloadActivity_progressBar, "field 'mProgress'", ProgressBar.class);
    target4.mStatusIv = Utils.findRequiredViewAsType(source, R.id.momentDownloadActivity_status_iv, "field 'mStatusIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    NMomentDownloadActivity target4 = this.target4;
    // A second unbind finds target4 already null and throws, so the owner must call unbind exactly
    // once.
    if (target4 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target4 = null;

    target4.mCancelTv = null;
    target4.mCancel2Tv = null;
    target4.mSaveMsgTv = null;
    target4.mDownMsgTv = null;
    target4.mProgress = null;
    target4.mStatusIv = null;

    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    cancel2TvView.setOnClickListener(null);
    cancel2TvView = null;

    // The superclass unbind runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}

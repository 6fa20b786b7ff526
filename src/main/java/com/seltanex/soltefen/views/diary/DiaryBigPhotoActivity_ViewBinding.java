/*
 * Fills DiaryBigPhotoActivity's four bound view fields from a view tree and clears them again on
 * unbind.
 */
package com.seltanex.soltefen.views.diary;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.github.chrisbanes.photoview.PhotoView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

import binding.ViewFinder;

public class DiaryBigPhotoActivity_ViewBinding implements Unbinder {
  public DiaryBigPhotoActivity target;

  @UiThread
  public DiaryBigPhotoActivity_ViewBinding(DiaryBigPhotoActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type under that id; the string names the field in
    // the failure message.
    target.mClRootView = ViewFinder.findRequiredViewAsType(source, R.id.clRootView, "field 'mClRootView'", ConstraintLayout.class);
    target.flPhoto = ViewFinder.findRequiredViewAsType(source, R.id.fl_photo, "field 'flPhoto'", FrameLayout.class);
    target.mPhotoView = ViewFinder.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mPB = ViewFinder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mPB'", AppMainProgressBar.class);
  }

  @Override
  public void unbind() {
    DiaryBigPhotoActivity target = this.target;
    // The target reference is dropped on the first unbind, so a second call throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClRootView = null;
    target.flPhoto = null;
    target.mPhotoView = null;
    target.mPB = null;
  }
}

/*
 * Fills the fragment's five view fields from its layout tree and nulls them on unbind. No
 * listeners are attached, so unbind only clears fields. A second unbind throws, because target is
 * already null by then.
 */
package com.seltanex.soltefen.views.common.big_photo.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import com.github.chrisbanes.photoview.PhotoView;
import butterknife.Unbinder;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

import binding.ViewFinder;

/**
 * Binds the fragment's own views (its LazyFragment base binds none).
 */
public class BigPhotoShowerFragment_ViewBinding implements Unbinder {
  public BigPhotoShowerFragment target;

  @UiThread
  public BigPhotoShowerFragment_ViewBinding(BigPhotoShowerFragment target, View source) {
    this.target = target;

    target.mRoot = ViewFinder.findRequiredViewAsType(source, 2131362305, "field 'mRoot'", ViewGroup.class);
    target.mFlBigPhotoShowerVideo = ViewFinder.findRequiredViewAsType(source, 2131363554, "field 'mFlBigPhotoShowerVideo'", FrameLayout.class);
    // initLivePhoto may later replace this reference with the live player's cover view; unbind
    // nulls whichever view is current.
    target.mPhotoView = ViewFinder.findRequiredViewAsType(source, 2131362021, "field 'mPhotoView'", PhotoView.class);
    target.mPB = ViewFinder.findRequiredViewAsType(source, 2131362303, "field 'mPB'", AppMainProgressBar.class);
    target.processingTips = ViewFinder.findRequiredView(source, 2131362316, "field 'processingTips'");
  }

  @Override
  public void unbind() {
    BigPhotoShowerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mFlBigPhotoShowerVideo = null;
    target.mPhotoView = null;
    target.mPB = null;
    target.processingTips = null;
  }
}

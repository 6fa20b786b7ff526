/*
 * Wires one result grid cell's views into its view holder. It looks up the root layout, the photo
 * image and the check mark by id in the item view, then stores them on the holder. Taps on the
 * root go through a debouncing listener to the holder's click method. unbind reverses this by
 * nulling the holder's fields and detaching the listener, and a second call throws because the
 * target has already been cleared.
 */
package com.seltanex.soltefen.baby.facedetection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FaceDetectionResultActivity$FaceDetectionResultVH_ViewBinding implements Unbinder {
  private FaceDetectionResultActivity.FaceDetectionResultVH target;

  private View mRootView;

  @UiThread
  public FaceDetectionResultActivity$FaceDetectionResultVH_ViewBinding(
      final FaceDetectionResultActivity.FaceDetectionResultVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.face_detection_result_item_root, "field 'mRoot' and method 'click'");
    target.mRoot = Utils.castView(view, R.id.face_detection_result_item_root, "field 'mRoot'", RelativeLayout.class);
    // The root is kept here so unbind can still detach its listener after the holder's mRoot has
    // been set to null.
    mRootView = view;
    // The debouncing listener ignores a repeat tap that arrives before the first one is handled,
    // so a quick double tap toggles the selection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    target.mIV = Utils.findRequiredViewAsType(source, R.id.face_detection_result_item_IV, "field 'mIV'", ImageView.class);
    // mCB is an ImageView, not a checkbox: the holder shows selection by changing its visibility.
    target.mCB = Utils.findRequiredViewAsType(source, R.id.face_detection_result_item_CB, "field 'mCB'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceDetectionResultActivity.FaceDetectionResultVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind hit the exception above.
    this.target = null;

    target.mRoot = null;
    target.mIV = null;
    target.mCB = null;

    mRootView.setOnClickListener(null);
    mRootView = null;
  }
}

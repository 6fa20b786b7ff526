/*
 * Binds FaceDetectionResultVH's root, image, text and checkmark views from an item view, and
 * routes clicks on the root to the holder's click method through a debouncing listener that drops
 * rapid repeat taps. The root is also kept in this object's own field, so unbind can detach that
 * listener after it nulls the holder's view fields.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FaceDetectionResultVH_ViewBinding implements Unbinder {
  private FaceDetectionResultVH target;

  private View view7f0a0598;

  public FaceDetectionResultVH_ViewBinding(final FaceDetectionResultVH target, View source) {
    this.target = target;

    View view;
    // The root is both a field and the click target, so it is found once and then cast to
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.face_detection_result_item_root, "field 'mRoot' and method 'click'");
    target.mRoot = Utils.castView(view, R.id.face_detection_result_item_root, "field 'mRoot'", RelativeLayout.class);
    view7f0a0598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    target.mIV = Utils.findRequiredViewAsType(source, R.id.face_detection_result_item_IV, "field 'mIV'", ImageView.class);
    target.mTV = Utils.findRequiredViewAsType(source, R.id.face_detection_result_item_tv, "field 'mTV'", TextView.class);
    target.mCB = Utils.findRequiredViewAsType(source, R.id.face_detection_result_item_CB, "field 'mCB'", ImageView.class);
  }

  @Override
  public void unbind() {
    FaceDetectionResultVH target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mIV = null;
    target.mTV = null;
    target.mCB = null;

    view7f0a0598.setOnClickListener(null);
    view7f0a0598 = null;
  }
}

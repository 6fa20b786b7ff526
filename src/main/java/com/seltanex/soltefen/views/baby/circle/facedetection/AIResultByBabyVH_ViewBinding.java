/*
 * Connects an AIResultByBabyVH to the views in its item layout. Each required view is found by id,
 * cast to its field's type and stored on the holder. Taps on the root are sent to click(). unbind
 * undoes all of this once by clearing the fields and the listener.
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

public class AIResultByBabyVH_ViewBinding implements Unbinder {
  private AIResultByBabyVH target;

  private View mRootView;

  public AIResultByBabyVH_ViewBinding(final AIResultByBabyVH target, View source) {
    this.target = target;

    // The root is kept in mRootView so that unbind can later remove the listener attached to it.
    mRootView = Utils.findRequiredView(source, R.id.face_detection_result_item_root, "field 'mRoot' and method 'click'");
    target.mRoot = Utils.castView(mRootView, R.id.face_detection_result_item_root, "field 'mRoot'", RelativeLayout.class);
    // The debouncing listener ignores rapid repeat taps, so one double tap does not flip the
    // selection twice.
    mRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click();
      }
    });
    target.mIV = Utils.findRequiredViewAsType(source, R.id.face_detection_result_item_IV, "field 'mIV'", ImageView.class);
    target.mTV = Utils.findRequiredViewAsType(source, R.id.face_detection_result_item_tv, "field 'mTV'", TextView.class);
    target.mCB = Utils.findRequiredViewAsType(source, R.id.face_detection_result_item_CB, "field 'mCB'", ImageView.class);
  }

  @Override
  public void unbind() {
    AIResultByBabyVH target = this.target;
    // target is cleared by the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mIV = null;
    target.mTV = null;
    target.mCB = null;

    mRootView.setOnClickListener(null);
    mRootView = null;
  }
}

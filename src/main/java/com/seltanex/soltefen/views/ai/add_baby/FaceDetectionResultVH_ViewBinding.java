/*
 * Binds FaceDetectionResultVH's views from its item view by resource id. The root view is looked
 * up once and used both as the mRoot field and as a debounced click target that calls click().
 * unbind clears the four fields and the listener, and it can succeed only once.
 */
package com.seltanex.soltefen.views.ai.add_baby;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FaceDetectionResultVH_ViewBinding implements Unbinder {
  public FaceDetectionResultVH target;

  public View clickView;

  @UiThread
  public FaceDetectionResultVH_ViewBinding(FaceDetectionResultVH target, View source) {
    this.target = target;

    // One required lookup serves both the field and the click, and the description names both in
    // case the lookup fails.
    View view = Utils.findRequiredView(source, 2131363398, "field 'mRoot' and method 'click'");
    target.mRoot = Utils.castView(view, 2131363398, "field 'mRoot'", RelativeLayout.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
    target.mIV = Utils.findRequiredViewAsType(source, 2131363397, "field 'mIV'", ImageView.class);
    target.mTV = Utils.findRequiredViewAsType(source, 2131363399, "field 'mTV'", TextView.class);
    target.mCB = Utils.findRequiredViewAsType(source, 2131363396, "field 'mCB'", ImageView.class);
  }

  @Override
  public void unbind() {
    FaceDetectionResultVH target = this.target;
    // A repeated unbind throws rather than clearing bindings a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mIV = null;
    target.mTV = null;
    target.mCB = null;

    // The listener captures the holder, so clearing it stops the root view from keeping the holder
    // reachable.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}

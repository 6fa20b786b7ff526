/*
 * Binds the multifunction bar holder's root and its two ViewStubs from the item view, and nulls
 * them on unbind. Only these three are bound here; the panel views inside the stubs are looked up
 * by the holder after inflation, so they are not cleared here.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BravaVanHomeItemMultifunctionBarVH_ViewBinding implements Unbinder {
  private BravaVanHomeItemMultifunctionBarVH target;

  @UiThread
  public BravaVanHomeItemMultifunctionBarVH_ViewBinding(BravaVanHomeItemMultifunctionBarVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType checks the class too, so mRoot must be a ViewGroup and each stub a
    // ViewStub.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.moment_header_uploadNewPhotoLL, "field 'mRoot'", ViewGroup.class);
    target.mAIPhotosNormalVS = Utils.findRequiredViewAsType(source, R.id.bravavan_home_multifunction_bar_ai_photos_normal_VS, "field 'mAIPhotosNormalVS'", ViewStub.class);
    target.mAIPhotosNewBabyVS = Utils.findRequiredViewAsType(source, R.id.bravavan_home_multifunction_bar_ai_photos_new_baby_VS, "field 'mAIPhotosNewBabyVS'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BravaVanHomeItemMultifunctionBarVH target = this.target;
    // Only one unbind is allowed: target is cleared before the fields, and a second call finds it
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mAIPhotosNormalVS = null;
    target.mAIPhotosNewBabyVS = null;
  }
}

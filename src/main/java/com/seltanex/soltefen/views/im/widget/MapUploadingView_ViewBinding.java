/*
 * Links a MapUploadingView's view fields to child views found by id under a source view, and
 * clears them again in unbind. The one-argument constructor uses the target itself as the source,
 * so the view's own layout must already be inflated when it runs. Each lookup is required, so a
 * missing id or a view of the wrong type makes construction fail. unbind may run once per binding;
 * a second call finds target already null and throws.
 */
package com.seltanex.soltefen.views.im.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MapUploadingView_ViewBinding implements Unbinder {
  private MapUploadingView target;

  @UiThread
  public MapUploadingView_ViewBinding(MapUploadingView target) {
    this(target, target);
  }

  @UiThread
  public MapUploadingView_ViewBinding(MapUploadingView target, View source) {
    this.target = target;

    target.pbUpload = Utils.findRequiredViewAsType(source, R.id.pbUpload, "field 'pbUpload'", ProgressBar.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    // Three separate ids fill one array field, in order ivMoment1 to ivMoment3; arrayFilteringNull
    // builds the array from the three found views.
    target.ivMoments = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ivMoment1, "field 'ivMoments'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivMoment2, "field 'ivMoments'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivMoment3, "field 'ivMoments'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MapUploadingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call hits the null check above.
    this.target = null;

    target.pbUpload = null;
    target.tvCount = null;
    target.ivStatus = null;
    target.ivMoments = null;
  }
}

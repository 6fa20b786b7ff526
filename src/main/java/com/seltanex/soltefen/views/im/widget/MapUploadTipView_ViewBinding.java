// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.im.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class MapUploadTipView_ViewBinding implements Unbinder {
  private MapUploadTipView target;

  @UiThread
  public MapUploadTipView_ViewBinding(MapUploadTipView target) {
    this(target, target);
  }

  @UiThread
  public MapUploadTipView_ViewBinding(MapUploadTipView target, View source) {
    this.target = target;

    target.tvUploading = Utils.findRequiredViewAsType(source, R.id.tvUploading, "field 'tvUploading'", TextView.class);
    target.tvFirstTip = Utils.findRequiredView(source, R.id.tvFirstTip, "field 'tvFirstTip'");
    target.layoutTitle = Utils.findRequiredView(source, R.id.layoutTitle, "field 'layoutTitle'");
    target.layoutPhotos = Utils.findRequiredView(source, R.id.layoutPhotos, "field 'layoutPhotos'");
    target.imageViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ivPhoto1, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivPhoto2, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivPhoto3, "field 'imageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MapUploadTipView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUploading = null;
    target.tvFirstTip = null;
    target.layoutTitle = null;
    target.layoutPhotos = null;
    target.imageViews = null;
  }
}

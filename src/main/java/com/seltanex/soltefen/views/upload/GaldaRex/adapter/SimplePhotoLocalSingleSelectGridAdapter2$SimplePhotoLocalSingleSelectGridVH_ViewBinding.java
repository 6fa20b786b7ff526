// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SimplePhotoLocalSingleSelectGridAdapter2$SimplePhotoLocalSingleSelectGridVH_ViewBinding implements Unbinder {
  private SimplePhotoLocalSingleSelectGridAdapter2.SimplePhotoLocalSingleSelectGridVH target;

  @UiThread
  public SimplePhotoLocalSingleSelectGridAdapter2$SimplePhotoLocalSingleSelectGridVH_ViewBinding(
      SimplePhotoLocalSingleSelectGridAdapter2.SimplePhotoLocalSingleSelectGridVH target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.simple_photo_local_single_select_item, "field 'iv'", PhotoLocalGridImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimplePhotoLocalSingleSelectGridAdapter2.SimplePhotoLocalSingleSelectGridVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}

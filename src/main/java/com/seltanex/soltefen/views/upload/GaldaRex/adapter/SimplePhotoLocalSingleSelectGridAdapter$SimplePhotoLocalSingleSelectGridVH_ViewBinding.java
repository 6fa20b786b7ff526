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

public class SimplePhotoLocalSingleSelectGridAdapter$SimplePhotoLocalSingleSelectGridVH_ViewBinding implements Unbinder {
  private SimplePhotoLocalSingleSelectGridAdapter.SimplePhotoLocalSingleSelectGridVH target;

  @UiThread
  public SimplePhotoLocalSingleSelectGridAdapter$SimplePhotoLocalSingleSelectGridVH_ViewBinding(
      SimplePhotoLocalSingleSelectGridAdapter.SimplePhotoLocalSingleSelectGridVH target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.simple_photo_local_single_select_item, "field 'iv'", PhotoLocalGridImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimplePhotoLocalSingleSelectGridAdapter.SimplePhotoLocalSingleSelectGridVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}

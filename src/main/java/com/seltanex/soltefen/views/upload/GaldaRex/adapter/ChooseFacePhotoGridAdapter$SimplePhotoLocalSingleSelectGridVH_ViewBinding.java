/*
 * Binds the four views of ChooseFacePhotoGridAdapter's SimplePhotoLocalSingleSelectGridVH by id
 * from the holder's item view. The image cell and the index text are checked for their types,
 * while selectView and maskView are taken as plain View. unbind clears the target before nulling
 * the fields and throws IllegalStateException if called a second time.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;

public class ChooseFacePhotoGridAdapter$SimplePhotoLocalSingleSelectGridVH_ViewBinding implements Unbinder {
  private ChooseFacePhotoGridAdapter.SimplePhotoLocalSingleSelectGridVH target;

  @UiThread
  public ChooseFacePhotoGridAdapter$SimplePhotoLocalSingleSelectGridVH_ViewBinding(ChooseFacePhotoGridAdapter.SimplePhotoLocalSingleSelectGridVH target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.simple_photo_local_single_select_item, "field 'iv'", PhotoLocalGridImageView.class);
    // findRequiredView does no type check, which matches the View-typed field.
    target.selectView = Utils.findRequiredView(source, R.id.select_view, "field 'selectView'");
    target.maskView = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView'");
    target.tvSelectIndex = Utils.findRequiredViewAsType(source, R.id.tv_select_index, "field 'tvSelectIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseFacePhotoGridAdapter.SimplePhotoLocalSingleSelectGridVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.selectView = null;
    target.maskView = null;
    target.tvSelectIndex = null;
  }
}

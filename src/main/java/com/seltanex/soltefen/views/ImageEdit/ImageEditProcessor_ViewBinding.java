/*
 * Butter Knife binding for ImageEditProcessor, using the same eight ids and field names as
 * ImageEditProcessor1_ViewBinding. The constructor resolves each view from the source and assigns
 * it to the target. unbind releases the fields and may run only once.
 */
package com.seltanex.soltefen.views.ImageEdit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageEdit.border.BorderView;
import com.seltanex.soltefen.views.ImageEdit.crop.CropImageView;
import com.seltanex.soltefen.views.ImageEdit.filter.FilterView;
import com.seltanex.soltefen.views.ImageEdit.filter.MatrixImageView;
import com.seltanex.soltefen.views.ImageEdit.scrawl.DrawMosaicView;
import com.seltanex.soltefen.views.ImageEdit.scrawl.ScrawlView;
import com.seltanex.soltefen.views.ImageEdit.sticker.StickerView;

public class ImageEditProcessor_ViewBinding implements Unbinder {
  private ImageEditProcessor target;

  public ImageEditProcessor_ViewBinding(ImageEditProcessor target) {
    // The target is its own view source, so the views must be in its own view tree.
    this(target, target);
  }

  public ImageEditProcessor_ViewBinding(ImageEditProcessor target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw an exception naming the field,
    // so the constructor fails before the target is used.
    target.filterView = Utils.findRequiredViewAsType(source, R.id.giv_filter, "field 'filterView'", FilterView.class);
    target.matrixImageView = Utils.findRequiredViewAsType(source, R.id.iv_matrix_image, "field 'matrixImageView'", MatrixImageView.class);
    target.drawMosaicView = Utils.findRequiredViewAsType(source, R.id.dmv_mosaic, "field 'drawMosaicView'", DrawMosaicView.class);
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.sv_sticker, "field 'stickerView'", StickerView.class);
    target.scrawlView = Utils.findRequiredViewAsType(source, R.id.sv_scrawl, "field 'scrawlView'", ScrawlView.class);
    target.borderView = Utils.findRequiredViewAsType(source, R.id.iv_border, "field 'borderView'", BorderView.class);
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.civ_crop, "field 'cropImageView'", CropImageView.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'errorTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageEditProcessor target = this.target;
    // target becomes null after the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to the views so they can be freed.
    target.filterView = null;
    target.matrixImageView = null;
    target.drawMosaicView = null;
    target.stickerView = null;
    target.scrawlView = null;
    target.borderView = null;
    target.cropImageView = null;
    target.errorTv = null;
  }
}

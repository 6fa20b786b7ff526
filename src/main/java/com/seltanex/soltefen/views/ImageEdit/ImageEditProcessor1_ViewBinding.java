/*
 * Butter Knife binding for ImageEditProcessor1. The constructor looks up eight views by id in a
 * source view and stores them in the target's fields. unbind sets those fields to null again. A
 * binding can be unbound only once.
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

public class ImageEditProcessor1_ViewBinding implements Unbinder {
    private ImageEditProcessor1 target;

    public ImageEditProcessor1_ViewBinding(ImageEditProcessor1 target) {
        // Uses the target itself as the view source, so the eight ids are looked up in its own
        // view tree.
        this(target, target);
    }

    public ImageEditProcessor1_ViewBinding(ImageEditProcessor1 target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type,
        // so the layout must contain all eight views.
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
        ImageEditProcessor1 target = this.target;
        // Because target is cleared below, a second unbind call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be freed even if the target object lives on.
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

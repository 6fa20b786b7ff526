/*
 * Abstract view holder whose only constructor passes a null item view to its superclass.
 */
package com.seltanex.soltefen.views.image_tag.upload.adapter;

import app.support.BaseItemViewHolder;

public abstract class SelectedUploaderAdapter$AddTagUploaderVH extends BaseItemViewHolder {
  protected SelectedUploaderAdapter$AddTagUploaderVH() {
    super(null);
  }
}

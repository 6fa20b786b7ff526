/*
 * Connects the empty-state holder to its layout, filling its subtitle, image, tip and add-button
 * fields and routing add-button clicks to clickAddTagsBtn; unbind clears all of these once.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class NTagDetailEmptyVH_ViewBinding implements Unbinder {
  private NTagDetailEmptyVH target;

  private View btnAddPhotoView;

  public NTagDetailEmptyVH_ViewBinding(final NTagDetailEmptyVH target, View source) {
    this.target = target;

    View view;
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tag_detail_empty_sub_title_tv, "field 'mSubTitle'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.n_tag_detail_empty_iv, "field 'iv'", ImageView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.n_tag_detail_empty_tv, "field 'tipsTv'", TextView.class);
    // The add button is both a field and a click target, so it is kept on the holder and here for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.btn_add_photo, "field 'btnAddPhoto' and method 'clickAddTagsBtn'");
    target.btnAddPhoto = view;
    btnAddPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddTagsBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NTagDetailEmptyVH target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubTitle = null;
    target.iv = null;
    target.tipsTv = null;
    target.btnAddPhoto = null;

    // Removing the listener drops the view's reference to the released holder.
    btnAddPhotoView.setOnClickListener(null);
    btnAddPhotoView = null;
  }
}

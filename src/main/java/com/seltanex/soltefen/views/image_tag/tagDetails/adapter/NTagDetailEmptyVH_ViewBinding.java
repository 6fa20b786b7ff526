/*
 * Attaches an NTagDetailEmptyVH to its layout. It stores the subtitle, image, tip and add button
 * on the holder, and routes add-button clicks through a debouncing listener to clickAddTagsBtn.
 * unbind clears the fields and the listener, and throws if it is called a second time.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NTagDetailEmptyVH_ViewBinding implements Unbinder {
  public NTagDetailEmptyVH target;

  public View addPhotoBtnView;

  @UiThread
  public NTagDetailEmptyVH_ViewBinding(final NTagDetailEmptyVH target, View source) {
    this.target = target;

    View view;
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'mSubTitle'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'iv'", ImageView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    // A single lookup serves both the holder's field and the click binding, and the view is also
    // kept here so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.add_photo_btn, "field 'btnAddPhoto' and method 'clickAddTagsBtn'");
    target.btnAddPhoto = view;
    addPhotoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAddTagsBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    NTagDetailEmptyVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubTitle = null;
    target.iv = null;
    target.tipsTv = null;
    target.btnAddPhoto = null;

    // Detaching the listener stops the button from calling into the now unbound holder.
    addPhotoBtnView.setOnClickListener(null);
    addPhotoBtnView = null;
  }
}

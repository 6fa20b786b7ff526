/*
 * Binds the select-mode member row holder of AddTagUploaderAdapter to its layout. The constructor
 * fills the holder's name, relation, avatar, check, tip layout and tip text fields from the row
 * view. It sends clicks on the check image, not on the avatar, to the holder's clickView. unbind
 * clears those fields and the click listener, and it can run only once per binding.
 */
package com.seltanex.soltefen.views.image_tag.upload.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class AddTagUploaderAdapter$SelectUploaderVH_ViewBinding implements Unbinder {
  public AddTagUploaderAdapter.SelectUploaderVH target;

  public View view2131362739;

  @UiThread
  public AddTagUploaderAdapter$SelectUploaderVH_ViewBinding(
      final AddTagUploaderAdapter.SelectUploaderVH target, View source) {
    this.target = target;

    View view;
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_select_tag_name, "field 'tvName'", TextView.class);
    target.tvRelation = ViewFinder.findRequiredViewAsType(source, R.id.tv_select_tag_relationship, "field 'tvRelation'", TextView.class);
    target.mAvatarIv = ViewFinder.findRequiredViewAsType(source, R.id.iv_select_gallery_img2, "field 'mAvatarIv'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.iv_select_gallery_img_select2, "field 'mCB' and method 'clickView'");
    target.mCB = ViewFinder.castView(view, R.id.iv_select_gallery_img_select2, "field 'mCB'", ImageView.class);
    // Held so that unbind can remove the click listener from this exact view.
    view2131362739 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView();
      }
    });
    target.tipLayout = ViewFinder.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", LinearLayout.class);
    target.tipTextView = ViewFinder.findRequiredViewAsType(source, R.id.tv_vip_tip, "field 'tipTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AddTagUploaderAdapter.SelectUploaderVH target = this.target;
    // The first unbind sets target to null, so any later call throws instead of clearing the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvRelation = null;
    target.mAvatarIv = null;
    target.mCB = null;
    target.tipLayout = null;
    target.tipTextView = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the released holder.
    view2131362739.setOnClickListener(null);
    view2131362739 = null;
  }
}

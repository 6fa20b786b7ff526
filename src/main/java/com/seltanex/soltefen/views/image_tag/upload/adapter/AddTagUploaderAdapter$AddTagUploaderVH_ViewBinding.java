/*
 * Binds the avatar row holder of AddTagUploaderAdapter to its layout. The constructor looks up the
 * divider, avatar and check views by id, stores them in the holder's fields and sends avatar
 * clicks to the holder's clickView. unbind undoes this once, clearing the fields and the click
 * listener.
 */
package com.seltanex.soltefen.views.image_tag.upload.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class AddTagUploaderAdapter$AddTagUploaderVH_ViewBinding implements Unbinder {
  public AddTagUploaderAdapter.AddTagUploaderVH target;

  public View view2131361946;

  @UiThread
  public AddTagUploaderAdapter$AddTagUploaderVH_ViewBinding(
      final AddTagUploaderAdapter.AddTagUploaderVH target, View source) {
    this.target = target;

    View view;
    target.divider = ViewFinder.findRequiredView(source, R.id.divider, "field 'divider'");
    view = ViewFinder.findRequiredView(source, R.id.avatar_iv, "field 'mAvatarIv' and method 'clickView'");
    target.mAvatarIv = ViewFinder.castView(view, R.id.avatar_iv, "field 'mAvatarIv'", ImageView.class);
    // Kept so that unbind can later remove the listener from this same view.
    view2131361946 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView();
      }
    });
    target.mCB = ViewFinder.findRequiredViewAsType(source, R.id.cb, "field 'mCB'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddTagUploaderAdapter.AddTagUploaderVH target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.mAvatarIv = null;
    target.mCB = null;

    view2131361946.setOnClickListener(null);
    view2131361946 = null;
  }
}

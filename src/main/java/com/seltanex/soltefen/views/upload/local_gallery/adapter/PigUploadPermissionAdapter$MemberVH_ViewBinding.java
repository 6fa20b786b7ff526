/*
 * Butter Knife binding for the member row holder. The constructor fills the holder's check icon,
 * avatar, name and description views from the row view. It also sends taps on the item root to
 * clickItem through a debouncing listener. unbind reverses this by clearing all four views and the
 * root's listener, and it succeeds only once because it nulls target before anything else.
 */
package com.seltanex.soltefen.views.upload.local_gallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PigUploadPermissionAdapter$MemberVH_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the holder's views; it is null once unbind has run.
   */
  public PigUploadPermissionAdapter.MemberVH target;

  /**
   * Held only so unbind can detach the click listener from it.
   */
  public View itemRoot;

  @UiThread
  public PigUploadPermissionAdapter$MemberVH_ViewBinding(final PigUploadPermissionAdapter.MemberVH target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or the view is not the requested type.
    target.mCB = Utils.findRequiredViewAsType(source, 2131364536, "field 'mCB'", ImageView.class);
    target.mAvatarIV = Utils.findRequiredViewAsType(source, 2131364535, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, 2131364538, "field 'mNameTV'", TextView.class);
    target.mDescTV = Utils.findRequiredViewAsType(source, 2131364537, "field 'mDescTV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, 2131364539, "method 'clickItem'");
    itemRoot = view;
    // Repeat taps are ignored until the main thread has handled the first, so clickItem runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickItem(v);
      }
    });
  }

  @Override
  public void unbind() {
    PigUploadPermissionAdapter.MemberVH target = this.target;
    // A second call lands here because the first call set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCB = null;
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mDescTV = null;

    // Detaching the listener releases its captured reference to the holder.
    itemRoot.setOnClickListener(null);
    itemRoot = null;
  }
}

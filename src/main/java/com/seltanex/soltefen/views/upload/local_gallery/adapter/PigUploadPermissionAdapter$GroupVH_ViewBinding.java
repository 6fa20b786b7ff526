/*
 * Butter Knife binding for the group row holder. The constructor fills the holder's check icon,
 * name and description views from the row view. It also sends taps on the row root to
 * clickGroupRoot through a debouncing listener. unbind undoes both steps, clearing the holder's
 * views and the root's listener, and it can succeed only once because it nulls target first.
 */
package com.seltanex.soltefen.views.upload.local_gallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PigUploadPermissionAdapter$GroupVH_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the holder's views; it is null once unbind has run.
   */
  public PigUploadPermissionAdapter.GroupVH target;

  /**
   * Held so unbind can detach the click listener, which captures the holder.
   */
  public View groupRoot;

  @UiThread
  public PigUploadPermissionAdapter$GroupVH_ViewBinding(final PigUploadPermissionAdapter.GroupVH target, View source) {
    this.target = target;

    target.mCB = Utils.findRequiredViewAsType(source, 2131364530, "field 'mCB'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, 2131364533, "field 'mNameTV'", TextView.class);
    target.mDescTV = Utils.findRequiredViewAsType(source, 2131364531, "field 'mDescTV'", TextView.class);
    View view;
    // Fails when the row root is absent, naming the click method in the message.
    view = Utils.findRequiredView(source, 2131364534, "method 'clickGroupRoot'");
    groupRoot = view;
    // DebouncingOnClickListener ignores repeat taps until the main thread has processed the first,
    // so clickGroupRoot runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGroupRoot(v);
      }
    });
  }

  @Override
  public void unbind() {
    PigUploadPermissionAdapter.GroupVH target = this.target;
    // A second call lands here because the first call set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCB = null;
    target.mNameTV = null;
    target.mDescTV = null;

    // Removing the listener drops its reference to the holder before the view itself is released.
    groupRoot.setOnClickListener(null);
    groupRoot = null;
  }
}

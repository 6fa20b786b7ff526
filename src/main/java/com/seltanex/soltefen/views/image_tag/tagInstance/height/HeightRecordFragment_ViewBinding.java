/*
 * Looks up the height RecyclerView in the source view and stores it on the fragment. unbind nulls
 * that field and drops the held fragment, so a second unbind call finds no target and throws
 * IllegalStateException.
 */
package com.seltanex.soltefen.views.image_tag.tagInstance.height;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HeightRecordFragment_ViewBinding implements Unbinder {
  public HeightRecordFragment target;

  @UiThread
  public HeightRecordFragment_ViewBinding(HeightRecordFragment target, View source) {
    this.target = target;

    target.heightRV = Utils.findRequiredViewAsType(source, 2131363706, "field 'heightRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HeightRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heightRV = null;
  }
}

/*
 * Binds the foot holder's description TextView from its item view by id and nulls it on unbind.
 * Construction fails if the view is missing, and a second unbind throws.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevio.shop.R;

public class NTagDetailFootVH_ViewBinding implements Unbinder {
  public NTagDetailFootVH target;

  @UiThread
  public NTagDetailFootVH_ViewBinding(NTagDetailFootVH target, View source) {
    this.target = target;

    target.addDesTv = Utils.findRequiredViewAsType(source, R.id.addDesTv, "field 'addDesTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NTagDetailFootVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addDesTv = null;
  }
}

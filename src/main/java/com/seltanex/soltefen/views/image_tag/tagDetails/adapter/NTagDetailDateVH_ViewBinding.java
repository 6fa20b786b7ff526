/*
 * Looks up the divider, date text, age text and batch button in a date row's layout and stores
 * them on an NTagDetailDateVH. No click listener is attached here. unbind clears the four fields
 * and throws if it is called a second time.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.Utils;

public class NTagDetailDateVH_ViewBinding implements Unbinder {
  public NTagDetailDateVH target;

  @UiThread
  public NTagDetailDateVH_ViewBinding(NTagDetailDateVH target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent, so the layout must contain all four views.
    target.divideView = Utils.findRequiredView(source, R.id.divide_view, "field 'divideView'");
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mAgeTv'", TextView.class);
    target.batchIv = Utils.findRequiredViewAsType(source, R.id.batch_iv, "field 'batchIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    NTagDetailDateVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divideView = null;
    target.mDateTv = null;
    target.mAgeTv = null;
    target.batchIv = null;
  }
}

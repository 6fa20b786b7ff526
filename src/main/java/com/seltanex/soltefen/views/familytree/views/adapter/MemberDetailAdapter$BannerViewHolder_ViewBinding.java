/*
 * Finds the banner row's title and description text views in the inflated row and stores them on
 * the holder. On unbind it clears its reference and both fields.
 */
package com.seltanex.soltefen.views.familytree.views.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberDetailAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  public MemberDetailAdapter.BannerViewHolder target;

  @UiThread
  public MemberDetailAdapter$BannerViewHolder_ViewBinding(MemberDetailAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberDetailAdapter.BannerViewHolder target = this.target;
    // The target reference is cleared before the fields, so a second unbind finds it null and
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.descTv = null;
  }
}

/*
 * Binds the header holder's animated moment view and its title and subtitle TextViews by id, and
 * construction fails if any of them is missing. unbind nulls all three fields and drops the
 * target, so a second unbind throws instead of running on a cleared holder.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevio.shop.R;

public class NTagDetailHeaderVH_ViewBinding implements Unbinder {
  public NTagDetailHeaderVH target;

  @UiThread
  public NTagDetailHeaderVH_ViewBinding(NTagDetailHeaderVH target, View source) {
    this.target = target;

    target.cowIV = Utils.findRequiredViewAsType(source, R.id.cowIV, "field 'cowIV'", CowMomentAnimImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'mSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NTagDetailHeaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cowIV = null;
    target.mTitle = null;
    target.mSubTitle = null;
  }
}

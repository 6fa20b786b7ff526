/*
 * Connects NTagListTagVH's view fields to the views of its item layout and clears them again. The
 * constructor looks up each required view by id in source and assigns it to the matching field of
 * target. unbind nulls every field and drops target, so it can run only once per binding.
 */
package com.seltanex.soltefen.views.image_tag.taglist.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.Utils;

public class NTagListTagVH_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  public NTagListTagVH target;

  @UiThread
  public NTagListTagVH_ViewBinding(NTagListTagVH target, View source) {
    this.target = target;

    // Each lookup carries the quoted field name, which describes the view in the error raised when
    // the id is missing or the view has another type.
    target.ivTagImg = Utils.findRequiredViewAsType(source, R.id.ivTagImg, "field 'ivTagImg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.llHeightWeightValue = Utils.findRequiredViewAsType(source, R.id.llHeightWeightValue, "field 'llHeightWeightValue'", LinearLayout.class);
    target.llHeightValue = Utils.findRequiredViewAsType(source, R.id.llHeightValue, "field 'llHeightValue'", LinearLayout.class);
    target.llWeightValue = Utils.findRequiredViewAsType(source, R.id.llWeightValue, "field 'llWeightValue'", LinearLayout.class);
    target.tvHeightValue = Utils.findRequiredViewAsType(source, R.id.tvHeightValue, "field 'tvHeightValue'", TextView.class);
    target.tvHeightSymbol = Utils.findRequiredViewAsType(source, R.id.tvHeightSymbol, "field 'tvHeightSymbol'", TextView.class);
    target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tvWeightValue, "field 'tvWeightValue'", TextView.class);
    target.tvWeightSymbol = Utils.findRequiredViewAsType(source, R.id.tvWeightSymbol, "field 'tvWeightSymbol'", TextView.class);
    target.ivNormalImg = Utils.findRequiredViewAsType(source, R.id.ivNormalImg, "field 'ivNormalImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    NTagListTagVH target = this.target;
    // A second unbind throws instead of passing silently, because target was already set to null
    // by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the holder no longer stays reachable from this
    // binding.
    this.target = null;

    target.ivTagImg = null;
    target.title = null;
    target.subTitle = null;
    target.llHeightWeightValue = null;
    target.llHeightValue = null;
    target.llWeightValue = null;
    target.tvHeightValue = null;
    target.tvHeightSymbol = null;
    target.tvWeightValue = null;
    target.tvWeightSymbol = null;
    target.ivNormalImg = null;
  }
}

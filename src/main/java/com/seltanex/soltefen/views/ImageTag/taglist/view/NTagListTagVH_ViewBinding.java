/*
 * Connects the tag card's views to the fields of NTagListTagVH and releases them again. The
 * constructor finds each view by id and expected type and writes it into the matching field.
 * unbind clears the stored holder first and then sets every one of those fields back to null.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class NTagListTagVH_ViewBinding implements Unbinder {
  private NTagListTagVH target;

  /**
   * Takes the holder to fill and the root view to search within.
   */
  public NTagListTagVH_ViewBinding(NTagListTagVH target, View source) {
    this.target = target;

    // Each lookup throws when the layout lacks the id or the view has another type, and the
    // message names the field that could not be filled.
    target.ivTagImg = Utils.findRequiredViewAsType(source, R.id.iv_tag_img, "field 'ivTagImg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_tag_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_tag_sub_title, "field 'subTitle'", TextView.class);
    target.llHeightWeightValue = Utils.findRequiredViewAsType(source, R.id.ll_height_weight_value, "field 'llHeightWeightValue'", LinearLayout.class);
    target.llHeightValue = Utils.findRequiredViewAsType(source, R.id.ll_height_value, "field 'llHeightValue'", LinearLayout.class);
    target.llWeightValue = Utils.findRequiredViewAsType(source, R.id.ll_weight_value, "field 'llWeightValue'", LinearLayout.class);
    target.tvHeightValue = Utils.findRequiredViewAsType(source, R.id.tv_height_value, "field 'tvHeightValue'", TextView.class);
    target.tvHeightSymbol = Utils.findRequiredViewAsType(source, R.id.tv_height_symbol, "field 'tvHeightSymbol'", TextView.class);
    target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tvWeightValue'", TextView.class);
    target.tvWeightSymbol = Utils.findRequiredViewAsType(source, R.id.tv_weight_symbol, "field 'tvWeightSymbol'", TextView.class);
    target.ivNormalImg = Utils.findRequiredViewAsType(source, R.id.iv_normal_img, "field 'ivNormalImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    NTagListTagVH target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder refers to none of the card's views.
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

/*
 * Connects a MyInfoVH to the own-info card. It fills the card's single views and three parallel
 * five-slot tool-kit arrays, and it wires the info button and all five tool-kit buttons to the
 * holder's click methods. Every lookup is required, so a missing id throws during construction.
 * unbind can run only once: it nulls each holder field and removes all six listeners.
 */
package com.seltanex.soltefen.views.pig2019.home.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class Pig2019TimelineAdapter$MyInfoVH_ViewBinding implements Unbinder {
  private Pig2019TimelineAdapter.MyInfoVH target;

  /**
   * These six fields hold the info button and the five tool-kit buttons. They exist only so unbind
   * can remove each listener.
   */
  private View view2131365103;

  private View view2131365115;

  private View view2131365116;

  private View view2131365117;

  private View view2131365118;

  private View view2131365119;

  /**
   * source is the holder's inflated item view, and every id looked up below must exist in it.
   */
  public Pig2019TimelineAdapter$MyInfoVH_ViewBinding(final Pig2019TimelineAdapter.MyInfoVH target,
      View source) {
    this.target = target;

    View view;
    target.mToolbox = Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_my_info_tool_box, "field 'mToolbox'", ViewGroup.class);
    target.vipIV = Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_my_info_vip_iv, "field 'vipIV'", ImageView.class);
    target.avatarIV = Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_my_info_avatar_iv, "field 'avatarIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_my_info_name_tv, "field 'nameTV'", TextView.class);
    target.infoTV = Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_my_info_data_tv, "field 'infoTV'", TextView.class);
    // The info button is bound only for its click; no holder field receives it.
    view = Utils.findRequiredView(source, R.id.pig_2019_tab1_my_info_btn, "method 'clickInfoBtn'");
    view2131365103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInfoBtn(p0);
      }
    });
    // All five tool-kit buttons go to the same clickToolKitBtn, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn1, "method 'clickToolKitBtn'");
    view2131365115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToolKitBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn2, "method 'clickToolKitBtn'");
    view2131365116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToolKitBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn3, "method 'clickToolKitBtn'");
    view2131365117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToolKitBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn4, "method 'clickToolKitBtn'");
    view2131365118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToolKitBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_user_tool_kit_btn5, "method 'clickToolKitBtn'");
    view2131365119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToolKitBtn(p0);
      }
    });
    // The five button ids are looked up again to fill kitBtns, so each button is both a click
    // source and an array entry. Required lookups throw on a missing view, so no null reaches
    // arrayFilteringNull, and each array ends with five entries.
    target.kitBtns = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn1, "field 'kitBtns'", ViewGroup.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn2, "field 'kitBtns'", ViewGroup.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn3, "field 'kitBtns'", ViewGroup.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn4, "field 'kitBtns'", ViewGroup.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_btn5, "field 'kitBtns'", ViewGroup.class));
    // Icons and titles come in the same slot order 1 to 5 as kitBtns. Index i in all three arrays
    // is one tool-kit slot, and setUserInfo relies on this.
    target.kitIvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv1, "field 'kitIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv2, "field 'kitIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv3, "field 'kitIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv4, "field 'kitIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_iv5, "field 'kitIvs'", ImageView.class));
    target.kitTvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv1, "field 'kitTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv2, "field 'kitTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv3, "field 'kitTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv4, "field 'kitTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_user_tool_kit_tv5, "field 'kitTvs'", TextView.class));
  }

  @Override
  public void unbind() {
    Pig2019TimelineAdapter.MyInfoVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbox = null;
    target.vipIV = null;
    target.avatarIV = null;
    target.nameTV = null;
    target.infoTV = null;
    // Nulling the array fields is enough to drop the holder's references to the fifteen tool-kit
    // views.
    target.kitBtns = null;
    target.kitIvs = null;
    target.kitTvs = null;

    view2131365103.setOnClickListener(null);
    view2131365103 = null;
    view2131365115.setOnClickListener(null);
    view2131365115 = null;
    view2131365116.setOnClickListener(null);
    view2131365116 = null;
    view2131365117.setOnClickListener(null);
    view2131365117 = null;
    view2131365118.setOnClickListener(null);
    view2131365118 = null;
    view2131365119.setOnClickListener(null);
    view2131365119 = null;
  }
}

/*
 * Connects one row holder of FamilyMemberStatusListAdapter to its item view. The four display
 * fields and the more button are assigned by id; a tap on the more button calls clickMoreBtn, and
 * a tap on the row root calls clickBtn. unbind removes both listeners and clears the fields.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.vip_pig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyMemberStatusListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FamilyMemberStatusListAdapter.ViewHolder target;

  private View btnVipBabyMoreView;

  /**
   * Kept only so that unbind can detach its listener; the root is never stored in a holder field.
   */
  private View rootView;

  public FamilyMemberStatusListAdapter$ViewHolder_ViewBinding(
      final FamilyMemberStatusListAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.avatarIV = Utils.findRequiredViewAsType(source, R.id.vip_member_detail_item_avatar_iv, "field 'avatarIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.vip_member_detail_item_name_tv, "field 'nameTV'", TextView.class);
    target.descTV = Utils.findRequiredViewAsType(source, R.id.vip_member_detail_item_desc_tv, "field 'descTV'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.vip_member_detail_item_btn, "field 'btn'", TextView.class);
    // The more button is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_vip_baby_more, "field 'btnVipBabyMore' and method 'clickMoreBtn'");
    target.btnVipBabyMore = Utils.castView(view, R.id.btn_vip_baby_more, "field 'btnVipBabyMore'", ImageView.class);
    btnVipBabyMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMoreBtn(p0);
      }
    });
    // The root row is bound only for its click, so no cast or field assignment follows.
    view = Utils.findRequiredView(source, R.id.vip_member_detail_item_root, "method 'clickBtn'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyMemberStatusListAdapter.ViewHolder target = this.target;
    // Throws on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIV = null;
    target.nameTV = null;
    target.descTV = null;
    target.btn = null;
    target.btnVipBabyMore = null;

    btnVipBabyMoreView.setOnClickListener(null);
    btnVipBabyMoreView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}

/*
 * Binds VIPSelectBabyActivity's views by id for Butter Knife. The constructor lets the base
 * binding handle its own views, then looks up each required view, casts it into the matching
 * activity field and gives the confirm button a debounced listener that calls confirmClick. unbind
 * reverses this: it clears the fields and the listener, then calls the base unbind, and it throws
 * if called a second time.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class VIPSelectBabyActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {

  private VIPSelectBabyActivity target;

  private View upgradeBtnView;

  public VIPSelectBabyActivity_ViewBinding(VIPSelectBabyActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public VIPSelectBabyActivity_ViewBinding(final VIPSelectBabyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mVIPCrownIV = Utils.findRequiredViewAsType(source, R.id.vip_select_baby_crown_iv, "field 'mVIPCrownIV'", ImageView.class);
    target.mBabyAvatarIV = Utils.findRequiredViewAsType(source, R.id.vip_select_baby_avatar_iv, "field 'mBabyAvatarIV'", ImageView.class);
    target.mUserTitle = Utils.findRequiredViewAsType(source, R.id.vip_select_baby_title, "field 'mUserTitle'", TextView.class);
    target.mUserTime = Utils.findRequiredViewAsType(source, R.id.vip_select_baby_time_tv, "field 'mUserTime'", TextView.class);
    target.mUserDesc = Utils.findRequiredViewAsType(source, R.id.vip_select_baby_desc_tv, "field 'mUserDesc'", TextView.class);
    target.mVIPRV = Utils.findRequiredViewAsType(source, R.id.vip_select_baby_vip_rv, "field 'mVIPRV'", RecyclerView.class);
    View view;
    // Kept in upgradeBtnView so unbind can remove the listener after the activity's field is
    // cleared.
    view = Utils.findRequiredView(source, R.id.vip_select_baby_confirm_btn, "field 'upgradeBtn' and method 'confirmClick'");
    target.upgradeBtn = Utils.castView(view, R.id.vip_select_baby_confirm_btn, "field 'upgradeBtn'", TextView.class);
    upgradeBtnView = view;
    // The debouncing listener drops rapid repeat taps before they reach confirmClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
    target.mGalteTraTipsTV = Utils.findRequiredViewAsType(source, R.id.vip_select_baby_tips_tv, "field 'mGalteTraTipsTV'", TextView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.vip_select_baby_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VIPSelectBabyActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVIPCrownIV = null;
    target.mBabyAvatarIV = null;
    target.mUserTitle = null;
    target.mUserTime = null;
    target.mUserDesc = null;
    target.mVIPRV = null;
    target.upgradeBtn = null;
    target.mGalteTraTipsTV = null;
    target.mRV = null;

    // Removing the listener stops the view from keeping a reference to the cleared activity.
    upgradeBtnView.setOnClickListener(null);
    upgradeBtnView = null;

    super.unbind();
  }
}

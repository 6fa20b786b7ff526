/*
 * Binds VIPDiscountActivity's views and click handlers. The constructor finds each required view
 * by id, checks its type, and stores it in the matching field. The upgrade and back buttons are
 * kept locally and get debouncing listeners that forward to the activity's onClick. unbind clears
 * every field and both listeners, then defers to the parent binding, and it may run only once.
 */
package com.seltanex.soltefen.views.VideoSpace.purchaseSuccess;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public class VIPDiscountActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private VIPDiscountActivity target;

  private View viewUpgradeBtn;

  private View viewBackBtn;

  public VIPDiscountActivity_ViewBinding(VIPDiscountActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public VIPDiscountActivity_ViewBinding(final VIPDiscountActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // message names the field.
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.vip_discount_avatarIV, "field 'mAvatarIV'", ImageView.class);
    target.mCrownIV = Utils.findRequiredViewAsType(source, R.id.vip_discount_crownIV, "field 'mCrownIV'", ImageView.class);
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.vip_discount_contentTV, "field 'mContentTV'", TextView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.vip_discount_timeTV, "field 'mTimeTV'", TextView.class);
    target.mCardRoot = Utils.findRequiredViewAsType(source, R.id.vip_discount_card, "field 'mCardRoot'", LinearLayout.class);
    target.mBabyAvatarIV = Utils.findRequiredViewAsType(source, R.id.vip_discount_babyAvatarIV, "field 'mBabyAvatarIV'", ImageView.class);
    target.mBabyNameTV = Utils.findRequiredViewAsType(source, R.id.vip_discount_babyNameTV, "field 'mBabyNameTV'", TextView.class);
    target.mPricePB = Utils.findRequiredViewAsType(source, R.id.vip_discount_babyMoneyPB, "field 'mPricePB'", AppMainProgressBar.class);
    target.mBabyMoney1TV = Utils.findRequiredViewAsType(source, R.id.vip_discount_babyMoney1TV, "field 'mBabyMoney1TV'", TextView.class);
    target.mBabyMoney2TV = Utils.findRequiredViewAsType(source, R.id.vip_discount_babyMoney2TV, "field 'mBabyMoney2TV'", TextView.class);
    target.mBabyInfoTV = Utils.findRequiredViewAsType(source, R.id.vip_discount_infoTV, "field 'mBabyInfoTV'", TextView.class);
    // The button view is kept in viewUpgradeBtn so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.vip_discount_upgradeBtn, "field 'mBabyUpgradeBtn' and method 'onClick'");
    target.mBabyUpgradeBtn = Utils.castView(view, R.id.vip_discount_upgradeBtn, "field 'mBabyUpgradeBtn'", TextView.class);
    viewUpgradeBtn = view;
    // The debouncing listener drops rapid repeated taps before they reach onClick. Both buttons
    // share that single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_discount_backBtn, "field 'mBackHomeBtn' and method 'onClick'");
    target.mBackHomeBtn = Utils.castView(view, R.id.vip_discount_backBtn, "field 'mBackHomeBtn'", TextView.class);
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VIPDiscountActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIV = null;
    target.mCrownIV = null;
    target.mContentTV = null;
    target.mTimeTV = null;
    target.mCardRoot = null;
    target.mBabyAvatarIV = null;
    target.mBabyNameTV = null;
    target.mPricePB = null;
    target.mBabyMoney1TV = null;
    target.mBabyMoney2TV = null;
    target.mBabyInfoTV = null;
    target.mBabyUpgradeBtn = null;
    target.mBackHomeBtn = null;

    // Removing the listeners drops their references to the activity through the captured target.
    viewUpgradeBtn.setOnClickListener(null);
    viewUpgradeBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;

    // The parent binding is released last, after this class's own fields.
    super.unbind();
  }
}

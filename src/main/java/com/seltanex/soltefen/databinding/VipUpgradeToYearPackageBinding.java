/*
 * Binds the upgrade-to-yearly-plan layout, whose RelativeLayout root holds a back button, a top
 * banner, an avatar, a crown, name and expiration labels, old and new plan titles and tips, annual
 * and quarterly money labels, a money row and a button. Each inflate overload builds the tree and
 * passes it to bind(). bind() resolves fifteen children in a fixed order and exposes the root a
 * second time as vipUpgradeRoot. Binding is all or nothing: either every field is filled, or a
 * NullPointerException names the first id not found.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

/**
 * Immutable after construction. The private constructor is called only from bind(), so each
 * instance reflects one successful lookup of the whole layout.
 */
public final class VipUpgradeToYearPackageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * PressImageView comes from this app's widgets package. The lookup casts to it, so the view
   * under vip_upgrade_back_btn must be that class or a subclass.
   */
  @NonNull
  public final PressImageView vipUpgradeBackBtn;

  /**
   * Same object as the private root returned by getRoot(), since both come from the one rootView
   * passed to bind().
   */
  @NonNull
  public final RelativeLayout vipUpgradeRoot;

  @NonNull
  public final ImageView vipUpgradeToYearAvatar;

  @NonNull
  public final Button vipUpgradeToYearBtn;

  @NonNull
  public final ImageView vipUpgradeToYearCrown;

  @NonNull
  public final TextView vipUpgradeToYearExpiration;

  @NonNull
  public final LinearLayout vipUpgradeToYearMoney;

  @NonNull
  public final TextView vipUpgradeToYearMoneyAnnual;

  @NonNull
  public final TextView vipUpgradeToYearMoneyQuarterly;

  @NonNull
  public final TextView vipUpgradeToYearName;

  @NonNull
  public final TextView vipUpgradeToYearNewPlanTitle;

  @NonNull
  public final TextView vipUpgradeToYearOldPlanTitle;

  @NonNull
  public final TextView vipUpgradeToYearPreTipsNew;

  @NonNull
  public final TextView vipUpgradeToYearPreTipsOld;

  @NonNull
  public final TextView vipUpgradeToYearTips;

  @NonNull
  public final ImageView vipUpgradeTopBanner;

  private VipUpgradeToYearPackageBinding(@NonNull RelativeLayout rootView,
      @NonNull PressImageView vipUpgradeBackBtn, @NonNull RelativeLayout vipUpgradeRoot,
      @NonNull ImageView vipUpgradeToYearAvatar, @NonNull Button vipUpgradeToYearBtn,
      @NonNull ImageView vipUpgradeToYearCrown, @NonNull TextView vipUpgradeToYearExpiration,
      @NonNull LinearLayout vipUpgradeToYearMoney, @NonNull TextView vipUpgradeToYearMoneyAnnual,
      @NonNull TextView vipUpgradeToYearMoneyQuarterly, @NonNull TextView vipUpgradeToYearName,
      @NonNull TextView vipUpgradeToYearNewPlanTitle, @NonNull TextView vipUpgradeToYearOldPlanTitle,
      @NonNull TextView vipUpgradeToYearPreTipsNew, @NonNull TextView vipUpgradeToYearPreTipsOld,
      @NonNull TextView vipUpgradeToYearTips, @NonNull ImageView vipUpgradeTopBanner) {
    this.rootView = rootView;
    this.vipUpgradeBackBtn = vipUpgradeBackBtn;
    this.vipUpgradeRoot = vipUpgradeRoot;
    this.vipUpgradeToYearAvatar = vipUpgradeToYearAvatar;
    this.vipUpgradeToYearBtn = vipUpgradeToYearBtn;
    this.vipUpgradeToYearCrown = vipUpgradeToYearCrown;
    this.vipUpgradeToYearExpiration = vipUpgradeToYearExpiration;
    this.vipUpgradeToYearMoney = vipUpgradeToYearMoney;
    this.vipUpgradeToYearMoneyAnnual = vipUpgradeToYearMoneyAnnual;
    this.vipUpgradeToYearMoneyQuarterly = vipUpgradeToYearMoneyQuarterly;
    this.vipUpgradeToYearName = vipUpgradeToYearName;
    this.vipUpgradeToYearNewPlanTitle = vipUpgradeToYearNewPlanTitle;
    this.vipUpgradeToYearOldPlanTitle = vipUpgradeToYearOldPlanTitle;
    this.vipUpgradeToYearPreTipsNew = vipUpgradeToYearPreTipsNew;
    this.vipUpgradeToYearPreTipsOld = vipUpgradeToYearPreTipsOld;
    this.vipUpgradeToYearTips = vipUpgradeToYearTips;
    this.vipUpgradeTopBanner = vipUpgradeTopBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipUpgradeToYearPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are derived from a container, and the root
    // stays unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipUpgradeToYearPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout params from parent
    // without adding it. The addView below then attaches it, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.vip_upgrade_to_year_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipUpgradeToYearPackageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The back button is checked before the root cast. A layout missing it therefore reports
      // that id even when its root is not a RelativeLayout.
      id = R.id.vip_upgrade_back_btn;
      PressImageView vipUpgradeBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeBackBtn == null) {
        break missingId;
      }

      // No lookup is needed for this view, since it is the root itself. A root of another class
      // fails here with ClassCastException, once the back button has been found.
      RelativeLayout vipUpgradeRoot = (RelativeLayout) rootView;

      id = R.id.vip_upgrade_to_year_avatar;
      ImageView vipUpgradeToYearAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeToYearAvatar == null) {
        break missingId;
      }

      id = R.id.vip_upgrade_to_year_btn;
      Button vipUpgradeToYearBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeToYearBtn == null) {
        break missingId;
      }

      id = R.id.vip_upgrade_to_year_crown;
      ImageView vipUpgradeToYearCrown = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeToYearCrown == null) {
        break missingId;
      }

      id = R.id.vip_upgrade_to_year_expiration;
      TextView vipUpgradeToYearExpiration = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeToYearExpiration == null) {
        break missingId;
      }

      // The money row and the two money labels are each looked up from the root on their own. The
      // code only needs the labels somewhere under the root, not inside this row.
      id = R.id.vip_upgrade_to_year_money;
      LinearLayout vipUpgradeToYearMoney = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeToYearMoney == null) {
        break missingId;
      }

      id = R.id.vip_upgrade_to_year_money_annual;
      TextView vipUpgradeToYearMoneyAnnual = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeToYearMoneyAnnual == null) {
        break missingId;
      }

      id = R.id.vip_upgrade_to_year_money_quarterly;
      TextView vipUpgradeToYearMoneyQuarterly = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeToYearMoneyQuarterly == null) {
        break missingId;
      }

      id = R.id.vip_upgrade_to_year_name;
      TextView vipUpgradeToYearName = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeToYearName == null) {
        break missingId;
      }

      id = R.id.vip_upgrade_to_year_new_plan_title;
      TextView vipUpgradeToYearNewPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeToYearNewPlanTitle == null) {
        break missingId;
      }

      id = R.id.vip_upgrade_to_year_old_plan_title;
      TextView vipUpgradeToYearOldPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeToYearOldPlanTitle == null) {
        break missingId;
      }

      id = R.id.vip_upgrade_to_year_pre_tips_new;
      TextView vipUpgradeToYearPreTipsNew = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeToYearPreTipsNew == null) {
        break missingId;
      }

      id = R.id.vip_upgrade_to_year_pre_tips_old;
      TextView vipUpgradeToYearPreTipsOld = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeToYearPreTipsOld == null) {
        break missingId;
      }

      id = R.id.vip_upgrade_to_year_tips;
      TextView vipUpgradeToYearTips = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeToYearTips == null) {
        break missingId;
      }

      id = R.id.vip_upgrade_top_banner;
      ImageView vipUpgradeTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeTopBanner == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. The root is passed twice, once as the
      // private root and once as vipUpgradeRoot.
      return new VipUpgradeToYearPackageBinding((RelativeLayout) rootView, vipUpgradeBackBtn,
          vipUpgradeRoot, vipUpgradeToYearAvatar, vipUpgradeToYearBtn, vipUpgradeToYearCrown,
          vipUpgradeToYearExpiration, vipUpgradeToYearMoney, vipUpgradeToYearMoneyAnnual,
          vipUpgradeToYearMoneyQuarterly, vipUpgradeToYearName, vipUpgradeToYearNewPlanTitle,
          vipUpgradeToYearOldPlanTitle, vipUpgradeToYearPreTipsNew, vipUpgradeToYearPreTipsOld,
          vipUpgradeToYearTips, vipUpgradeTopBanner);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null. For
    // example, if the top banner is the only view absent, the message names
    // vip_upgrade_top_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

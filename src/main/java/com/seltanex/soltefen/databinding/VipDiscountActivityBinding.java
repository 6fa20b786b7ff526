/*
 * Binds the views of the vip_discount_activity layout to typed final fields so callers can reach
 * them without their own lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind resolves fifteen required descendants in a fixed order and passes them, with the
 * root, to the private constructor. Binding either succeeds with every field set or throws, so no
 * instance ever holds a null field. The root must be a RelativeLayout, and the ViewStub must still
 * be in the tree when bind runs.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.PressTextView;

public final class VipDiscountActivityBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which returns it with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the stub itself, not whatever it inflates; a ViewStub removes itself from its parent
   * when inflated, so bind must run before that or this lookup reports the stub's id as missing.
   */
  @NonNull
  public final ViewStub vipBindPhoneTipsVS;

  @NonNull
  public final ImageView vipDiscountAvatarIV;

  @NonNull
  public final ImageView vipDiscountBabyAvatarIV;

  @NonNull
  public final TextView vipDiscountBabyMoney1TV;

  @NonNull
  public final TextView vipDiscountBabyMoney2TV;

  /**
   * AppMainProgressBar and the two PressTextView fields are types from the app's widgets package;
   * if a view under their ids has another class, bind fails with a ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public final AppMainProgressBar vipDiscountBabyMoneyPB;

  @NonNull
  public final TextView vipDiscountBabyNameTV;

  @NonNull
  public final PressTextView vipDiscountBackBtn;

  @NonNull
  public final LinearLayout vipDiscountCard;

  @NonNull
  public final TextView vipDiscountContentTV;

  @NonNull
  public final ImageView vipDiscountCrownIV;

  @NonNull
  public final TextView vipDiscountInfoTV;

  @NonNull
  public final TextView vipDiscountTimeTV;

  @NonNull
  public final LinearLayout vipDiscountTopLL;

  @NonNull
  public final PressTextView vipDiscountUpgradeBtn;

  /**
   * Private, so bind is the only way to get an instance; the parameters are positional and several
   * share a type, so bind's argument order must match this list or views land in the wrong fields
   * without a compile error.
   */
  private VipDiscountActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub vipBindPhoneTipsVS, @NonNull ImageView vipDiscountAvatarIV,
      @NonNull ImageView vipDiscountBabyAvatarIV, @NonNull TextView vipDiscountBabyMoney1TV,
      @NonNull TextView vipDiscountBabyMoney2TV, @NonNull AppMainProgressBar vipDiscountBabyMoneyPB,
      @NonNull TextView vipDiscountBabyNameTV, @NonNull PressTextView vipDiscountBackBtn,
      @NonNull LinearLayout vipDiscountCard, @NonNull TextView vipDiscountContentTV,
      @NonNull ImageView vipDiscountCrownIV, @NonNull TextView vipDiscountInfoTV,
      @NonNull TextView vipDiscountTimeTV, @NonNull LinearLayout vipDiscountTopLL,
      @NonNull PressTextView vipDiscountUpgradeBtn) {
    this.rootView = rootView;
    this.vipBindPhoneTipsVS = vipBindPhoneTipsVS;
    this.vipDiscountAvatarIV = vipDiscountAvatarIV;
    this.vipDiscountBabyAvatarIV = vipDiscountBabyAvatarIV;
    this.vipDiscountBabyMoney1TV = vipDiscountBabyMoney1TV;
    this.vipDiscountBabyMoney2TV = vipDiscountBabyMoney2TV;
    this.vipDiscountBabyMoneyPB = vipDiscountBabyMoneyPB;
    this.vipDiscountBabyNameTV = vipDiscountBabyNameTV;
    this.vipDiscountBackBtn = vipDiscountBackBtn;
    this.vipDiscountCard = vipDiscountCard;
    this.vipDiscountContentTV = vipDiscountContentTV;
    this.vipDiscountCrownIV = vipDiscountCrownIV;
    this.vipDiscountInfoTV = vipDiscountInfoTV;
    this.vipDiscountTimeTV = vipDiscountTimeTV;
    this.vipDiscountTopLL = vipDiscountTopLL;
    this.vipDiscountUpgradeBtn = vipDiscountUpgradeBtn;
  }

  /**
   * Satisfies ViewBinding.getRoot with a narrower return type, returning the same view that was
   * passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipDiscountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipDiscountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the parent
    // type while leaving attachment to the next step; when attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.vip_discount_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipDiscountActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, while the
    // normal path returns from inside it.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first is reported;
      // with both vip_discount_card and vip_discount_upgradeBtn absent, the message names
      // vip_discount_card.
      id = R.id.vip_bind_phone_tipsVS;
      ViewStub vipBindPhoneTipsVS = ViewBindings.findChildViewById(rootView, id);
      if (vipBindPhoneTipsVS == null) {
        break missingId;
      }

      id = R.id.vip_discount_avatarIV;
      ImageView vipDiscountAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountAvatarIV == null) {
        break missingId;
      }

      id = R.id.vip_discount_babyAvatarIV;
      ImageView vipDiscountBabyAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountBabyAvatarIV == null) {
        break missingId;
      }

      id = R.id.vip_discount_babyMoney1TV;
      TextView vipDiscountBabyMoney1TV = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountBabyMoney1TV == null) {
        break missingId;
      }

      id = R.id.vip_discount_babyMoney2TV;
      TextView vipDiscountBabyMoney2TV = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountBabyMoney2TV == null) {
        break missingId;
      }

      id = R.id.vip_discount_babyMoneyPB;
      AppMainProgressBar vipDiscountBabyMoneyPB = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountBabyMoneyPB == null) {
        break missingId;
      }

      id = R.id.vip_discount_babyNameTV;
      TextView vipDiscountBabyNameTV = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountBabyNameTV == null) {
        break missingId;
      }

      id = R.id.vip_discount_backBtn;
      PressTextView vipDiscountBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountBackBtn == null) {
        break missingId;
      }

      id = R.id.vip_discount_card;
      LinearLayout vipDiscountCard = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountCard == null) {
        break missingId;
      }

      id = R.id.vip_discount_contentTV;
      TextView vipDiscountContentTV = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountContentTV == null) {
        break missingId;
      }

      id = R.id.vip_discount_crownIV;
      ImageView vipDiscountCrownIV = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountCrownIV == null) {
        break missingId;
      }

      id = R.id.vip_discount_infoTV;
      TextView vipDiscountInfoTV = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountInfoTV == null) {
        break missingId;
      }

      id = R.id.vip_discount_timeTV;
      TextView vipDiscountTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountTimeTV == null) {
        break missingId;
      }

      id = R.id.vip_discount_topLL;
      LinearLayout vipDiscountTopLL = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountTopLL == null) {
        break missingId;
      }

      id = R.id.vip_discount_upgradeBtn;
      PressTextView vipDiscountUpgradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountUpgradeBtn == null) {
        break missingId;
      }

      // Every child has been checked non-null by this point; casting rootView still throws a
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new VipDiscountActivityBinding((RelativeLayout) rootView, vipBindPhoneTipsVS,
          vipDiscountAvatarIV, vipDiscountBabyAvatarIV, vipDiscountBabyMoney1TV,
          vipDiscountBabyMoney2TV, vipDiscountBabyMoneyPB, vipDiscountBabyNameTV,
          vipDiscountBackBtn, vipDiscountCard, vipDiscountContentTV, vipDiscountCrownIV,
          vipDiscountInfoTV, vipDiscountTimeTV, vipDiscountTopLL, vipDiscountUpgradeBtn);
    }
    // Reached only by a break, so id holds the lookup that failed; getResourceName turns it into
    // the package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the vip_free_trial_activity layout to typed final fields. These include two
 * matching sets, P1 and P2, each with Btn, Bv, Desc, Frame, Price and Unit fields. Either inflate
 * overload builds the tree and passes its root to bind. bind looks up twenty-six required
 * descendants in a fixed order and hands them, together with the root, to the private constructor.
 * A binding is produced only when every lookup succeeds; otherwise bind throws, naming the first
 * missing id. The root must be a ConstraintLayout.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.SwitchPoint;
import com.loopeer.shadow.ShadowView;

public final class VipFreeTrialActivityBinding implements ViewBinding {
  /**
   * The private root is exposed only via getRoot, typed as ConstraintLayout, and is the same view
   * that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout vipFreeTrialActionBar;

  @NonNull
  public final ConstraintLayout vipFreeTrialBottom;

  /**
   * PressImageView, SwitchPoint and ShadowView fields are typed to classes outside the framework;
   * if the view under the id has another class, assigning the lookup result in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final PressImageView vipFreeTrialCloseBtn;

  /**
   * A Space is bound like any other view, so removing it from the layout makes bind fail even
   * though nothing is drawn for it.
   */
  @NonNull
  public final Space vipFreeTrialFreeSpace;

  @NonNull
  public final LinearLayout vipFreeTrialHeader;

  @NonNull
  public final TextView vipFreeTrialHeaderContent;

  @NonNull
  public final ImageView vipFreeTrialHeaderIv;

  /**
   * The P1 fields from here through vipFreeTrialP1Unit and the P2 fields after them form matching
   * sets; the two sets share types position by position, so mixing up a P1 and a P2 argument in
   * bind would still compile.
   */
  @NonNull
  public final ShadowView vipFreeTrialP1Btn;

  @NonNull
  public final TextView vipFreeTrialP1Bv;

  @NonNull
  public final TextView vipFreeTrialP1Desc;

  @NonNull
  public final ConstraintLayout vipFreeTrialP1Frame;

  @NonNull
  public final TextView vipFreeTrialP1Price;

  @NonNull
  public final TextView vipFreeTrialP1Unit;

  @NonNull
  public final ShadowView vipFreeTrialP2Btn;

  @NonNull
  public final TextView vipFreeTrialP2Bv;

  @NonNull
  public final TextView vipFreeTrialP2Desc;

  @NonNull
  public final ConstraintLayout vipFreeTrialP2Frame;

  @NonNull
  public final TextView vipFreeTrialP2Price;

  @NonNull
  public final TextView vipFreeTrialP2Unit;

  @NonNull
  public final TextView vipFreeTrialPolicyBtn;

  /**
   * Typed as ViewPager2; the lookup in bind casts to that type, so the layout entry under
   * vip_free_trial_rv must be a ViewPager2.
   */
  @NonNull
  public final ViewPager2 vipFreeTrialRv;

  @NonNull
  public final SwitchPoint vipFreeTrialSwitchPoint;

  @NonNull
  public final TextView vipFreeTrialTermsBtn;

  @NonNull
  public final ShadowView vipFreeTrialTryBtn;

  @NonNull
  public final TextView vipFreeTrialTryDesc;

  @NonNull
  public final TextView vipFreeTrialTryText;

  /**
   * Private and reached only from bind; the twenty-seven positional parameters include long runs
   * of TextView, so a change to this list must be mirrored in bind's call or fields silently
   * receive the wrong views.
   */
  private VipFreeTrialActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout vipFreeTrialActionBar, @NonNull ConstraintLayout vipFreeTrialBottom,
      @NonNull PressImageView vipFreeTrialCloseBtn, @NonNull Space vipFreeTrialFreeSpace,
      @NonNull LinearLayout vipFreeTrialHeader, @NonNull TextView vipFreeTrialHeaderContent,
      @NonNull ImageView vipFreeTrialHeaderIv, @NonNull ShadowView vipFreeTrialP1Btn,
      @NonNull TextView vipFreeTrialP1Bv, @NonNull TextView vipFreeTrialP1Desc,
      @NonNull ConstraintLayout vipFreeTrialP1Frame, @NonNull TextView vipFreeTrialP1Price,
      @NonNull TextView vipFreeTrialP1Unit, @NonNull ShadowView vipFreeTrialP2Btn,
      @NonNull TextView vipFreeTrialP2Bv, @NonNull TextView vipFreeTrialP2Desc,
      @NonNull ConstraintLayout vipFreeTrialP2Frame, @NonNull TextView vipFreeTrialP2Price,
      @NonNull TextView vipFreeTrialP2Unit, @NonNull TextView vipFreeTrialPolicyBtn,
      @NonNull ViewPager2 vipFreeTrialRv, @NonNull SwitchPoint vipFreeTrialSwitchPoint,
      @NonNull TextView vipFreeTrialTermsBtn, @NonNull ShadowView vipFreeTrialTryBtn,
      @NonNull TextView vipFreeTrialTryDesc, @NonNull TextView vipFreeTrialTryText) {
    // Plain field stores; the constructor does no checks of its own and relies on bind having
    // rejected nulls.
    this.rootView = rootView;
    this.vipFreeTrialActionBar = vipFreeTrialActionBar;
    this.vipFreeTrialBottom = vipFreeTrialBottom;
    this.vipFreeTrialCloseBtn = vipFreeTrialCloseBtn;
    this.vipFreeTrialFreeSpace = vipFreeTrialFreeSpace;
    this.vipFreeTrialHeader = vipFreeTrialHeader;
    this.vipFreeTrialHeaderContent = vipFreeTrialHeaderContent;
    this.vipFreeTrialHeaderIv = vipFreeTrialHeaderIv;
    this.vipFreeTrialP1Btn = vipFreeTrialP1Btn;
    this.vipFreeTrialP1Bv = vipFreeTrialP1Bv;
    this.vipFreeTrialP1Desc = vipFreeTrialP1Desc;
    this.vipFreeTrialP1Frame = vipFreeTrialP1Frame;
    this.vipFreeTrialP1Price = vipFreeTrialP1Price;
    this.vipFreeTrialP1Unit = vipFreeTrialP1Unit;
    this.vipFreeTrialP2Btn = vipFreeTrialP2Btn;
    this.vipFreeTrialP2Bv = vipFreeTrialP2Bv;
    this.vipFreeTrialP2Desc = vipFreeTrialP2Desc;
    this.vipFreeTrialP2Frame = vipFreeTrialP2Frame;
    this.vipFreeTrialP2Price = vipFreeTrialP2Price;
    this.vipFreeTrialP2Unit = vipFreeTrialP2Unit;
    this.vipFreeTrialPolicyBtn = vipFreeTrialPolicyBtn;
    this.vipFreeTrialRv = vipFreeTrialRv;
    this.vipFreeTrialSwitchPoint = vipFreeTrialSwitchPoint;
    this.vipFreeTrialTermsBtn = vipFreeTrialTermsBtn;
    this.vipFreeTrialTryBtn = vipFreeTrialTryBtn;
    this.vipFreeTrialTryDesc = vipFreeTrialTryDesc;
    this.vipFreeTrialTryText = vipFreeTrialTryText;
  }

  /**
   * Narrows ViewBinding.getRoot to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipFreeTrialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent: the root is neither attached nor given
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipFreeTrialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent for layout params;
    // attaching is done by addView below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.vip_free_trial_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipFreeTrialActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed check breaks out of this labeled block to the throw below; the only way out
    // without throwing is the return at its end.
    missingId: {
      // Order matters for error reporting: with vip_free_trial_p1_btn and vip_free_trial_try_btn
      // both missing, the check on p1_btn runs first and its name is the one reported.
      id = R.id.vip_free_trial_action_bar;
      // findChildViewById searches only descendants of rootView, so each of these ids must sit
      // below the root, not on the root itself.
      FrameLayout vipFreeTrialActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialActionBar == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_bottom;
      ConstraintLayout vipFreeTrialBottom = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialBottom == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_close_btn;
      PressImageView vipFreeTrialCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialCloseBtn == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_free_space;
      Space vipFreeTrialFreeSpace = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialFreeSpace == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_header;
      LinearLayout vipFreeTrialHeader = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialHeader == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_header_content;
      TextView vipFreeTrialHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialHeaderContent == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_header_iv;
      ImageView vipFreeTrialHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialHeaderIv == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_p1_btn;
      ShadowView vipFreeTrialP1Btn = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialP1Btn == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_p1_bv;
      TextView vipFreeTrialP1Bv = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialP1Bv == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_p1_desc;
      TextView vipFreeTrialP1Desc = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialP1Desc == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_p1_frame;
      ConstraintLayout vipFreeTrialP1Frame = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialP1Frame == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_p1_price;
      TextView vipFreeTrialP1Price = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialP1Price == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_p1_unit;
      TextView vipFreeTrialP1Unit = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialP1Unit == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_p2_btn;
      ShadowView vipFreeTrialP2Btn = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialP2Btn == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_p2_bv;
      TextView vipFreeTrialP2Bv = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialP2Bv == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_p2_desc;
      TextView vipFreeTrialP2Desc = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialP2Desc == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_p2_frame;
      ConstraintLayout vipFreeTrialP2Frame = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialP2Frame == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_p2_price;
      TextView vipFreeTrialP2Price = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialP2Price == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_p2_unit;
      TextView vipFreeTrialP2Unit = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialP2Unit == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_policy_btn;
      TextView vipFreeTrialPolicyBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialPolicyBtn == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_rv;
      ViewPager2 vipFreeTrialRv = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialRv == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_switch_point;
      SwitchPoint vipFreeTrialSwitchPoint = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialSwitchPoint == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_terms_btn;
      TextView vipFreeTrialTermsBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialTermsBtn == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_try_btn;
      ShadowView vipFreeTrialTryBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialTryBtn == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_try_desc;
      TextView vipFreeTrialTryDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialTryDesc == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_try_text;
      TextView vipFreeTrialTryText = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialTryText == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned non-null views; the cast of rootView
      // still throws a ClassCastException if the layout root is another class.
      return new VipFreeTrialActivityBinding((ConstraintLayout) rootView, vipFreeTrialActionBar,
          vipFreeTrialBottom, vipFreeTrialCloseBtn, vipFreeTrialFreeSpace, vipFreeTrialHeader,
          vipFreeTrialHeaderContent, vipFreeTrialHeaderIv, vipFreeTrialP1Btn, vipFreeTrialP1Bv,
          vipFreeTrialP1Desc, vipFreeTrialP1Frame, vipFreeTrialP1Price, vipFreeTrialP1Unit,
          vipFreeTrialP2Btn, vipFreeTrialP2Bv, vipFreeTrialP2Desc, vipFreeTrialP2Frame,
          vipFreeTrialP2Price, vipFreeTrialP2Unit, vipFreeTrialPolicyBtn, vipFreeTrialRv,
          vipFreeTrialSwitchPoint, vipFreeTrialTermsBtn, vipFreeTrialTryBtn, vipFreeTrialTryDesc,
          vipFreeTrialTryText);
    }
    // After a break, id still holds the failing lookup's resource id; getResourceName gives its
    // package:id/entry name, so a missing vip_free_trial_terms_btn yields a message ending in
    // id/vip_free_trial_terms_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException rather than a null return, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

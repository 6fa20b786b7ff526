/*
 * Binds the main settings screen layout to sixteen typed references: the LinearLayout root, eleven
 * ConstraintLayout rows, one PressTextView, two TextViews and a ScrollView. inflate builds the
 * layout and passes its root to bind. bind looks up every child in a fixed order and builds the
 * binding only when all fifteen are found. Otherwise it throws, naming the first missing id. The
 * binding sets no listeners or text; callers wire behaviour onto the fields it exposes.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class MyinfoSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Eleven of the fifteen child fields are ConstraintLayout; the binding attaches nothing to them,
   * so any click handling belongs to whoever holds the binding.
   */
  @NonNull
  public final ConstraintLayout myInfoSettingAboutBtn;

  @NonNull
  public final ConstraintLayout myInfoSettingClearSpaceBtn;

  @NonNull
  public final ConstraintLayout myInfoSettingDataFlowBtn;

  @NonNull
  public final ConstraintLayout myInfoSettingDataRecoveryBtn;

  @NonNull
  public final ConstraintLayout myInfoSettingDeleteAccountBtn;

  @NonNull
  public final ConstraintLayout myInfoSettingLaboratory;

  /**
   * This is the only field of this type; the lookup's result is narrowed to PressTextView at
   * assignment, so a plain TextView with this id would throw ClassCastException.
   */
  @NonNull
  public final PressTextView myInfoSettingLogOutBtn;

  @NonNull
  public final ConstraintLayout myInfoSettingNotifyBtn;

  @NonNull
  public final ConstraintLayout myInfoSettingPermission;

  @NonNull
  public final ConstraintLayout myInfoSettingPrivacy;

  @NonNull
  public final TextView myInfoSettingSafeTV;

  @NonNull
  public final ConstraintLayout myInfoSettingSecurityBtn;

  @NonNull
  public final ConstraintLayout myInfoSettingTerms;

  /**
   * Found among rootView's descendants like the others, so whether other children are nested
   * inside it does not affect any lookup.
   */
  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView textView7;

  /**
   * Takes the root and fifteen views in the same order as the call in bind; many adjacent
   * arguments share the ConstraintLayout type, so a swapped pair would compile and silently
   * mislabel fields.
   */
  private MyinfoSettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout myInfoSettingAboutBtn,
      @NonNull ConstraintLayout myInfoSettingClearSpaceBtn,
      @NonNull ConstraintLayout myInfoSettingDataFlowBtn,
      @NonNull ConstraintLayout myInfoSettingDataRecoveryBtn,
      @NonNull ConstraintLayout myInfoSettingDeleteAccountBtn,
      @NonNull ConstraintLayout myInfoSettingLaboratory,
      @NonNull PressTextView myInfoSettingLogOutBtn,
      @NonNull ConstraintLayout myInfoSettingNotifyBtn,
      @NonNull ConstraintLayout myInfoSettingPermission,
      @NonNull ConstraintLayout myInfoSettingPrivacy, @NonNull TextView myInfoSettingSafeTV,
      @NonNull ConstraintLayout myInfoSettingSecurityBtn,
      @NonNull ConstraintLayout myInfoSettingTerms, @NonNull ScrollView scrollView2,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.myInfoSettingAboutBtn = myInfoSettingAboutBtn;
    this.myInfoSettingClearSpaceBtn = myInfoSettingClearSpaceBtn;
    this.myInfoSettingDataFlowBtn = myInfoSettingDataFlowBtn;
    this.myInfoSettingDataRecoveryBtn = myInfoSettingDataRecoveryBtn;
    this.myInfoSettingDeleteAccountBtn = myInfoSettingDeleteAccountBtn;
    this.myInfoSettingLaboratory = myInfoSettingLaboratory;
    this.myInfoSettingLogOutBtn = myInfoSettingLogOutBtn;
    this.myInfoSettingNotifyBtn = myInfoSettingNotifyBtn;
    this.myInfoSettingPermission = myInfoSettingPermission;
    this.myInfoSettingPrivacy = myInfoSettingPrivacy;
    this.myInfoSettingSafeTV = myInfoSettingSafeTV;
    this.myInfoSettingSecurityBtn = myInfoSettingSecurityBtn;
    this.myInfoSettingTerms = myInfoSettingTerms;
    this.scrollView2 = scrollView2;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyinfoSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyinfoSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates myinfo_setting_fragment; its top element must be a LinearLayout for the cast in
    // bind to succeed.
    View root = inflater.inflate(R.layout.myinfo_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The bound root is the same view that was attached when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static MyinfoSettingFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      // Lookups proceed in field order; for example, with both aboutBtn and terms missing, only
      // aboutBtn is reported, and the terms error appears only after aboutBtn is restored.
      id = R.id.myInfo_setting_aboutBtn;
      ConstraintLayout myInfoSettingAboutBtn = ViewBindings.findChildViewById(rootView, id);
      if (myInfoSettingAboutBtn == null) {
        break missingId;
      }

      id = R.id.myInfo_setting_clearSpaceBtn;
      ConstraintLayout myInfoSettingClearSpaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (myInfoSettingClearSpaceBtn == null) {
        break missingId;
      }

      id = R.id.myInfo_setting_dataFlowBtn;
      ConstraintLayout myInfoSettingDataFlowBtn = ViewBindings.findChildViewById(rootView, id);
      if (myInfoSettingDataFlowBtn == null) {
        break missingId;
      }

      id = R.id.myInfo_setting_data_recovery_btn;
      ConstraintLayout myInfoSettingDataRecoveryBtn = ViewBindings.findChildViewById(rootView, id);
      if (myInfoSettingDataRecoveryBtn == null) {
        break missingId;
      }

      id = R.id.myInfo_setting_deleteAccountBtn;
      ConstraintLayout myInfoSettingDeleteAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (myInfoSettingDeleteAccountBtn == null) {
        break missingId;
      }

      id = R.id.myInfo_setting_laboratory;
      ConstraintLayout myInfoSettingLaboratory = ViewBindings.findChildViewById(rootView, id);
      if (myInfoSettingLaboratory == null) {
        break missingId;
      }

      id = R.id.myInfo_setting_logOutBtn;
      // The assignment narrows the result to PressTextView, so a wrong view class here fails with
      // a cast error rather than the missing-view error.
      PressTextView myInfoSettingLogOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (myInfoSettingLogOutBtn == null) {
        break missingId;
      }

      id = R.id.myInfo_setting_notifyBtn;
      ConstraintLayout myInfoSettingNotifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (myInfoSettingNotifyBtn == null) {
        break missingId;
      }

      id = R.id.myInfo_setting_permission;
      ConstraintLayout myInfoSettingPermission = ViewBindings.findChildViewById(rootView, id);
      if (myInfoSettingPermission == null) {
        break missingId;
      }

      id = R.id.myInfo_setting_privacy;
      ConstraintLayout myInfoSettingPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (myInfoSettingPrivacy == null) {
        break missingId;
      }

      id = R.id.myInfo_setting_safeTV;
      TextView myInfoSettingSafeTV = ViewBindings.findChildViewById(rootView, id);
      if (myInfoSettingSafeTV == null) {
        break missingId;
      }

      id = R.id.myInfo_setting_securityBtn;
      ConstraintLayout myInfoSettingSecurityBtn = ViewBindings.findChildViewById(rootView, id);
      if (myInfoSettingSecurityBtn == null) {
        break missingId;
      }

      id = R.id.myInfo_setting_terms;
      ConstraintLayout myInfoSettingTerms = ViewBindings.findChildViewById(rootView, id);
      if (myInfoSettingTerms == null) {
        break missingId;
      }

      // These two ids carry no settings prefix but are still required, so removing either from the
      // layout makes bind throw.
      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Every lookup has passed by this point; the root cast is the last check and fails with
      // ClassCastException, not the missing-view message.
      return new MyinfoSettingFragmentBinding((LinearLayout) rootView, myInfoSettingAboutBtn,
          myInfoSettingClearSpaceBtn, myInfoSettingDataFlowBtn, myInfoSettingDataRecoveryBtn,
          myInfoSettingDeleteAccountBtn, myInfoSettingLaboratory, myInfoSettingLogOutBtn,
          myInfoSettingNotifyBtn, myInfoSettingPermission, myInfoSettingPrivacy, myInfoSettingSafeTV,
          myInfoSettingSecurityBtn, myInfoSettingTerms, scrollView2, textView7);
    }
    // getResourceName yields package:type/entry, for example
    // "com.seltanex.soltefen:id/myInfo_setting_terms".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

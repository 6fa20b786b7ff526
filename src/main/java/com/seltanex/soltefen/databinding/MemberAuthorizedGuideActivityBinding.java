/*
 * Collects the twenty-five child views of the member_authorized_guide_activity layout into public
 * final fields under a LinearLayout root, so screen code can reach them without repeated lookups.
 * inflate builds the view tree and hands it to bind. bind looks up each child by id in a fixed
 * order and builds the binding only when every lookup succeeds; otherwise it throws with the first
 * id it could not find. The constructor is private, so instances come only from bind, and each
 * field is assigned exactly once there.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * A view binding for the layout <code>member_authorized_guide_activity.xml</code>.
 * <p>You should generally obtain an instance of this class through the
 * {@link #inflate(LayoutInflater)} or
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)} static method.</p>
 */
public final class MemberAuthorizedGuideActivityBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout only after all lookups succeed. A root of another
   * class therefore fails with ClassCastException, not with the missing-id message.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is bound as a plain View, so only View methods are available on it without a cast;
   * telLayout and wechatLayout are the same.
   */
  @NonNull
  public final View memberAuthorizedGuideMineDivider;

  @NonNull
  public final TextView memberAuthorizedGuideMinePermissionChangeBtn;

  /**
   * This ConstraintLayout is found as a descendant and is a different object from the LinearLayout
   * root; memberAuthorizedGuideStep2Root is the same kind of nested view.
   */
  @NonNull
  public final ConstraintLayout memberAuthorizedGuideMinePermissionRoot;

  @NonNull
  public final TextView memberAuthorizedGuideMinePermissionT1;

  @NonNull
  public final TextView memberAuthorizedGuideMinePermissionT2;

  @NonNull
  public final TextView memberAuthorizedGuideMinePermissionT3;

  @NonNull
  public final TextView memberAuthorizedGuideMinePermissionTitle;

  /**
   * The field is typed as PressTextView, so bind fails with ClassCastException if the layout puts
   * a plain TextView under this id.
   */
  @NonNull
  public final PressTextView memberAuthorizedGuideStep1Btn;

  @NonNull
  public final TextView memberAuthorizedGuideStep1Hint;

  /**
   * Only the reference is held here. Nothing in this class gives it an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView memberAuthorizedGuideStep1Rv;

  @NonNull
  public final TextView memberAuthorizedGuideStep1Title;

  @NonNull
  public final ConstraintLayout memberAuthorizedGuideStep2Root;

  /**
   * This is a nested LinearLayout inside the root, held separately from rootView.
   */
  @NonNull
  public final LinearLayout memberAuthorizedGuideTopBar;

  @NonNull
  public final TextView memberAuthorizedGuideTopBarTv1;

  @NonNull
  public final TextView memberAuthorizedGuideTopBarTv2;

  /**
   * This is a ConstraintLayout Group, a helper that draws nothing itself but applies its
   * visibility to the views it references. wechatContainer is the same kind of helper.
   */
  @NonNull
  public final Group telContainer;

  @NonNull
  public final ImageView telIv;

  @NonNull
  public final View telLayout;

  @NonNull
  public final TextView telTipsTv;

  @NonNull
  public final TextView telTitleTv;

  @NonNull
  public final Group wechatContainer;

  @NonNull
  public final ImageView wechatIv;

  @NonNull
  public final View wechatLayout;

  @NonNull
  public final TextView wechatTipsTv;

  @NonNull
  public final TextView wechatTitleTv;

  /**
   * The views arrive in the same order as the field declarations. Nothing is checked here, so
   * callers must pass non-null views, which bind ensures.
   */
  private MemberAuthorizedGuideActivityBinding(@NonNull LinearLayout rootView,
      @NonNull View memberAuthorizedGuideMineDivider,
      @NonNull TextView memberAuthorizedGuideMinePermissionChangeBtn,
      @NonNull ConstraintLayout memberAuthorizedGuideMinePermissionRoot,
      @NonNull TextView memberAuthorizedGuideMinePermissionT1,
      @NonNull TextView memberAuthorizedGuideMinePermissionT2,
      @NonNull TextView memberAuthorizedGuideMinePermissionT3,
      @NonNull TextView memberAuthorizedGuideMinePermissionTitle,
      @NonNull PressTextView memberAuthorizedGuideStep1Btn,
      @NonNull TextView memberAuthorizedGuideStep1Hint,
      @NonNull RecyclerView memberAuthorizedGuideStep1Rv,
      @NonNull TextView memberAuthorizedGuideStep1Title,
      @NonNull ConstraintLayout memberAuthorizedGuideStep2Root,
      @NonNull LinearLayout memberAuthorizedGuideTopBar,
      @NonNull TextView memberAuthorizedGuideTopBarTv1,
      @NonNull TextView memberAuthorizedGuideTopBarTv2, @NonNull Group telContainer,
      @NonNull ImageView telIv, @NonNull View telLayout, @NonNull TextView telTipsTv,
      @NonNull TextView telTitleTv, @NonNull Group wechatContainer, @NonNull ImageView wechatIv,
      @NonNull View wechatLayout, @NonNull TextView wechatTipsTv,
      @NonNull TextView wechatTitleTv) {
    this.rootView = rootView;
    this.memberAuthorizedGuideMineDivider = memberAuthorizedGuideMineDivider;
    this.memberAuthorizedGuideMinePermissionChangeBtn = memberAuthorizedGuideMinePermissionChangeBtn;
    this.memberAuthorizedGuideMinePermissionRoot = memberAuthorizedGuideMinePermissionRoot;
    this.memberAuthorizedGuideMinePermissionT1 = memberAuthorizedGuideMinePermissionT1;
    this.memberAuthorizedGuideMinePermissionT2 = memberAuthorizedGuideMinePermissionT2;
    this.memberAuthorizedGuideMinePermissionT3 = memberAuthorizedGuideMinePermissionT3;
    this.memberAuthorizedGuideMinePermissionTitle = memberAuthorizedGuideMinePermissionTitle;
    this.memberAuthorizedGuideStep1Btn = memberAuthorizedGuideStep1Btn;
    this.memberAuthorizedGuideStep1Hint = memberAuthorizedGuideStep1Hint;
    this.memberAuthorizedGuideStep1Rv = memberAuthorizedGuideStep1Rv;
    this.memberAuthorizedGuideStep1Title = memberAuthorizedGuideStep1Title;
    this.memberAuthorizedGuideStep2Root = memberAuthorizedGuideStep2Root;
    this.memberAuthorizedGuideTopBar = memberAuthorizedGuideTopBar;
    this.memberAuthorizedGuideTopBarTv1 = memberAuthorizedGuideTopBarTv1;
    this.memberAuthorizedGuideTopBarTv2 = memberAuthorizedGuideTopBarTv2;
    this.telContainer = telContainer;
    this.telIv = telIv;
    this.telLayout = telLayout;
    this.telTipsTv = telTipsTv;
    this.telTitleTv = telTitleTv;
    this.wechatContainer = wechatContainer;
    this.wechatIv = wechatIv;
    this.wechatLayout = wechatLayout;
    this.wechatTipsTv = wechatTipsTv;
    this.wechatTitleTv = wechatTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberAuthorizedGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberAuthorizedGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but parent is still passed so the root's layout
    // params suit that parent. When attachment is asked for, it happens explicitly below; a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.member_authorized_guide_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment. A missing child still throws here even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static MemberAuthorizedGuideActivityBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child breaks out and is reported by its id.
    int id;
    missingId: {
      // The lookup order fixes which id is reported. For example, if tel_iv and wechat_iv were
      // both absent, only tel_iv would appear in the message, because the first failure leaves the
      // block and later ids are never searched.
      id = R.id.member_authorized_guide_mine_divider;
      View memberAuthorizedGuideMineDivider = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedGuideMineDivider == null) {
        break missingId;
      }

      id = R.id.member_authorized_guide_mine_permission_change_btn;
      // findChildViewById returns whatever view carries the id, and assigning it to TextView casts
      // it. A child with the right id but an unrelated class therefore fails with
      // ClassCastException, not the missing-id message.
      TextView memberAuthorizedGuideMinePermissionChangeBtn = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedGuideMinePermissionChangeBtn == null) {
        break missingId;
      }

      id = R.id.member_authorized_guide_mine_permission_root;
      ConstraintLayout memberAuthorizedGuideMinePermissionRoot = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedGuideMinePermissionRoot == null) {
        break missingId;
      }

      id = R.id.member_authorized_guide_mine_permission_t1;
      TextView memberAuthorizedGuideMinePermissionT1 = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedGuideMinePermissionT1 == null) {
        break missingId;
      }

      id = R.id.member_authorized_guide_mine_permission_t2;
      TextView memberAuthorizedGuideMinePermissionT2 = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedGuideMinePermissionT2 == null) {
        break missingId;
      }

      id = R.id.member_authorized_guide_mine_permission_t3;
      TextView memberAuthorizedGuideMinePermissionT3 = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedGuideMinePermissionT3 == null) {
        break missingId;
      }

      id = R.id.member_authorized_guide_mine_permission_title;
      TextView memberAuthorizedGuideMinePermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedGuideMinePermissionTitle == null) {
        break missingId;
      }

      id = R.id.member_authorized_guide_step1_btn;
      PressTextView memberAuthorizedGuideStep1Btn = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedGuideStep1Btn == null) {
        break missingId;
      }

      id = R.id.member_authorized_guide_step1_hint;
      TextView memberAuthorizedGuideStep1Hint = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedGuideStep1Hint == null) {
        break missingId;
      }

      id = R.id.member_authorized_guide_step1_rv;
      RecyclerView memberAuthorizedGuideStep1Rv = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedGuideStep1Rv == null) {
        break missingId;
      }

      id = R.id.member_authorized_guide_step1_title;
      TextView memberAuthorizedGuideStep1Title = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedGuideStep1Title == null) {
        break missingId;
      }

      id = R.id.member_authorized_guide_step2_root;
      ConstraintLayout memberAuthorizedGuideStep2Root = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedGuideStep2Root == null) {
        break missingId;
      }

      id = R.id.member_authorized_guide_top_bar;
      LinearLayout memberAuthorizedGuideTopBar = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedGuideTopBar == null) {
        break missingId;
      }

      id = R.id.member_authorized_guide_top_bar_tv1;
      TextView memberAuthorizedGuideTopBarTv1 = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedGuideTopBarTv1 == null) {
        break missingId;
      }

      id = R.id.member_authorized_guide_top_bar_tv2;
      TextView memberAuthorizedGuideTopBarTv2 = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedGuideTopBarTv2 == null) {
        break missingId;
      }

      // The Group and plain View entries go through the same null check as the widgets, so none of
      // the twenty-five children is optional.
      id = R.id.tel_container;
      Group telContainer = ViewBindings.findChildViewById(rootView, id);
      if (telContainer == null) {
        break missingId;
      }

      id = R.id.tel_iv;
      ImageView telIv = ViewBindings.findChildViewById(rootView, id);
      if (telIv == null) {
        break missingId;
      }

      id = R.id.tel_layout;
      View telLayout = ViewBindings.findChildViewById(rootView, id);
      if (telLayout == null) {
        break missingId;
      }

      id = R.id.tel_tips_tv;
      TextView telTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (telTipsTv == null) {
        break missingId;
      }

      id = R.id.tel_title_tv;
      TextView telTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (telTitleTv == null) {
        break missingId;
      }

      id = R.id.wechat_container;
      Group wechatContainer = ViewBindings.findChildViewById(rootView, id);
      if (wechatContainer == null) {
        break missingId;
      }

      id = R.id.wechat_iv;
      ImageView wechatIv = ViewBindings.findChildViewById(rootView, id);
      if (wechatIv == null) {
        break missingId;
      }

      id = R.id.wechat_layout;
      View wechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.wechat_tips_tv;
      TextView wechatTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatTipsTv == null) {
        break missingId;
      }

      id = R.id.wechat_title_tv;
      TextView wechatTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatTitleTv == null) {
        break missingId;
      }

      // This point is reached only when every lookup above returned non-null. The root cast to
      // LinearLayout is the last step that can fail.
      return new MemberAuthorizedGuideActivityBinding((LinearLayout) rootView,
          memberAuthorizedGuideMineDivider, memberAuthorizedGuideMinePermissionChangeBtn,
          memberAuthorizedGuideMinePermissionRoot, memberAuthorizedGuideMinePermissionT1,
          memberAuthorizedGuideMinePermissionT2, memberAuthorizedGuideMinePermissionT3,
          memberAuthorizedGuideMinePermissionTitle, memberAuthorizedGuideStep1Btn,
          memberAuthorizedGuideStep1Hint, memberAuthorizedGuideStep1Rv,
          memberAuthorizedGuideStep1Title, memberAuthorizedGuideStep2Root,
          memberAuthorizedGuideTopBar, memberAuthorizedGuideTopBarTv1,
          memberAuthorizedGuideTopBarTv2, telContainer, telIv, telLayout, telTipsTv, telTitleTv,
          wechatContainer, wechatIv, wechatLayout, wechatTipsTv, wechatTitleTv);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is signalled with NullPointerException, so code that wants to catch a layout
    // mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

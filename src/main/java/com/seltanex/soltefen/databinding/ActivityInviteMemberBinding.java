/*
 * Holds typed references to the views of the activity_invite_member layout, whose root is a
 * ScrollView. Callers either use one of the inflate overloads, both of which end in bind, or pass
 * an already inflated root straight to bind. bind looks up every required child by resource ID and
 * calls the private constructor only when all lookups succeed, so a returned binding never has a
 * null field. If any ID is absent from the hierarchy, bind throws instead of returning a partial
 * binding, and the binding keeps no state beyond these view references.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.LayoutGetGender;
import com.seltanex.soltefen.widgets.LayoutGetRelationship;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the one
 * hierarchy it was built from; binding a new inflation needs a new instance.
 */
public final class ActivityInviteMemberBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the view it was given,
   * not by an ID lookup.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is a descendant found under the root by a layout ID whose snake_case
   * name the field mirrors in camel case, for example add_avatar_tips_tv becomes addAvatarTipsTv.
   */
  @NonNull
  public final TextView addAvatarTipsTv;

  @NonNull
  public final TextView addAvatarTitleTv;

  @NonNull
  public final FrameLayout addMemberLayout;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final FrameLayout avatarLayout;

  /**
   * PressTextView, LayoutGetGender and LayoutGetRelationship come from the app's widgets package
   * and are fetched with the same generic lookup as the platform views, so a view under their ID
   * with another class fails with a ClassCastException in bind rather than yielding null.
   */
  @NonNull
  public final PressTextView btnAvatarDone;

  @NonNull
  public final TextView btnAvatarTv;

  @NonNull
  public final LinearLayout btnBirthday;

  @NonNull
  public final PressTextView btnCreate;

  @NonNull
  public final PressTextView btnDone;

  @NonNull
  public final PressTextView btnWechatInvite;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayout genderLayout;

  @NonNull
  public final LayoutGetGender layoutGetGender;

  @NonNull
  public final LayoutGetRelationship layoutGetRelationship;

  @NonNull
  public final LinearLayout layoutMainContent;

  @NonNull
  public final LinearLayout layoutMainWechatContent;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView relationTv;

  @NonNull
  public final TextView relationTv2;

  @NonNull
  public final TextView requestTips0;

  @NonNull
  public final TextView requestTips1;

  @NonNull
  public final TextView requestTips2;

  @NonNull
  public final TextView requestTipsWechat0;

  @NonNull
  public final LinearLayout simpleInfoLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvNoPhone;

  @NonNull
  public final TextView tvNoWechat;

  @NonNull
  public final EditText txtName;

  @NonNull
  public final LinearLayout txtNameBtn;

  /**
   * Typed as plain View, so any view class carrying the v_devide ID satisfies the lookup.
   */
  @NonNull
  public final View vDevide;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * many parameters share a type, so the parameter order must match the argument list in bind
   * exactly or views would be swapped without a compile error.
   */
  private ActivityInviteMemberBinding(@NonNull ScrollView rootView, @NonNull TextView addAvatarTipsTv,
      @NonNull TextView addAvatarTitleTv, @NonNull FrameLayout addMemberLayout,
      @NonNull ImageView avatarIv, @NonNull FrameLayout avatarLayout,
      @NonNull PressTextView btnAvatarDone, @NonNull TextView btnAvatarTv,
      @NonNull LinearLayout btnBirthday, @NonNull PressTextView btnCreate,
      @NonNull PressTextView btnDone, @NonNull PressTextView btnWechatInvite,
      @NonNull EditText etPhone, @NonNull LinearLayout genderLayout,
      @NonNull LayoutGetGender layoutGetGender,
      @NonNull LayoutGetRelationship layoutGetRelationship,
      @NonNull LinearLayout layoutMainContent, @NonNull LinearLayout layoutMainWechatContent,
      @NonNull LinearLayout parentLayout, @NonNull TextView relationTv,
      @NonNull TextView relationTv2, @NonNull TextView requestTips0, @NonNull TextView requestTips1,
      @NonNull TextView requestTips2, @NonNull TextView requestTipsWechat0,
      @NonNull LinearLayout simpleInfoLayout, @NonNull LinearLayout topLayout,
      @NonNull TextView tvAreaCode, @NonNull TextView tvBirthday, @NonNull TextView tvContact,
      @NonNull TextView tvNoPhone, @NonNull TextView tvNoWechat, @NonNull EditText txtName,
      @NonNull LinearLayout txtNameBtn, @NonNull View vDevide) {
    // Only assignments happen here; constructing the binding does not touch or change the view
    // hierarchy.
    this.rootView = rootView;
    this.addAvatarTipsTv = addAvatarTipsTv;
    this.addAvatarTitleTv = addAvatarTitleTv;
    this.addMemberLayout = addMemberLayout;
    this.avatarIv = avatarIv;
    this.avatarLayout = avatarLayout;
    this.btnAvatarDone = btnAvatarDone;
    this.btnAvatarTv = btnAvatarTv;
    this.btnBirthday = btnBirthday;
    this.btnCreate = btnCreate;
    this.btnDone = btnDone;
    this.btnWechatInvite = btnWechatInvite;
    this.etPhone = etPhone;
    this.genderLayout = genderLayout;
    this.layoutGetGender = layoutGetGender;
    this.layoutGetRelationship = layoutGetRelationship;
    this.layoutMainContent = layoutMainContent;
    this.layoutMainWechatContent = layoutMainWechatContent;
    this.parentLayout = parentLayout;
    this.relationTv = relationTv;
    this.relationTv2 = relationTv2;
    this.requestTips0 = requestTips0;
    this.requestTips1 = requestTips1;
    this.requestTips2 = requestTips2;
    this.requestTipsWechat0 = requestTipsWechat0;
    this.simpleInfoLayout = simpleInfoLayout;
    this.topLayout = topLayout;
    this.tvAreaCode = tvAreaCode;
    this.tvBirthday = tvBirthday;
    this.tvContact = tvContact;
    this.tvNoPhone = tvNoPhone;
    this.tvNoWechat = tvNoWechat;
    this.txtName = txtName;
    this.txtNameBtn = txtNameBtn;
    this.vDevide = vDevide;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, the class bind cast the root to, so callers
   * can use it as a ScrollView without their own cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach; the inflater then has no parent to build LayoutParams
   * from, so layout_ attributes on the root only take effect once the caller adds it to a
   * container.
   */
  @NonNull
  public static ActivityInviteMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams of the parent's type for the
    // root, while attachToRoot is false so the call returns the layout root itself rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_invite_member, parent, false);
    // Attaching is done by hand here; with attachToParent true a null parent makes addView throw a
    // NullPointerException, so callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a lookup fails the root may already have been added to
    // the parent before the exception.
    return bind(root);
  }

  /**
   * Works on any root whose hierarchy holds these IDs, such as one inflated elsewhere; the root
   * itself must be a ScrollView or the cast before the constructor call throws a
   * ClassCastException.
   */
  @NonNull
  public static ActivityInviteMemberBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the error path
    // while id still holds the ID that failed; if several views are missing, only the first in
    // this order is reported and later ones are not looked up.
    missingId: {
      id = R.id.add_avatar_tips_tv;
      // findChildViewById searches the views under rootView and returns null when none has the ID;
      // its generic result is cast to the declared type at this assignment.
      TextView addAvatarTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (addAvatarTipsTv == null) {
        break missingId;
      }

      id = R.id.add_avatar_title_tv;
      TextView addAvatarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (addAvatarTitleTv == null) {
        break missingId;
      }

      id = R.id.add_member_layout;
      FrameLayout addMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (addMemberLayout == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.btn_avatar_done;
      PressTextView btnAvatarDone = ViewBindings.findChildViewById(rootView, id);
      if (btnAvatarDone == null) {
        break missingId;
      }

      id = R.id.btn_avatar_tv;
      TextView btnAvatarTv = ViewBindings.findChildViewById(rootView, id);
      if (btnAvatarTv == null) {
        break missingId;
      }

      // The element with this ID must be a LinearLayout or a subclass of it, since the lookup
      // result is cast to LinearLayout here.
      id = R.id.btnBirthday;
      LinearLayout btnBirthday = ViewBindings.findChildViewById(rootView, id);
      if (btnBirthday == null) {
        break missingId;
      }

      id = R.id.btn_create;
      PressTextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_done;
      PressTextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_wechat_invite;
      PressTextView btnWechatInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatInvite == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.gender_layout;
      LinearLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.layoutGetGender;
      LayoutGetGender layoutGetGender = ViewBindings.findChildViewById(rootView, id);
      if (layoutGetGender == null) {
        break missingId;
      }

      id = R.id.layoutGetRelationship;
      LayoutGetRelationship layoutGetRelationship = ViewBindings.findChildViewById(rootView, id);
      if (layoutGetRelationship == null) {
        break missingId;
      }

      id = R.id.layoutMainContent;
      LinearLayout layoutMainContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainContent == null) {
        break missingId;
      }

      id = R.id.layoutMainWechatContent;
      LinearLayout layoutMainWechatContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainWechatContent == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.relation_tv;
      TextView relationTv = ViewBindings.findChildViewById(rootView, id);
      if (relationTv == null) {
        break missingId;
      }

      id = R.id.relation_tv2;
      TextView relationTv2 = ViewBindings.findChildViewById(rootView, id);
      if (relationTv2 == null) {
        break missingId;
      }

      id = R.id.request_tips_0;
      TextView requestTips0 = ViewBindings.findChildViewById(rootView, id);
      if (requestTips0 == null) {
        break missingId;
      }

      id = R.id.request_tips_1;
      TextView requestTips1 = ViewBindings.findChildViewById(rootView, id);
      if (requestTips1 == null) {
        break missingId;
      }

      id = R.id.request_tips_2;
      TextView requestTips2 = ViewBindings.findChildViewById(rootView, id);
      if (requestTips2 == null) {
        break missingId;
      }

      id = R.id.request_tips_wechat_0;
      TextView requestTipsWechat0 = ViewBindings.findChildViewById(rootView, id);
      if (requestTipsWechat0 == null) {
        break missingId;
      }

      id = R.id.simple_info_layout;
      LinearLayout simpleInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (simpleInfoLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_no_phone;
      TextView tvNoPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPhone == null) {
        break missingId;
      }

      id = R.id.tv_no_wechat;
      TextView tvNoWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvNoWechat == null) {
        break missingId;
      }

      id = R.id.txtName;
      EditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNameBtn;
      LinearLayout txtNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (txtNameBtn == null) {
        break missingId;
      }

      id = R.id.v_devide;
      // This is the last lookup; reaching the return below means all 34 child lookups returned
      // non-null.
      View vDevide = ViewBindings.findChildViewById(rootView, id);
      if (vDevide == null) {
        break missingId;
      }

      // The root is cast rather than looked up because it is the container the children were
      // searched in and carries no required ID of its own.
      return new ActivityInviteMemberBinding((ScrollView) rootView, addAvatarTipsTv,
          addAvatarTitleTv, addMemberLayout, avatarIv, avatarLayout, btnAvatarDone, btnAvatarTv,
          btnBirthday, btnCreate, btnDone, btnWechatInvite, etPhone, genderLayout, layoutGetGender,
          layoutGetRelationship, layoutMainContent, layoutMainWechatContent, parentLayout,
          relationTv, relationTv2, requestTips0, requestTips1, requestTips2, requestTipsWechat0,
          simpleInfoLayout, topLayout, tvAreaCode, tvBirthday, tvContact, tvNoPhone, tvNoWechat,
          txtName, txtNameBtn, vDevide);
    }
    // getResourceName turns the failed ID into a package:type/entry string, so a layout lacking
    // avatar_iv gives a message ending in :id/avatar_iv.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the non-null contract of bind, so a layout that lacks a required view
    // fails at bind time instead of at the first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

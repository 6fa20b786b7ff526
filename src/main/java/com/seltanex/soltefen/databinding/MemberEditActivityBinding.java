/*
 * Binds the member_edit_activity layout by inflating it or by wrapping a tree that is already
 * inflated, then holds its LinearLayout root and sixteen required child views in final public
 * fields. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor, so every instance has all of its fields non-null. If any id is absent, bind throws
 * a NullPointerException that names the first missing id and returns no partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * Instances never change, since every field is final and set once in the constructor. A binding
 * therefore reflects the tree as it was at bind time, and views added or replaced later in the
 * hierarchy are not picked up.
 */
public final class MemberEditActivityBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type, and it is exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is a direct reference into the inflated tree, so callers change the
   * on-screen views through it without further lookups.
   */
  @NonNull
  public final TextView bigCircleEditmyinfoBirthTV;

  @NonNull
  public final LinearLayout bigCircleEditmyinfoBrithday;

  @NonNull
  public final ImageView bigCircleEditmyinfoIcon;

  @NonNull
  public final LinearLayout bigCircleEditmyinfoIconRL;

  @NonNull
  public final LinearLayout bigCircleEditmyinfoName;

  @NonNull
  public final TextView bigCircleEditmyinfoNameTV;

  @NonNull
  public final LinearLayout bigCircleEditmyinfoRelation;

  @NonNull
  public final TextView bigCircleEditmyinfoRelationTV;

  @NonNull
  public final LinearLayout bigCircleEditmyinfoSex;

  @NonNull
  public final TextView bigCircleEditmyinfoSexTV;

  /**
   * The views from here down are looked up in the same pass as those above. None of them is
   * optional, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final ImageView memberDetailAvatarArrow;

  @NonNull
  public final TextView memberEditAdminTips;

  @NonNull
  public final ImageView memberEditBirthdayArrow;

  @NonNull
  public final ImageView memberEditGenderArrow;

  @NonNull
  public final ImageView memberEditNameArrow;

  @NonNull
  public final TextView tvAvatarTip;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type, so a swapped argument in the call from bind would still compile
   * but would wire the wrong view to a field; the parameter order must match that call exactly.
   */
  private MemberEditActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bigCircleEditmyinfoBirthTV, @NonNull LinearLayout bigCircleEditmyinfoBrithday,
      @NonNull ImageView bigCircleEditmyinfoIcon, @NonNull LinearLayout bigCircleEditmyinfoIconRL,
      @NonNull LinearLayout bigCircleEditmyinfoName, @NonNull TextView bigCircleEditmyinfoNameTV,
      @NonNull LinearLayout bigCircleEditmyinfoRelation,
      @NonNull TextView bigCircleEditmyinfoRelationTV, @NonNull LinearLayout bigCircleEditmyinfoSex,
      @NonNull TextView bigCircleEditmyinfoSexTV, @NonNull ImageView memberDetailAvatarArrow,
      @NonNull TextView memberEditAdminTips, @NonNull ImageView memberEditBirthdayArrow,
      @NonNull ImageView memberEditGenderArrow, @NonNull ImageView memberEditNameArrow,
      @NonNull TextView tvAvatarTip) {
    this.rootView = rootView;
    this.bigCircleEditmyinfoBirthTV = bigCircleEditmyinfoBirthTV;
    this.bigCircleEditmyinfoBrithday = bigCircleEditmyinfoBrithday;
    this.bigCircleEditmyinfoIcon = bigCircleEditmyinfoIcon;
    this.bigCircleEditmyinfoIconRL = bigCircleEditmyinfoIconRL;
    this.bigCircleEditmyinfoName = bigCircleEditmyinfoName;
    this.bigCircleEditmyinfoNameTV = bigCircleEditmyinfoNameTV;
    this.bigCircleEditmyinfoRelation = bigCircleEditmyinfoRelation;
    this.bigCircleEditmyinfoRelationTV = bigCircleEditmyinfoRelationTV;
    this.bigCircleEditmyinfoSex = bigCircleEditmyinfoSex;
    this.bigCircleEditmyinfoSexTV = bigCircleEditmyinfoSexTV;
    this.memberDetailAvatarArrow = memberDetailAvatarArrow;
    this.memberEditAdminTips = memberEditAdminTips;
    this.memberEditBirthdayArrow = memberEditBirthdayArrow;
    this.memberEditGenderArrow = memberEditGenderArrow;
    this.memberEditNameArrow = memberEditNameArrow;
    this.tvAvatarTip = tvAvatarTip;
  }

  /**
   * Returns the root passed to bind, and through this one view the ViewBinding interface gives
   * callers the whole tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no LayoutParams built from a
   * parent.
   */
  @NonNull
  public static MemberEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, and attaching is done by hand after inflation. Passing
   * parent still lets the inflater build the root's LayoutParams from the parent's type. When
   * attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static MemberEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and stops at the first one missing. The labeled
   * block sends every failure to one error path. Because id is assigned before each lookup, it
   * still holds the id that failed after a break.
   */
  @NonNull
  public static MemberEditActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bigCircle_editmyinfo_birthTV;
      TextView bigCircleEditmyinfoBirthTV = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoBirthTV == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_brithday;
      LinearLayout bigCircleEditmyinfoBrithday = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoBrithday == null) {
        break missingId;
      }

      // For example, if only the view with this id were absent, the two checks above would pass
      // and this lookup would return null. The break would skip every later lookup while id still
      // held R.id.bigCircle_editmyinfo_icon, so the message would name that id.
      id = R.id.bigCircle_editmyinfo_icon;
      ImageView bigCircleEditmyinfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoIcon == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_iconRL;
      LinearLayout bigCircleEditmyinfoIconRL = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoIconRL == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_name;
      LinearLayout bigCircleEditmyinfoName = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoName == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_nameTV;
      TextView bigCircleEditmyinfoNameTV = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoNameTV == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_relation;
      LinearLayout bigCircleEditmyinfoRelation = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoRelation == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_relationTV;
      TextView bigCircleEditmyinfoRelationTV = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoRelationTV == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_sex;
      LinearLayout bigCircleEditmyinfoSex = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoSex == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_sexTV;
      TextView bigCircleEditmyinfoSexTV = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoSexTV == null) {
        break missingId;
      }

      id = R.id.member_detail_avatar_arrow;
      ImageView memberDetailAvatarArrow = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailAvatarArrow == null) {
        break missingId;
      }

      id = R.id.member_edit_admin_tips;
      TextView memberEditAdminTips = ViewBindings.findChildViewById(rootView, id);
      if (memberEditAdminTips == null) {
        break missingId;
      }

      id = R.id.member_edit_birthday_arrow;
      ImageView memberEditBirthdayArrow = ViewBindings.findChildViewById(rootView, id);
      if (memberEditBirthdayArrow == null) {
        break missingId;
      }

      id = R.id.member_edit_gender_arrow;
      ImageView memberEditGenderArrow = ViewBindings.findChildViewById(rootView, id);
      if (memberEditGenderArrow == null) {
        break missingId;
      }

      id = R.id.member_edit_name_arrow;
      ImageView memberEditNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (memberEditNameArrow == null) {
        break missingId;
      }

      id = R.id.tv_avatar_tip;
      TextView tvAvatarTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarTip == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new MemberEditActivityBinding((LinearLayout) rootView, bigCircleEditmyinfoBirthTV,
          bigCircleEditmyinfoBrithday, bigCircleEditmyinfoIcon, bigCircleEditmyinfoIconRL,
          bigCircleEditmyinfoName, bigCircleEditmyinfoNameTV, bigCircleEditmyinfoRelation,
          bigCircleEditmyinfoRelationTV, bigCircleEditmyinfoSex, bigCircleEditmyinfoSexTV,
          memberDetailAvatarArrow, memberEditAdminTips, memberEditBirthdayArrow,
          memberEditGenderArrow, memberEditNameArrow, tvAvatarTip);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/name
    // form for the message, and it throws Resources.NotFoundException itself if the resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

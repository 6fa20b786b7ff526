/*
 * Holds typed references to the views of the activity_improve_user layout, whose root is a
 * FrameLayout. Callers get an instance either from inflate, which inflates the layout and hands
 * the root to bind, or by calling bind on a root they already have. bind looks up each required
 * child id in a fixed order and stops at the first one it cannot find, so a binding is only ever
 * built with every field set. A missing view surfaces as a NullPointerException naming that view's
 * resource. Nothing is looked up again after construction: the fields keep whatever views bind
 * found.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.familytree.widgets.LandscapeSelector;
import com.seltanex.soltefen.widgets.PressTextView;
import com.noober.background.view.BLLinearLayout;

public final class ActivityImproveUserBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; it is the same object as rootLayout, because bind
   * passes the one root view for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final TextView btnBindSocial;

  @NonNull
  public final BLLinearLayout btnBirthday;

  @NonNull
  public final PressTextView btnDone;

  @NonNull
  public final ImageView editAvatarIv;

  @NonNull
  public final LinearLayout fakeLayout;

  @NonNull
  public final LinearLayout genderLayout;

  @NonNull
  public final LandscapeSelector improveUserGenderLs;

  @NonNull
  public final TextView improveUserGenderTv;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView infoTipsTv;

  /**
   * Not found by id like the other fields: bind casts the root itself to FrameLayout and stores it
   * here.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final EditText txtName;

  @NonNull
  public final BLLinearLayout txtNameBtn;

  /**
   * Private, so bind is its only caller, and bind calls it only after every lookup has returned a
   * view; that is what lets all these fields be non-null.
   */
  private ActivityImproveUserBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatarIv,
      @NonNull RelativeLayout avatarLayout, @NonNull TextView btnBindSocial,
      @NonNull BLLinearLayout btnBirthday, @NonNull PressTextView btnDone,
      @NonNull ImageView editAvatarIv, @NonNull LinearLayout fakeLayout,
      @NonNull LinearLayout genderLayout, @NonNull LandscapeSelector improveUserGenderLs,
      @NonNull TextView improveUserGenderTv, @NonNull LinearLayout infoLayout,
      @NonNull TextView infoTipsTv, @NonNull FrameLayout rootLayout, @NonNull TextView titleTv,
      @NonNull TextView tvBirthday, @NonNull EditText txtName,
      @NonNull BLLinearLayout txtNameBtn) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.avatarLayout = avatarLayout;
    this.btnBindSocial = btnBindSocial;
    this.btnBirthday = btnBirthday;
    this.btnDone = btnDone;
    this.editAvatarIv = editAvatarIv;
    this.fakeLayout = fakeLayout;
    this.genderLayout = genderLayout;
    this.improveUserGenderLs = improveUserGenderLs;
    this.improveUserGenderTv = improveUserGenderTv;
    this.infoLayout = infoLayout;
    this.infoTipsTv = infoTipsTv;
    this.rootLayout = rootLayout;
    this.titleTv = titleTv;
    this.tvBirthday = tvBirthday;
    this.txtName = txtName;
    this.txtNameBtn = txtNameBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImproveUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the layout's root gets no LayoutParams from a parent, so any
    // layout_ attributes on it are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImproveUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies LayoutParams; the view is
    // added by hand below, and bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_improve_user, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImproveUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is declared outside the labelled block so the value set just before the failing lookup is
    // still there after break; each step assigns id first, then searches for it.
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        // Checks run in declaration order, so if both avatar_iv and title_tv were missing, the
        // exception would name avatar_iv and title_tv would never be searched for.
        break missingId;
      }

      id = R.id.avatar_layout;
      RelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.btn_bind_social;
      TextView btnBindSocial = ViewBindings.findChildViewById(rootView, id);
      if (btnBindSocial == null) {
        break missingId;
      }

      id = R.id.btnBirthday;
      BLLinearLayout btnBirthday = ViewBindings.findChildViewById(rootView, id);
      if (btnBirthday == null) {
        break missingId;
      }

      id = R.id.btn_done;
      PressTextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.edit_avatar_iv;
      ImageView editAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (editAvatarIv == null) {
        break missingId;
      }

      id = R.id.fake_layout;
      LinearLayout fakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fakeLayout == null) {
        break missingId;
      }

      id = R.id.gender_layout;
      LinearLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.improve_user_gender_ls;
      LandscapeSelector improveUserGenderLs = ViewBindings.findChildViewById(rootView, id);
      if (improveUserGenderLs == null) {
        break missingId;
      }

      id = R.id.improve_user_gender_tv;
      TextView improveUserGenderTv = ViewBindings.findChildViewById(rootView, id);
      if (improveUserGenderTv == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.info_tips_tv;
      TextView infoTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTipsTv == null) {
        break missingId;
      }

      // A cast, not a lookup, so this step cannot break out of the block; a root that is not a
      // FrameLayout throws ClassCastException here, before title_tv, tvBirthday, txtName and
      // txtNameBtn are searched for.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.txtName;
      EditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNameBtn;
      BLLinearLayout txtNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (txtNameBtn == null) {
        break missingId;
      }

      // Reached only when all sixteen id lookups found a view; the cast repeats the one made for
      // rootLayout, so both fields hold the same object.
      return new ActivityImproveUserBinding((FrameLayout) rootView, avatarIv, avatarLayout,
          btnBindSocial, btnBirthday, btnDone, editAvatarIv, fakeLayout, genderLayout,
          improveUserGenderLs, improveUserGenderTv, infoLayout, infoTipsTv, rootLayout, titleTv,
          tvBirthday, txtName, txtNameBtn);
    }
    // getResourceName turns the numeric id into its package:id/entry form, so the message names
    // the view rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_add_baby_for_register layout, a FrameLayout root with nineteen public view
 * fields. Eighteen of them are found by id in bind, and rootLayout is the root itself. The inflate
 * overloads build the view tree and then delegate to bind, and bind also works on a tree inflated
 * elsewhere. Lookups run in a fixed sequence, and the first id not found aborts the whole binding.
 * Because of that, every stored field is non-null and holders of the binding need no null checks.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.LayoutGetGender;
import com.seltanex.soltefen.widgets.LayoutGetRelationship;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityAddBabyForRegisterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that bind also stores in
   * rootLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PressImageView addBabyForRegisterBackBtn;

  @NonNull
  public final PressTextView addBabyForRegisterSkipBtn;

  @NonNull
  public final PressTextView addBabyTips;

  /**
   * Bound as a FrameLayout here, while ActivityAddBabyNewBinding binds the same id as a
   * LinearLayout, so each layout must give this view the matching class.
   */
  @NonNull
  public final FrameLayout addMemberLayout;

  @NonNull
  public final LinearLayout btnBirthday;

  @NonNull
  public final PressTextView btnCreate;

  @NonNull
  public final LinearLayout fakeLayout;

  @NonNull
  public final TextView fakeTitleTv;

  @NonNull
  public final LinearLayout genderLayout;

  @NonNull
  public final LayoutGetGender layoutGetGender;

  @NonNull
  public final LayoutGetRelationship layoutGetRelationship;

  @NonNull
  public final TextView memberAddTipsTv;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView relationTv;

  /**
   * Not looked up by id: bind assigns the cast root, so this field and getRoot() return the same
   * FrameLayout and it can never trigger the missing-view exception.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout simpleInfoLayout;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final EditText txtName;

  @NonNull
  public final LinearLayout txtNameBtn;

  /**
   * The constructor is private, so bind is the only way to build an instance, and bind passes the
   * root twice, as rootView and as rootLayout.
   */
  private ActivityAddBabyForRegisterBinding(@NonNull FrameLayout rootView,
      @NonNull PressImageView addBabyForRegisterBackBtn,
      @NonNull PressTextView addBabyForRegisterSkipBtn, @NonNull PressTextView addBabyTips,
      @NonNull FrameLayout addMemberLayout, @NonNull LinearLayout btnBirthday,
      @NonNull PressTextView btnCreate, @NonNull LinearLayout fakeLayout,
      @NonNull TextView fakeTitleTv, @NonNull LinearLayout genderLayout,
      @NonNull LayoutGetGender layoutGetGender,
      @NonNull LayoutGetRelationship layoutGetRelationship, @NonNull TextView memberAddTipsTv,
      @NonNull LinearLayout parentLayout, @NonNull TextView relationTv,
      @NonNull FrameLayout rootLayout, @NonNull LinearLayout simpleInfoLayout,
      @NonNull TextView tvBirthday, @NonNull EditText txtName, @NonNull LinearLayout txtNameBtn) {
    this.rootView = rootView;
    this.addBabyForRegisterBackBtn = addBabyForRegisterBackBtn;
    this.addBabyForRegisterSkipBtn = addBabyForRegisterSkipBtn;
    this.addBabyTips = addBabyTips;
    this.addMemberLayout = addMemberLayout;
    this.btnBirthday = btnBirthday;
    this.btnCreate = btnCreate;
    this.fakeLayout = fakeLayout;
    this.fakeTitleTv = fakeTitleTv;
    this.genderLayout = genderLayout;
    this.layoutGetGender = layoutGetGender;
    this.layoutGetRelationship = layoutGetRelationship;
    this.memberAddTipsTv = memberAddTipsTv;
    this.parentLayout = parentLayout;
    this.relationTv = relationTv;
    this.rootLayout = rootLayout;
    this.simpleInfoLayout = simpleInfoLayout;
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
  public static ActivityAddBabyForRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBabyForRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; attachment is left to the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_baby_for_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBabyForRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.add_baby_for_register_back_btn;
      // findChildViewById returns null when no view beneath the root has the id. A view that has
      // the id but a different class instead fails the assignment with ClassCastException, which
      // skips the missing-view message.
      PressImageView addBabyForRegisterBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBabyForRegisterBackBtn == null) {
        break missingId;
      }

      id = R.id.add_baby_for_register_skip_btn;
      PressTextView addBabyForRegisterSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBabyForRegisterSkipBtn == null) {
        break missingId;
      }

      id = R.id.add_baby_tips;
      PressTextView addBabyTips = ViewBindings.findChildViewById(rootView, id);
      if (addBabyTips == null) {
        break missingId;
      }

      id = R.id.add_member_layout;
      FrameLayout addMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (addMemberLayout == null) {
        break missingId;
      }

      // Ids mix camelCase and snake_case resource names, and each must match the layout exactly,
      // or the lookup returns null and binding aborts here.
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

      id = R.id.fake_layout;
      LinearLayout fakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fakeLayout == null) {
        break missingId;
      }

      id = R.id.fake_title_tv;
      TextView fakeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fakeTitleTv == null) {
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

      id = R.id.member_add_tips_tv;
      TextView memberAddTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (memberAddTipsTv == null) {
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

      // The root is cast in the middle of the sequence, so a root that is not a FrameLayout throws
      // ClassCastException here even when every later child exists.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.simple_info_layout;
      LinearLayout simpleInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (simpleInfoLayout == null) {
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
      LinearLayout txtNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (txtNameBtn == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups have succeeded; the root is cast a second time for
      // the rootView parameter.
      return new ActivityAddBabyForRegisterBinding((FrameLayout) rootView,
          addBabyForRegisterBackBtn, addBabyForRegisterSkipBtn, addBabyTips, addMemberLayout,
          btnBirthday, btnCreate, fakeLayout, fakeTitleTv, genderLayout, layoutGetGender,
          layoutGetRelationship, memberAddTipsTv, parentLayout, relationTv, rootLayout,
          simpleInfoLayout, tvBirthday, txtName, txtNameBtn);
    }
    // id still holds the last lookup attempted, which is the one that failed. For example, if
    // txtName is absent, id is R.id.txtName, and because getResourceName returns
    // package:type/entry, the message ends in id/txtName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

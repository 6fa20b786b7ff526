/*
 * Wraps the fragment_bind_phone layout in a typed holder: a LinearLayout root and eighteen
 * required children. These include three EditTexts for phone, password and verification code, a
 * PressTextView, an ImageView, a plain View and several LinearLayout and RelativeLayout
 * containers. inflate creates the tree and hands it to bind. bind resolves each child by id in the
 * same order the fields are declared, then calls the private constructor. If any id is absent the
 * chain stops at that id and a NullPointerException reports its resource name. The holder itself
 * keeps only these final references.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class FragmentBindPhoneBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to LinearLayout, so the layout root must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bind;

  @NonNull
  public final LinearLayout bindPhoneTips1;

  @NonNull
  public final TextView changeTipsTv;

  @NonNull
  public final TextView next;

  @NonNull
  public final EditText password;

  @NonNull
  public final RelativeLayout passwordLayout;

  @NonNull
  public final EditText phone;

  @NonNull
  public final RelativeLayout phoneLayout;

  /**
   * Typed as the app's PressTextView, so the layout must declare that class for this id or the
   * lookup's implicit cast fails.
   */
  @NonNull
  public final PressTextView sendVerificationCode;

  @NonNull
  public final ImageView tipsIv;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView unbindPhoneChangePhoneBtn;

  @NonNull
  public final TextView unbindPhonePhoneTV;

  @NonNull
  public final LinearLayout unbindPhoneTipsRoot;

  /**
   * Held as a plain View, so any view class with id v_devide satisfies the lookup.
   */
  @NonNull
  public final View vDevide;

  @NonNull
  public final EditText verificationCode;

  @NonNull
  public final RelativeLayout verifyCodeLayout;

  /**
   * Only reachable from bind after all eighteen lookups succeeded. The long parameter list repeats
   * several types, so callers must keep it in field order.
   */
  private FragmentBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView bind,
      @NonNull LinearLayout bindPhoneTips1, @NonNull TextView changeTipsTv, @NonNull TextView next,
      @NonNull EditText password, @NonNull RelativeLayout passwordLayout, @NonNull EditText phone,
      @NonNull RelativeLayout phoneLayout, @NonNull PressTextView sendVerificationCode,
      @NonNull ImageView tipsIv, @NonNull TextView tipsTv, @NonNull TextView tvAreaCode,
      @NonNull TextView unbindPhoneChangePhoneBtn, @NonNull TextView unbindPhonePhoneTV,
      @NonNull LinearLayout unbindPhoneTipsRoot, @NonNull View vDevide,
      @NonNull EditText verificationCode, @NonNull RelativeLayout verifyCodeLayout) {
    this.rootView = rootView;
    this.bind = bind;
    this.bindPhoneTips1 = bindPhoneTips1;
    this.changeTipsTv = changeTipsTv;
    this.next = next;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.phone = phone;
    this.phoneLayout = phoneLayout;
    this.sendVerificationCode = sendVerificationCode;
    this.tipsIv = tipsIv;
    this.tipsTv = tipsTv;
    this.tvAreaCode = tvAreaCode;
    this.unbindPhoneChangePhoneBtn = unbindPhoneChangePhoneBtn;
    this.unbindPhonePhoneTV = unbindPhonePhoneTV;
    this.unbindPhoneTipsRoot = unbindPhoneTipsRoot;
    this.vDevide = vDevide;
    this.verificationCode = verificationCode;
    this.verifyCodeLayout = verifyCodeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root's layout params from
    // the parent. Attachment happens only through the addView call, which needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindPhoneBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // id is assigned before each lookup, so after a break it holds exactly the id that came back
    // null. Lookups later in the chain never run.
    missingId: {
      id = R.id.bind;
      TextView bind = ViewBindings.findChildViewById(rootView, id);
      if (bind == null) {
        break missingId;
      }

      id = R.id.bind_phone_tips1;
      LinearLayout bindPhoneTips1 = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneTips1 == null) {
        break missingId;
      }

      id = R.id.change_tipsTv;
      TextView changeTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (changeTipsTv == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      RelativeLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      RelativeLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.send_verification_code;
      // The generic lookup is cast to PressTextView on assignment. A different view class under
      // this id throws ClassCastException, not the missing-view exception.
      PressTextView sendVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (sendVerificationCode == null) {
        break missingId;
      }

      id = R.id.tipsIv;
      ImageView tipsIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsIv == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.unbind_phone_changePhoneBtn;
      TextView unbindPhoneChangePhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (unbindPhoneChangePhoneBtn == null) {
        break missingId;
      }

      id = R.id.unbind_phone_phoneTV;
      TextView unbindPhonePhoneTV = ViewBindings.findChildViewById(rootView, id);
      if (unbindPhonePhoneTV == null) {
        break missingId;
      }

      id = R.id.unbind_phone_tipsRoot;
      LinearLayout unbindPhoneTipsRoot = ViewBindings.findChildViewById(rootView, id);
      if (unbindPhoneTipsRoot == null) {
        break missingId;
      }

      id = R.id.v_devide;
      // No cast beyond View applies here, so only absence of the id can fail this step.
      View vDevide = ViewBindings.findChildViewById(rootView, id);
      if (vDevide == null) {
        break missingId;
      }

      id = R.id.verification_code;
      EditText verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      id = R.id.verify_code_layout;
      RelativeLayout verifyCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeLayout == null) {
        break missingId;
      }

      // This return is the only exit from the labelled block that does not fall through to the
      // throw.
      return new FragmentBindPhoneBinding((LinearLayout) rootView, bind, bindPhoneTips1,
          changeTipsTv, next, password, passwordLayout, phone, phoneLayout, sendVerificationCode,
          tipsIv, tipsTv, tvAreaCode, unbindPhoneChangePhoneBtn, unbindPhonePhoneTV,
          unbindPhoneTipsRoot, vDevide, verificationCode, verifyCodeLayout);
    }
    // Resolves the failed id to its resource name for the message. For instance, a missing
    // tv_area_code is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

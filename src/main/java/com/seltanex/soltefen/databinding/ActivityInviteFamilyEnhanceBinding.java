/*
 * Gives typed, ready-made references to the views of one inflated invite-family layout, so callers
 * need no repeated id lookups. inflate turns the layout resource into a view tree and passes its
 * root to bind. bind looks up each required child id in a fixed order, then either builds the
 * binding or throws, naming the first id it could not find. The root must be a ConstraintLayout,
 * because getRoot and rootLayout both return that same root object under that type. All fields are
 * final and set once by the private constructor, so a binding stays tied to the one tree it was
 * built from.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * Holds one reference per required view in the layout; instances come only from bind, which checks
 * every reference for null before calling the constructor.
 */
public final class ActivityInviteFamilyEnhanceBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot; it is the same object as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressTextView cancelBtn;

  /**
   * Looked up as a plain View, so callers must cast it themselves to reach anything beyond View
   * members.
   */
  @NonNull
  public final View containerLayout;

  /**
   * A ConstraintLayout Group: it sets the visibility of the views it references, so showing or
   * hiding it toggles a whole section together.
   */
  @NonNull
  public final Group emptyLayout;

  @NonNull
  public final EditText etAddInfo;

  @NonNull
  public final Group infoLayout;

  @NonNull
  public final TextView myIdTv;

  @NonNull
  public final TextView notRegisterTv;

  @NonNull
  public final ImageView qrcodeIv;

  @NonNull
  public final Group qrcodeLayout;

  @NonNull
  public final Group resultLayout;

  /**
   * Not found by id: bind sets it to the root view itself, so it and rootView are one object seen
   * through two fields.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * First of three parallel sets (scan, tel, wechat), each a Group, an ImageView, a plain View,
   * and tips and title TextViews looked up in the same order.
   */
  @NonNull
  public final Group scanContainer;

  @NonNull
  public final ImageView scanIv;

  @NonNull
  public final View scanLayout;

  @NonNull
  public final TextView scanTipsTv;

  @NonNull
  public final TextView scanTitleTv;

  @NonNull
  public final PressTextView searchAddBtn;

  @NonNull
  public final ImageView searchAvatarIv;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final TextView searchNameTv;

  @NonNull
  public final TextView searchPhoneTv;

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
   * Private so that a binding cannot exist with a null field; the order of its parameters must
   * match the argument order in bind.
   */
  private ActivityInviteFamilyEnhanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressTextView cancelBtn, @NonNull View containerLayout, @NonNull Group emptyLayout,
      @NonNull EditText etAddInfo, @NonNull Group infoLayout, @NonNull TextView myIdTv,
      @NonNull TextView notRegisterTv, @NonNull ImageView qrcodeIv, @NonNull Group qrcodeLayout,
      @NonNull Group resultLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull Group scanContainer, @NonNull ImageView scanIv, @NonNull View scanLayout,
      @NonNull TextView scanTipsTv, @NonNull TextView scanTitleTv,
      @NonNull PressTextView searchAddBtn, @NonNull ImageView searchAvatarIv,
      @NonNull EditText searchEt, @NonNull TextView searchNameTv, @NonNull TextView searchPhoneTv,
      @NonNull Group telContainer, @NonNull ImageView telIv, @NonNull View telLayout,
      @NonNull TextView telTipsTv, @NonNull TextView telTitleTv, @NonNull Group wechatContainer,
      @NonNull ImageView wechatIv, @NonNull View wechatLayout, @NonNull TextView wechatTipsTv,
      @NonNull TextView wechatTitleTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.containerLayout = containerLayout;
    this.emptyLayout = emptyLayout;
    this.etAddInfo = etAddInfo;
    this.infoLayout = infoLayout;
    this.myIdTv = myIdTv;
    this.notRegisterTv = notRegisterTv;
    this.qrcodeIv = qrcodeIv;
    this.qrcodeLayout = qrcodeLayout;
    this.resultLayout = resultLayout;
    this.rootLayout = rootLayout;
    this.scanContainer = scanContainer;
    this.scanIv = scanIv;
    this.scanLayout = scanLayout;
    this.scanTipsTv = scanTipsTv;
    this.scanTitleTv = scanTitleTv;
    this.searchAddBtn = searchAddBtn;
    this.searchAvatarIv = searchAvatarIv;
    this.searchEt = searchEt;
    this.searchNameTv = searchNameTv;
    this.searchPhoneTv = searchPhoneTv;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has no parent from which to build layout params for
   * the root; the caller must attach the root and give it params.
   */
  @NonNull
  public static ActivityInviteFamilyEnhanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteFamilyEnhanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, even when attachToParent is true; with a non-null parent,
    // LayoutInflater still uses that parent to build the root's layout params. Attaching is then
    // done explicitly below.
    View root = inflater.inflate(R.layout.activity_invite_family_enhance, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException
      // before any binding is built.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root with the expected children, whether it was inflated here or obtained some
   * other way; it does not inflate anything itself.
   */
  @NonNull
  public static ActivityInviteFamilyEnhanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Each failed check breaks out of this labeled block and skips the return, so control falls
    // through to the throw while id still holds the id that failed.
    missingId: {
      id = R.id.cancel_btn;
      // findChildViewById searches the descendants of rootView, and its generic return is cast to
      // the declared type; a view with this id but a different class fails with a
      // ClassCastException, not the missing-view error.
      PressTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.container_layout;
      View containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      Group emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.etAddInfo;
      EditText etAddInfo = ViewBindings.findChildViewById(rootView, id);
      if (etAddInfo == null) {
        break missingId;
      }

      id = R.id.info_layout;
      Group infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.my_id_tv;
      TextView myIdTv = ViewBindings.findChildViewById(rootView, id);
      if (myIdTv == null) {
        break missingId;
      }

      id = R.id.not_register_tv;
      TextView notRegisterTv = ViewBindings.findChildViewById(rootView, id);
      if (notRegisterTv == null) {
        break missingId;
      }

      id = R.id.qrcode_iv;
      ImageView qrcodeIv = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeIv == null) {
        break missingId;
      }

      id = R.id.qrcode_layout;
      Group qrcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeLayout == null) {
        break missingId;
      }

      id = R.id.result_layout;
      Group resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      // The cast comes after the first ten lookups, so a missing view among those is reported
      // before a non-ConstraintLayout root raises a ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.scan_container;
      Group scanContainer = ViewBindings.findChildViewById(rootView, id);
      if (scanContainer == null) {
        break missingId;
      }

      id = R.id.scan_iv;
      ImageView scanIv = ViewBindings.findChildViewById(rootView, id);
      if (scanIv == null) {
        break missingId;
      }

      id = R.id.scan_layout;
      View scanLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanLayout == null) {
        break missingId;
      }

      id = R.id.scan_tips_tv;
      TextView scanTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (scanTipsTv == null) {
        break missingId;
      }

      id = R.id.scan_title_tv;
      TextView scanTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (scanTitleTv == null) {
        break missingId;
      }

      id = R.id.search_add_btn;
      PressTextView searchAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchAddBtn == null) {
        break missingId;
      }

      id = R.id.search_avatar_iv;
      ImageView searchAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (searchAvatarIv == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_name_tv;
      TextView searchNameTv = ViewBindings.findChildViewById(rootView, id);
      if (searchNameTv == null) {
        break missingId;
      }

      id = R.id.search_phone_tv;
      TextView searchPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (searchPhoneTv == null) {
        break missingId;
      }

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

      // Reached only when all twenty-nine lookups succeeded; the root is cast again for the
      // rootView parameter, so rootView and rootLayout refer to the same object.
      return new ActivityInviteFamilyEnhanceBinding((ConstraintLayout) rootView, cancelBtn,
          containerLayout, emptyLayout, etAddInfo, infoLayout, myIdTv, notRegisterTv, qrcodeIv,
          qrcodeLayout, resultLayout, rootLayout, scanContainer, scanIv, scanLayout, scanTipsTv,
          scanTitleTv, searchAddBtn, searchAvatarIv, searchEt, searchNameTv, searchPhoneTv,
          telContainer, telIv, telLayout, telTipsTv, telTitleTv, wechatContainer, wechatIv,
          wechatLayout, wechatTipsTv, wechatTitleTv);
    }
    // getResourceName gives the full "package:type/entry" form, for example an id named search_et
    // is reported as com.seltanex.soltefen:id/search_et. It throws Resources.NotFoundException if
    // the id itself is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view; any later missing ids in the lookup order go unreported
    // until this one is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

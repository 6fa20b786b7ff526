/*
 * Binds the activity_beauty_4_photo layout to typed references. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind looks up twelve required child views by id
 * and hands them, with the root, to the private constructor. The resulting object only holds those
 * references, and getRoot returns the root as a ConstraintLayout. If a child is missing, bind
 * stops at the first absent id and throws instead of returning a partial binding.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.album.beauty.view.BeautyEditView;
import com.seltanex.soltefen.views.album.beauty.view.beauty.TemplateRectView;
import com.seltanex.soltefen.views.camera.CameraStickerView;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.PressTextView;
import com.soltefen.ucrop.view.UCropView;

public final class ActivityBeauty4PhotoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView: bind casts the root itself rather than looking it up by
   * id.
   */
  @NonNull
  public final ConstraintLayout beautify4PhotoRoot;

  @NonNull
  public final LinearLayout beauty4ChangeStickerColor;

  @NonNull
  public final ConstraintLayout beauty4PhotoActionBar;

  @NonNull
  public final PressTextView beauty4PhotoCancelBtn;

  @NonNull
  public final AppMainProgressBar beauty4PhotoPb;

  @NonNull
  public final PressTextView beauty4PhotoSaveBtn;

  /**
   * Typed as plain View, so any view class with id beauty_4_photo_sb satisfies bind, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View beauty4PhotoSb;

  @NonNull
  public final CameraStickerView beauty4Sticker;

  @NonNull
  public final BeautyEditView beautyEditView;

  @NonNull
  public final Button btnShowRect;

  @NonNull
  public final UCropView ivCropImage;

  @NonNull
  public final RecyclerView rvChooseColor;

  @NonNull
  public final TemplateRectView templateRectView;

  /**
   * Private so instances come only from bind, after every view has been found; each final field is
   * set once here.
   */
  private ActivityBeauty4PhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout beautify4PhotoRoot,
      @NonNull LinearLayout beauty4ChangeStickerColor,
      @NonNull ConstraintLayout beauty4PhotoActionBar, @NonNull PressTextView beauty4PhotoCancelBtn,
      @NonNull AppMainProgressBar beauty4PhotoPb, @NonNull PressTextView beauty4PhotoSaveBtn,
      @NonNull View beauty4PhotoSb, @NonNull CameraStickerView beauty4Sticker,
      @NonNull BeautyEditView beautyEditView, @NonNull Button btnShowRect,
      @NonNull UCropView ivCropImage, @NonNull RecyclerView rvChooseColor,
      @NonNull TemplateRectView templateRectView) {
    this.rootView = rootView;
    this.beautify4PhotoRoot = beautify4PhotoRoot;
    this.beauty4ChangeStickerColor = beauty4ChangeStickerColor;
    this.beauty4PhotoActionBar = beauty4PhotoActionBar;
    this.beauty4PhotoCancelBtn = beauty4PhotoCancelBtn;
    this.beauty4PhotoPb = beauty4PhotoPb;
    this.beauty4PhotoSaveBtn = beauty4PhotoSaveBtn;
    this.beauty4PhotoSb = beauty4PhotoSb;
    this.beauty4Sticker = beauty4Sticker;
    this.beautyEditView = beautyEditView;
    this.btnShowRect = btnShowRect;
    this.ivCropImage = ivCropImage;
    this.rvChooseColor = rvChooseColor;
    this.templateRectView = templateRectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the layout root's layout_ attributes are not
   * turned into layout params.
   */
  @NonNull
  public static ActivityBeauty4PhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeauty4PhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root and not the parent,
    // which bind needs; a given parent only shapes the root's layout params, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_beauty_4_photo, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated root, not only one from inflate. It searches below rootView for
   * each id and throws rather than return a partial binding.
   */
  @NonNull
  public static ActivityBeauty4PhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before a missing child can be reported.
      ConstraintLayout beautify4PhotoRoot = (ConstraintLayout) rootView;

      // Lookups run in this fixed order, so only the first absent view is named; e.g. if both the
      // save button and rvChooseColor are missing, id still holds R.id.beauty_4_photo_save_btn
      // when the block is left.
      id = R.id.beauty_4_change_sticker_color;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment, not with the missing-view error.
      LinearLayout beauty4ChangeStickerColor = ViewBindings.findChildViewById(rootView, id);
      if (beauty4ChangeStickerColor == null) {
        break missingId;
      }

      id = R.id.beauty_4_photo_action_bar;
      ConstraintLayout beauty4PhotoActionBar = ViewBindings.findChildViewById(rootView, id);
      if (beauty4PhotoActionBar == null) {
        break missingId;
      }

      id = R.id.beauty_4_photo_cancel_btn;
      PressTextView beauty4PhotoCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (beauty4PhotoCancelBtn == null) {
        break missingId;
      }

      id = R.id.beauty_4_photo_pb;
      AppMainProgressBar beauty4PhotoPb = ViewBindings.findChildViewById(rootView, id);
      if (beauty4PhotoPb == null) {
        break missingId;
      }

      id = R.id.beauty_4_photo_save_btn;
      PressTextView beauty4PhotoSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (beauty4PhotoSaveBtn == null) {
        break missingId;
      }

      id = R.id.beauty_4_photo_sb;
      View beauty4PhotoSb = ViewBindings.findChildViewById(rootView, id);
      if (beauty4PhotoSb == null) {
        break missingId;
      }

      id = R.id.beauty_4_sticker;
      CameraStickerView beauty4Sticker = ViewBindings.findChildViewById(rootView, id);
      if (beauty4Sticker == null) {
        break missingId;
      }

      id = R.id.beautyEditView;
      BeautyEditView beautyEditView = ViewBindings.findChildViewById(rootView, id);
      if (beautyEditView == null) {
        break missingId;
      }

      id = R.id.btnShowRect;
      Button btnShowRect = ViewBindings.findChildViewById(rootView, id);
      if (btnShowRect == null) {
        break missingId;
      }

      id = R.id.ivCropImage;
      UCropView ivCropImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCropImage == null) {
        break missingId;
      }

      id = R.id.rv_choose_color;
      RecyclerView rvChooseColor = ViewBindings.findChildViewById(rootView, id);
      if (rvChooseColor == null) {
        break missingId;
      }

      id = R.id.templateRectView;
      TemplateRectView templateRectView = ViewBindings.findChildViewById(rootView, id);
      if (templateRectView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, which is what the @NonNull fields
      // rely on.
      return new ActivityBeauty4PhotoBinding((ConstraintLayout) rootView, beautify4PhotoRoot,
          beauty4ChangeStickerColor, beauty4PhotoActionBar, beauty4PhotoCancelBtn,
          beauty4PhotoPb, beauty4PhotoSaveBtn, beauty4PhotoSb, beauty4Sticker, beautyEditView,
          btnShowRect, ivCropImage, rvChooseColor, templateRectView);
    }
    // id holds the value set just before the failed lookup; getResourceName turns it into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

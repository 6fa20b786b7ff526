/*
 * Binds the bravavan_home_upload_menu layout into a container the caller supplies and exposes its
 * background image and the diary and photo BravavanHomeUploadMenuItem entries. Here inflate adds
 * the layout's views straight into parent and binds parent itself, so getRoot returns the
 * container the caller passed in. bind reports the first view it cannot find by resource name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.BravavanHomeUploadMenuItem;

public final class BravavanHomeUploadMenuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bravavanHomeUploadMenuBg;

  @NonNull
  public final BravavanHomeUploadMenuItem bravavanMenuDiaryBtn;

  @NonNull
  public final BravavanHomeUploadMenuItem bravavanMenuPhotoBtn;

  private BravavanHomeUploadMenuBinding(@NonNull View rootView,
      @NonNull ImageView bravavanHomeUploadMenuBg,
      @NonNull BravavanHomeUploadMenuItem bravavanMenuDiaryBtn,
      @NonNull BravavanHomeUploadMenuItem bravavanMenuPhotoBtn) {
    this.rootView = rootView;
    this.bravavanHomeUploadMenuBg = bravavanHomeUploadMenuBg;
    this.bravavanMenuDiaryBtn = bravavanMenuDiaryBtn;
    this.bravavanMenuPhotoBtn = bravavanMenuPhotoBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BravavanHomeUploadMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs despite the annotation, so a null parent fails here with the message "parent"
    // before any inflation work.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent,
    // which is why bind then runs on parent rather than on a returned child.
    inflater.inflate(R.layout.bravavan_home_upload_menu, parent);
    return bind(parent);
  }

  @NonNull
  public static BravavanHomeUploadMenuBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still set to that view's ID, and the code after the block
    // turns that ID into the name shown in the message.
    missingId: {
      id = R.id.bravavan_home_upload_menu_bg;
      ImageView bravavanHomeUploadMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (bravavanHomeUploadMenuBg == null) {
        break missingId;
      }

      id = R.id.bravavan_menu_diary_btn;
      BravavanHomeUploadMenuItem bravavanMenuDiaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (bravavanMenuDiaryBtn == null) {
        break missingId;
      }

      id = R.id.bravavan_menu_photo_btn;
      BravavanHomeUploadMenuItem bravavanMenuPhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (bravavanMenuPhotoBtn == null) {
        break missingId;
      }

      return new BravavanHomeUploadMenuBinding(rootView, bravavanHomeUploadMenuBg,
          bravavanMenuDiaryBtn, bravavanMenuPhotoBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the layout_map_upload_tip layout after inflate attaches them to a required
 * parent, which becomes the binding's root. bind looks up three RoundImageViews, two LinearLayouts
 * and two TextViews by id in a fixed order. Each lookup first records its id, so when one returns
 * null the block is left and the message names exactly that view. The binding is constructed only
 * when all seven are present.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;

public final class LayoutMapUploadTipBinding implements ViewBinding {
  /**
   * After inflate this is the parent given by the caller, so getRoot returns the caller's view
   * group rather than a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundImageView ivPhoto1;

  @NonNull
  public final RoundImageView ivPhoto2;

  @NonNull
  public final RoundImageView ivPhoto3;

  @NonNull
  public final LinearLayout layoutPhotos;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView tvFirstTip;

  @NonNull
  public final TextView tvUploading;

  private LayoutMapUploadTipBinding(@NonNull View rootView, @NonNull RoundImageView ivPhoto1,
      @NonNull RoundImageView ivPhoto2, @NonNull RoundImageView ivPhoto3,
      @NonNull LinearLayout layoutPhotos, @NonNull LinearLayout layoutTitle,
      @NonNull TextView tvFirstTip, @NonNull TextView tvUploading) {
    this.rootView = rootView;
    this.ivPhoto1 = ivPhoto1;
    this.ivPhoto2 = ivPhoto2;
    this.ivPhoto3 = ivPhoto3;
    this.layoutPhotos = layoutPhotos;
    this.layoutTitle = layoutTitle;
    this.tvFirstTip = tvFirstTip;
    this.tvUploading = tvUploading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapUploadTipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly because the annotation is not checked at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_map_upload_tip, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMapUploadTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPhoto1;
      // The typed local makes the generic lookup cast to RoundImageView; a view of another class
      // under this id throws ClassCastException instead of the missing-id error.
      RoundImageView ivPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto1 == null) {
        break missingId;
      }

      id = R.id.ivPhoto2;
      RoundImageView ivPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto2 == null) {
        break missingId;
      }

      id = R.id.ivPhoto3;
      RoundImageView ivPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto3 == null) {
        break missingId;
      }

      id = R.id.layoutPhotos;
      LinearLayout layoutPhotos = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhotos == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tvFirstTip;
      TextView tvFirstTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTip == null) {
        break missingId;
      }

      id = R.id.tvUploading;
      TextView tvUploading = ViewBindings.findChildViewById(rootView, id);
      if (tvUploading == null) {
        break missingId;
      }

      // All seven locals are non-null here, as the constructor's @NonNull parameters assume.
      return new LayoutMapUploadTipBinding(rootView, ivPhoto1, ivPhoto2, ivPhoto3, layoutPhotos,
          layoutTitle, tvFirstTip, tvUploading);
    }
    // For example, if only tvUploading were absent, id would be R.id.tvUploading and the message
    // would end with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

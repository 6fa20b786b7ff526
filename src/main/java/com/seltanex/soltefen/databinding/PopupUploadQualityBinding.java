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
 * Binding for popup_upload_quality, the upload-quality chooser: rowLayout (FHD, radio imageThumb)
 * and footerLayout (original, radio imageBadge, caption captionText), each with its "default"
 * badge, plus the VIP Plus icon on the original row.
 */
public final class PopupUploadQualityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final ImageView imageThumb;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView uploadQualityFhdDefault;

  @NonNull
  public final TextView uploadQualityOriginalDefault;

  @NonNull
  public final ImageView uploadQualityOriginalVipPlusIcon;

  private PopupUploadQualityBinding(@NonNull LinearLayout rootView, @NonNull TextView captionText, @NonNull LinearLayout footerLayout, @NonNull ImageView imageBadge, @NonNull ImageView imageThumb, @NonNull LinearLayout rowLayout, @NonNull TextView uploadQualityFhdDefault, @NonNull TextView uploadQualityOriginalDefault, @NonNull ImageView uploadQualityOriginalVipPlusIcon) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.footerLayout = footerLayout;
    this.imageBadge = imageBadge;
    this.imageThumb = imageThumb;
    this.rowLayout = rowLayout;
    this.uploadQualityFhdDefault = uploadQualityFhdDefault;
    this.uploadQualityOriginalDefault = uploadQualityOriginalDefault;
    this.uploadQualityOriginalVipPlusIcon = uploadQualityOriginalVipPlusIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUploadQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUploadQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_upload_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUploadQualityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.image_badge;
      ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = R.id.image_thumb;
      ImageView imageThumb = ViewBindings.findChildViewById(rootView, id);
      if (imageThumb == null) {
        break missingId;
      }

      id = R.id.row_layout;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.upload_quality_fhd_default;
      TextView uploadQualityFhdDefault = ViewBindings.findChildViewById(rootView, id);
      if (uploadQualityFhdDefault == null) {
        break missingId;
      }

      id = R.id.upload_quality_original_default;
      TextView uploadQualityOriginalDefault = ViewBindings.findChildViewById(rootView, id);
      if (uploadQualityOriginalDefault == null) {
        break missingId;
      }

      id = R.id.upload_quality_original_vip_plus_icon;
      ImageView uploadQualityOriginalVipPlusIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadQualityOriginalVipPlusIcon == null) {
        break missingId;
      }

      return new PopupUploadQualityBinding((LinearLayout) rootView, captionText, footerLayout, imageBadge, imageThumb, rowLayout, uploadQualityFhdDefault, uploadQualityOriginalDefault, uploadQualityOriginalVipPlusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

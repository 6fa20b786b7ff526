package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * Binding for item_choose_sticker, one cell of the sticker chooser: a frame holding the PNG image,
 * the SVG web view, a loading spinner, the selection outline and a click cover, above the name.
 */
public final class ItemChooseStickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewItem;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final FrameLayout stickerDialogItem;

  @NonNull
  public final ProgressBar themeDialogItemPb;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vSelected;

  @NonNull
  public final WebView webviewItem;

  private ItemChooseStickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewItem, @NonNull ImageView ivCover, @NonNull FrameLayout stickerDialogItem, @NonNull ProgressBar themeDialogItemPb, @NonNull TextView tvName, @NonNull View vSelected, @NonNull WebView webviewItem) {
    this.rootView = rootView;
    this.imageViewItem = imageViewItem;
    this.ivCover = ivCover;
    this.stickerDialogItem = stickerDialogItem;
    this.themeDialogItemPb = themeDialogItemPb;
    this.tvName = tvName;
    this.vSelected = vSelected;
    this.webviewItem = webviewItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choose_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view_item;
      ImageView imageViewItem = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItem == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.sticker_dialog_item;
      FrameLayout stickerDialogItem = ViewBindings.findChildViewById(rootView, id);
      if (stickerDialogItem == null) {
        break missingId;
      }

      id = R.id.theme_dialog_item_pb;
      ProgressBar themeDialogItemPb = ViewBindings.findChildViewById(rootView, id);
      if (themeDialogItemPb == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_selected;
      View vSelected = ViewBindings.findChildViewById(rootView, id);
      if (vSelected == null) {
        break missingId;
      }

      id = R.id.webview_item;
      WebView webviewItem = ViewBindings.findChildViewById(rootView, id);
      if (webviewItem == null) {
        break missingId;
      }

      return new ItemChooseStickerBinding((LinearLayout) rootView, imageViewItem, ivCover, stickerDialogItem, themeDialogItemPb, tvName, vSelected, webviewItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

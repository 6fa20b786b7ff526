/*
 * Gives typed access to the photo_album_pdf_item_view layout: a LinearLayout root holding three
 * TextViews with IDs copy_link, open_in_web and url. inflate inflates the layout unattached,
 * optionally adds it to parent and passes the root to bind, which resolves the three views in that
 * order.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * A view binding for the {@code photo_album_pdf_item_view} layout resource file.
 */
public final class PhotoAlbumPdfItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyLink;

  @NonNull
  public final TextView openInWeb;

  @NonNull
  public final TextView url;

  private PhotoAlbumPdfItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView copyLink, @NonNull TextView openInWeb, @NonNull TextView url) {
    this.rootView = rootView;
    this.copyLink = copyLink;
    this.openInWeb = openInWeb;
    this.url = url;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumPdfItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumPdfItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its LayoutParams apply to the root, while attachToRoot false keeps the
    // returned view as the layout's own root for the cast in bind.
    View root = inflater.inflate(R.layout.photo_album_pdf_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumPdfItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here with id naming that view; e.g. if open_in_web is absent,
    // copy_link has already been found, url is never searched and the message names open_in_web.
    missingId: {
      id = R.id.copy_link;
      TextView copyLink = ViewBindings.findChildViewById(rootView, id);
      if (copyLink == null) {
        break missingId;
      }

      id = R.id.open_in_web;
      TextView openInWeb = ViewBindings.findChildViewById(rootView, id);
      if (openInWeb == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root of any type other than LinearLayout
      // throws ClassCastException here.
      return new PhotoAlbumPdfItemViewBinding((LinearLayout) rootView, copyLink, openInWeb, url);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

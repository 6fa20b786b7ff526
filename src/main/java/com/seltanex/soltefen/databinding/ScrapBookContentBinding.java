/*
 * Binds the scrapbook content layout: a RelativeLayout root holding a RelativeLayout under the id
 * imgProgressBar and a ProgressWebView. inflate creates the tree unattached, adds it to parent
 * when asked, and hands the root to bind. bind looks up both children in order and throws
 * NullPointerException naming the first missing one.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.webview.ProgressWebView;

public final class ScrapBookContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout imgProgressBar;

  @NonNull
  public final ProgressWebView webView;

  private ScrapBookContentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout imgProgressBar, @NonNull ProgressWebView webView) {
    this.rootView = rootView;
    this.imgProgressBar = imgProgressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrapBookContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrapBookContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation so bind receives the layout root; attachToParent true
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.scrap_book_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrapBookContentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the message after the block names whichever view was absent.
    missingId: {
      id = R.id.imgProgressBar;
      RelativeLayout imgProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (imgProgressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      ProgressWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ScrapBookContentBinding((RelativeLayout) rootView, imgProgressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

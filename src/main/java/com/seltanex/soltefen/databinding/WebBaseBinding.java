/*
 * Binds the web page layout: its ConstraintLayout root, a progress bar, two ViewStubs and a
 * ProgressWebView. bind casts the root first and exposes it twice, as getRoot and as activityRoot.
 * It then finds progress, web_base_feedbackVS, web_timeoutVS and web_view in that order, throwing
 * a NullPointerException named after the first id it cannot find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.webview.ProgressWebView;

public final class WebBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityRoot;

  @NonNull
  public final AppMainProgressBar progress;

  /**
   * Held as ViewStub, so bind must run before this stub inflates. An inflated ViewStub removes
   * itself from its parent, so the lookup by this id would then fail.
   */
  @NonNull
  public final ViewStub webBaseFeedbackVS;

  @NonNull
  public final ViewStub webTimeoutVS;

  @NonNull
  public final ProgressWebView webView;

  private WebBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityRoot, @NonNull AppMainProgressBar progress,
      @NonNull ViewStub webBaseFeedbackVS, @NonNull ViewStub webTimeoutVS,
      @NonNull ProgressWebView webView) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.progress = progress;
    this.webBaseFeedbackVS = webBaseFeedbackVS;
    this.webTimeoutVS = webTimeoutVS;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // As in the other bindings, parent lends only layout params here. Attaching happens through
    // addView, so that bind gets the layout's ConstraintLayout root.
    View root = inflater.inflate(R.layout.web_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebBaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Casting first means a root of another type throws ClassCastException before any child is
      // checked. activityRoot and rootView end up as the same object.
      ConstraintLayout activityRoot = (ConstraintLayout) rootView;
      id = R.id.progress;
      AppMainProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.web_base_feedbackVS;
      ViewStub webBaseFeedbackVS = ViewBindings.findChildViewById(rootView, id);
      if (webBaseFeedbackVS == null) {
        break missingId;
      }

      id = R.id.web_timeoutVS;
      ViewStub webTimeoutVS = ViewBindings.findChildViewById(rootView, id);
      if (webTimeoutVS == null) {
        break missingId;
      }

      id = R.id.web_view;
      ProgressWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebBaseBinding((ConstraintLayout) rootView, activityRoot, progress,
          webBaseFeedbackVS, webTimeoutVS, webView);
    }
    // For example, if both stubs are missing, id still holds R.id.web_base_feedbackVS, since that
    // lookup comes first, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the emergency_recovery_main layout, a LinearLayout root holding six required children, one
 * a ProgressWebView and two PressTextView from the widgets packages. inflate loads the layout and
 * forwards its root to bind. bind resolves the six ids in order and either constructs the object
 * or throws a NullPointerException naming the first id not found below the root.
 */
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
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.webview.ProgressWebView;

public final class EmergencyRecoveryMainBinding implements ViewBinding {
  /**
   * Same view that bind received; getRoot exposes it so a caller can set it as content or add it
   * to a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emergencyRecoveryMainCancelBtn;

  @NonNull
  public final TextView emergencyRecoveryMainDescribe;

  @NonNull
  public final PressTextView emergencyRecoveryMainDownloadApp;

  @NonNull
  public final ImageView emergencyRecoveryMainFixIcon;

  @NonNull
  public final PressTextView emergencyRecoveryMainOKBtn;

  /**
   * Typed as ProgressWebView, so the view under emergency_recovery_main_webView must be that class
   * or a subclass for bind's assignment to succeed.
   */
  @NonNull
  public final ProgressWebView emergencyRecoveryMainWebView;

  private EmergencyRecoveryMainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emergencyRecoveryMainCancelBtn,
      @NonNull TextView emergencyRecoveryMainDescribe,
      @NonNull PressTextView emergencyRecoveryMainDownloadApp,
      @NonNull ImageView emergencyRecoveryMainFixIcon,
      @NonNull PressTextView emergencyRecoveryMainOKBtn,
      @NonNull ProgressWebView emergencyRecoveryMainWebView) {
    this.rootView = rootView;
    this.emergencyRecoveryMainCancelBtn = emergencyRecoveryMainCancelBtn;
    this.emergencyRecoveryMainDescribe = emergencyRecoveryMainDescribe;
    this.emergencyRecoveryMainDownloadApp = emergencyRecoveryMainDownloadApp;
    this.emergencyRecoveryMainFixIcon = emergencyRecoveryMainFixIcon;
    this.emergencyRecoveryMainOKBtn = emergencyRecoveryMainOKBtn;
    this.emergencyRecoveryMainWebView = emergencyRecoveryMainWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmergencyRecoveryMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmergencyRecoveryMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emergency_recovery_main, parent, false);
    // When attachToParent is true, parent is required to be non-null, and the root is added before
    // bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmergencyRecoveryMainBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run cancelBtn, describe, downloadApp, fixIcon, OKBtn, webView; if the root lacks
    // both fixIcon and webView, only emergency_recovery_main_fixIcon is reported, because the
    // break happens at the first null.
    missingId: {
      id = R.id.emergency_recovery_main_cancelBtn;
      TextView emergencyRecoveryMainCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (emergencyRecoveryMainCancelBtn == null) {
        break missingId;
      }

      id = R.id.emergency_recovery_main_describe;
      TextView emergencyRecoveryMainDescribe = ViewBindings.findChildViewById(rootView, id);
      if (emergencyRecoveryMainDescribe == null) {
        break missingId;
      }

      id = R.id.emergency_recovery_main_downloadApp;
      PressTextView emergencyRecoveryMainDownloadApp = ViewBindings.findChildViewById(rootView, id);
      if (emergencyRecoveryMainDownloadApp == null) {
        break missingId;
      }

      id = R.id.emergency_recovery_main_fixIcon;
      ImageView emergencyRecoveryMainFixIcon = ViewBindings.findChildViewById(rootView, id);
      if (emergencyRecoveryMainFixIcon == null) {
        break missingId;
      }

      id = R.id.emergency_recovery_main_OKBtn;
      PressTextView emergencyRecoveryMainOKBtn = ViewBindings.findChildViewById(rootView, id);
      if (emergencyRecoveryMainOKBtn == null) {
        break missingId;
      }

      id = R.id.emergency_recovery_main_webView;
      ProgressWebView emergencyRecoveryMainWebView = ViewBindings.findChildViewById(rootView, id);
      if (emergencyRecoveryMainWebView == null) {
        break missingId;
      }

      // Reached only when all six lookups are non-null; casting the root to LinearLayout can still
      // throw ClassCastException if the layout's root element differs.
      return new EmergencyRecoveryMainBinding((LinearLayout) rootView,
          emergencyRecoveryMainCancelBtn, emergencyRecoveryMainDescribe,
          emergencyRecoveryMainDownloadApp, emergencyRecoveryMainFixIcon,
          emergencyRecoveryMainOKBtn, emergencyRecoveryMainWebView);
    }
    // Turns the stored int id back into its resource name so the message shows which view was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

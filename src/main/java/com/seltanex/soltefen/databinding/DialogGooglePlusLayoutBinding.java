/*
 * Gives typed access to the views of the dialog_google_plus_layout resource. Both inflate
 * overloads build the view tree and pass it to bind. bind finds each required child by ID and
 * either throws on the first absent one or returns a holder whose fields never change. getRoot
 * hands back the top LinearLayout for the caller to show.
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

public final class DialogGooglePlusLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView googlePlayRateBtn;

  @NonNull
  public final ImageView googlePlayRateIv;

  @NonNull
  public final TextView googlePlayRateTv;

  /**
   * This view is not looked up: bind casts the root itself, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout layout;

  private DialogGooglePlusLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView googlePlayRateBtn, @NonNull ImageView googlePlayRateIv,
      @NonNull TextView googlePlayRateTv, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.googlePlayRateBtn = googlePlayRateBtn;
    this.googlePlayRateIv = googlePlayRateIv;
    this.googlePlayRateTv = googlePlayRateTv;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGooglePlusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGooglePlusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so attachToParent true with a null parent fails there
    // with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_google_plus_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGooglePlusLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is set before its lookup, so a break leaves id naming the view that was absent. When
    // several are absent, the first in this order (button, image, text) is reported.
    missingId: {
      id = R.id.google_play_rate_btn;
      TextView googlePlayRateBtn = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayRateBtn == null) {
        break missingId;
      }

      id = R.id.google_play_rate_iv;
      ImageView googlePlayRateIv = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayRateIv == null) {
        break missingId;
      }

      id = R.id.google_play_rate_tv;
      TextView googlePlayRateTv = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayRateTv == null) {
        break missingId;
      }

      LinearLayout layout = (LinearLayout) rootView;

      return new DialogGooglePlusLayoutBinding((LinearLayout) rootView, googlePlayRateBtn,
          googlePlayRateIv, googlePlayRateTv, layout);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the privacy_bar layout: five image views, the first typed as
 * AppCompatImageView, a text view and the LinearLayout root. bind resolves the five images and the
 * text by id and fills privacyBarRoot with the root itself. It builds the holder only if every
 * child was found, and the inflate overloads create the tree and delegate to bind.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class PrivacyBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the view under privacy_bar_iv0 must be
   * that class or a subclass, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView privacyBarIv0;

  @NonNull
  public final ImageView privacyBarIv1;

  @NonNull
  public final ImageView privacyBarIv2;

  @NonNull
  public final ImageView privacyBarIv3;

  @NonNull
  public final ImageView privacyBarIv4;

  /**
   * The root LinearLayout itself, the same instance getRoot returns, not a child found by id.
   */
  @NonNull
  public final LinearLayout privacyBarRoot;

  @NonNull
  public final TextView privacyBarTv;

  private PrivacyBarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView privacyBarIv0, @NonNull ImageView privacyBarIv1,
      @NonNull ImageView privacyBarIv2, @NonNull ImageView privacyBarIv3,
      @NonNull ImageView privacyBarIv4, @NonNull LinearLayout privacyBarRoot,
      @NonNull TextView privacyBarTv) {
    this.rootView = rootView;
    this.privacyBarIv0 = privacyBarIv0;
    this.privacyBarIv1 = privacyBarIv1;
    this.privacyBarIv2 = privacyBarIv2;
    this.privacyBarIv3 = privacyBarIv3;
    this.privacyBarIv4 = privacyBarIv4;
    this.privacyBarRoot = privacyBarRoot;
    this.privacyBarTv = privacyBarTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, not parent. A true
    // attachToParent then adds it manually, which needs a non-null parent.
    View root = inflater.inflate(R.layout.privacy_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go iv0 through iv4 and then the text. id is set ahead of each, so a break leaves it
    // on the first view not found.
    missingId: {
      id = R.id.privacy_bar_iv0;
      AppCompatImageView privacyBarIv0 = ViewBindings.findChildViewById(rootView, id);
      if (privacyBarIv0 == null) {
        break missingId;
      }

      id = R.id.privacy_bar_iv1;
      ImageView privacyBarIv1 = ViewBindings.findChildViewById(rootView, id);
      if (privacyBarIv1 == null) {
        break missingId;
      }

      id = R.id.privacy_bar_iv2;
      ImageView privacyBarIv2 = ViewBindings.findChildViewById(rootView, id);
      if (privacyBarIv2 == null) {
        break missingId;
      }

      id = R.id.privacy_bar_iv3;
      ImageView privacyBarIv3 = ViewBindings.findChildViewById(rootView, id);
      if (privacyBarIv3 == null) {
        break missingId;
      }

      id = R.id.privacy_bar_iv4;
      ImageView privacyBarIv4 = ViewBindings.findChildViewById(rootView, id);
      if (privacyBarIv4 == null) {
        break missingId;
      }

      // Taken from rootView directly, so no null check is needed. The cast fails with
      // ClassCastException when the root is not a LinearLayout, before privacy_bar_tv is searched.
      LinearLayout privacyBarRoot = (LinearLayout) rootView;

      id = R.id.privacy_bar_tv;
      TextView privacyBarTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyBarTv == null) {
        break missingId;
      }

      return new PrivacyBarBinding((LinearLayout) rootView, privacyBarIv0, privacyBarIv1,
          privacyBarIv2, privacyBarIv3, privacyBarIv4, privacyBarRoot, privacyBarTv);
    }
    // Only reached by break, with id on the missing view, so the message ends in
    // id/privacy_bar_iv3 when that image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

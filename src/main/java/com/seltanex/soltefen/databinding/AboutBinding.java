/*
 * Holds typed references to the nine views of the about layout under a LinearLayout root: five
 * text views, two buttons typed as TextView and two images. Both inflate methods inflate this
 * layout and pass the root to bind, as can callers holding an existing tree. bind looks up each id
 * in turn and throws on the first one it cannot find. A returned binding therefore has no null
 * fields.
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

public final class AboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutCannel;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView tvAboutUsRight;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUsePolicy;

  @NonNull
  public final TextView tvVersion;

  private AboutBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutCannel,
      @NonNull TextView btnUpdate, @NonNull ImageView imgIcon, @NonNull ImageView imgLogo,
      @NonNull TextView tvAboutUsRight, @NonNull TextView tvNewVersion,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUsePolicy,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.aboutCannel = aboutCannel;
    this.btnUpdate = btnUpdate;
    this.imgIcon = imgIcon;
    this.imgLogo = imgLogo;
    this.tvAboutUsRight = tvAboutUsRight;
    this.tvNewVersion = tvNewVersion;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUsePolicy = tvUsePolicy;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to build layout parameters here. Attaching is a separate addView
    // step that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, control leaves this block with id still set to the failed view's id. The
    // error path relies on that value.
    missingId: {
      // The resource ids about_cannel and tv_about_us_right use underscores, while their fields
      // are camel case. A missing aboutCannel is therefore reported under about_cannel, not under
      // the field name.
      id = R.id.about_cannel;
      TextView aboutCannel = ViewBindings.findChildViewById(rootView, id);
      if (aboutCannel == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      // btnUpdate is looked up and stored as a TextView, so the layout must use a TextView or a
      // subclass for this id.
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tv_about_us_right;
      TextView tvAboutUsRight = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUsRight == null) {
        break missingId;
      }

      id = R.id.tvNewVersion;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvUsePolicy;
      TextView tvUsePolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvUsePolicy == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // All nine views were found. The cast requires a LinearLayout root and throws
      // ClassCastException for any other type.
      return new AboutBinding((LinearLayout) rootView, aboutCannel, btnUpdate, imgIcon, imgLogo,
          tvAboutUsRight, tvNewVersion, tvPrivacyPolicy, tvUsePolicy, tvVersion);
    }
    // The resource name of the stored id makes the message readable. If tvUsePolicy is missing,
    // for example, it names the tvUsePolicy resource instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

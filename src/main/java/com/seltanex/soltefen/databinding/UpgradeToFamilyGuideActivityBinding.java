/*
 * Binds the upgrade_to_family_guide_activity layout: a ScrollView root with a PressTextView and an
 * ImageView, both required. The inflate overloads feed the inflated root to bind. bind looks up
 * the button, then the image; on the first miss it leaves the labeled block and throws with that
 * id's resource name, otherwise it builds the binding.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class UpgradeToFamilyGuideActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PressTextView upgradeToFamilyGuideBtn;

  @NonNull
  public final ImageView upgradeToFamilyGuideIv;

  private UpgradeToFamilyGuideActivityBinding(@NonNull ScrollView rootView,
      @NonNull PressTextView upgradeToFamilyGuideBtn, @NonNull ImageView upgradeToFamilyGuideIv) {
    this.rootView = rootView;
    this.upgradeToFamilyGuideBtn = upgradeToFamilyGuideBtn;
    this.upgradeToFamilyGuideIv = upgradeToFamilyGuideIv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeToFamilyGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeToFamilyGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate's return value as the ScrollView root rather than the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.upgrade_to_family_guide_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeToFamilyGuideActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the last attempted lookup, so after a break it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.upgrade_to_family_guide_btn;
      PressTextView upgradeToFamilyGuideBtn = ViewBindings.findChildViewById(rootView, id);
      if (upgradeToFamilyGuideBtn == null) {
        break missingId;
      }

      // Checked second, so when both views are absent the exception names the button's id.
      id = R.id.upgrade_to_family_guide_iv;
      ImageView upgradeToFamilyGuideIv = ViewBindings.findChildViewById(rootView, id);
      if (upgradeToFamilyGuideIv == null) {
        break missingId;
      }

      // The ScrollView cast happens only after both children are found; a root of another type
      // throws ClassCastException here.
      return new UpgradeToFamilyGuideActivityBinding((ScrollView) rootView, upgradeToFamilyGuideBtn,
          upgradeToFamilyGuideIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

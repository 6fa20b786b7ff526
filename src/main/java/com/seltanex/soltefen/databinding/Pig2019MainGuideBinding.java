/*
 * Binds the pig_2019_main_guide layout, whose only bound view is its LinearLayout root. inflate
 * creates the tree unattached, adds it to the parent only when asked, and then calls bind. bind
 * does no child lookups and just wraps the root.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class Pig2019MainGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pig2019MainGuide;

  private Pig2019MainGuideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pig2019MainGuide) {
    this.rootView = rootView;
    this.pig2019MainGuide = pig2019MainGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pig2019MainGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pig2019MainGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pig_2019_main_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pig2019MainGuideBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this explicit check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the bound view, so both fields refer to the same LinearLayout; a root of
    // any other type throws ClassCastException.
    LinearLayout pig2019MainGuide = (LinearLayout) rootView;

    return new Pig2019MainGuideBinding((LinearLayout) rootView, pig2019MainGuide);
  }
}

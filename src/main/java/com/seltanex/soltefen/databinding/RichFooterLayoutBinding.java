/*
 * Binds the footer layout, whose root element is itself a RichFooterFillLayout, so no child
 * lookups are needed. inflate builds the tree detached, optionally adds it to a parent, and then
 * calls bind. bind casts the root, so getRoot and richFooterFillLayout return the same view.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichFooterFillLayout;

public final class RichFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final RichFooterFillLayout rootView;

  /**
   * The same instance as rootView, exposed under its own name.
   */
  @NonNull
  public final RichFooterFillLayout richFooterFillLayout;

  private RichFooterLayoutBinding(@NonNull RichFooterFillLayout rootView,
      @NonNull RichFooterFillLayout richFooterFillLayout) {
    this.rootView = rootView;
    this.richFooterFillLayout = richFooterFillLayout;
  }

  @Override
  @NonNull
  public RichFooterFillLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated RichFooterFillLayout rather than the parent.
    View root = inflater.inflate(R.layout.rich_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichFooterLayoutBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the missing-id path, since there are no child ids to
    // report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a RichFooterFillLayout.
    RichFooterFillLayout richFooterFillLayout = (RichFooterFillLayout) rootView;

    return new RichFooterLayoutBinding((RichFooterFillLayout) rootView, richFooterFillLayout);
  }
}

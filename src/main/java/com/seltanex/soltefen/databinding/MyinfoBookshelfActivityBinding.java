/*
 * Wraps the myinfo_bookshelf_activity layout, whose root is a FrameLayout exposed both as rootView
 * and as frameLayout, so bind performs no child lookups. inflate creates the tree detached,
 * attaches it only on request, and then binds the root.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class MyinfoBookshelfActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  private MyinfoBookshelfActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyinfoBookshelfActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyinfoBookshelfActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.myinfo_bookshelf_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyinfoBookshelfActivityBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so a null argument is caught here with a
    // NullPointerException named "rootView" rather than failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout. Both fields then reference this
    // single view.
    FrameLayout frameLayout = (FrameLayout) rootView;

    return new MyinfoBookshelfActivityBinding((FrameLayout) rootView, frameLayout);
  }
}

/*
 * Binds loading_splash, a FrameLayout holding two ViewStubs. bind casts the root once up front and
 * exposes it twice, through getRoot and through loadingLaunchShowRoot, then requires both stubs by
 * id. The stubs are bound uninflated, so inflating either one is left to callers.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class LoadingSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always the same object as rootView, since bind fills both from the view it is given.
   */
  @NonNull
  public final FrameLayout loadingLaunchShowRoot;

  @NonNull
  public final ViewStub vsLoadingSplashAnim;

  @NonNull
  public final ViewStub vsLoadingSplashDefault;

  private LoadingSplashBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadingLaunchShowRoot, @NonNull ViewStub vsLoadingSplashAnim,
      @NonNull ViewStub vsLoadingSplashDefault) {
    this.rootView = rootView;
    this.loadingLaunchShowRoot = loadingLaunchShowRoot;
    this.vsLoadingSplashAnim = vsLoadingSplashAnim;
    this.vsLoadingSplashDefault = vsLoadingSplashDefault;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingSplashBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException even when both stubs exist.
    FrameLayout loadingLaunchShowRoot = (FrameLayout) rootView;

    int id;
    // vsLoadingSplashAnim is checked first, so when both stubs are absent only its id appears in
    // the message.
    missingId: {
      id = R.id.vsLoadingSplashAnim;
      ViewStub vsLoadingSplashAnim = ViewBindings.findChildViewById(rootView, id);
      if (vsLoadingSplashAnim == null) {
        break missingId;
      }

      id = R.id.vsLoadingSplashDefault;
      ViewStub vsLoadingSplashDefault = ViewBindings.findChildViewById(rootView, id);
      if (vsLoadingSplashDefault == null) {
        break missingId;
      }

      // The second cast repeats the first on the same view and cannot fail once the first has
      // passed.
      return new LoadingSplashBinding((FrameLayout) rootView, loadingLaunchShowRoot,
          vsLoadingSplashAnim, vsLoadingSplashDefault);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

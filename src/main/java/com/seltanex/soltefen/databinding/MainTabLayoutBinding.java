/*
 * Wraps a layout whose single element is a GifMenuImageView, so the root and the only named view
 * are the same object. inflate creates it and hands it to bind, which casts the root instead of
 * searching for children.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.pig2019.widgets.GifMenuImageView;

/**
 * The binding class for the "main_tab_layout" layout file.
 */
@SuppressWarnings("all")
public final class MainTabLayoutBinding implements ViewBinding {
  @NonNull
  private final GifMenuImageView rootView;

  /**
   * Refers to the same instance as rootView, so either field reaches the same view.
   */
  @NonNull
  public final GifMenuImageView mainTabGifMenu;

  private MainTabLayoutBinding(@NonNull GifMenuImageView rootView,
      @NonNull GifMenuImageView mainTabGifMenu) {
    this.rootView = rootView;
    this.mainTabGifMenu = mainTabGifMenu;
  }

  @Override
  @NonNull
  public GifMenuImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child lookup is done here. A null rootView throws NullPointerException("rootView"), and a
   * root of any other type throws ClassCastException at the cast.
   */
  @NonNull
  public static MainTabLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GifMenuImageView mainTabGifMenu = (GifMenuImageView) rootView;

    return new MainTabLayoutBinding((GifMenuImageView) rootView, mainTabGifMenu);
  }
}

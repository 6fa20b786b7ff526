package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;
import com.noober.background.view.BLImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class BeautyStickerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLImageView btnScroll;

  @NonNull
  public final ConstraintLayout clTab;

  /**
   * Same instance as rootView; bind fills it from the root itself rather than from a child lookup,
   * so it can never be a different view.
   */
  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPagerScroll viewPager;

  private BeautyStickerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLImageView btnScroll, @NonNull ConstraintLayout clTab,
      @NonNull ConstraintLayout mRootView, @NonNull MagicIndicator tabLayout,
      @NonNull ViewPagerScroll viewPager) {
    this.rootView = rootView;
    this.btnScroll = btnScroll;
    this.clTab = clTab;
    this.mRootView = mRootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeautyStickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeautyStickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beauty_sticker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeautyStickerFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      BLImageView btnScroll = ViewBindings.findChildViewById(rootView, R.id.btnScroll);
      if (btnScroll == null) {
        id = R.id.btnScroll;
        break missingId;
      }

      ConstraintLayout clTab = ViewBindings.findChildViewById(rootView, R.id.clTab);
      if (clTab == null) {
        id = R.id.clTab;
        break missingId;
      }

      // This cast runs only after btnScroll and clTab are found, so a root of the wrong type is
      // reported here as ClassCastException, not as a missing id.
      ConstraintLayout root = (ConstraintLayout) rootView;

      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
      if (tabLayout == null) {
        id = R.id.tab_layout;
        break missingId;
      }

      ViewPagerScroll viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
      if (viewPager == null) {
        id = R.id.view_pager;
        break missingId;
      }

      return new BeautyStickerFragmentBinding((ConstraintLayout) rootView, btnScroll, clTab, root,
          tabLayout, viewPager);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.pig_2019_main_activity, whose root is a FrameLayout, to fifteen typed child
 * fields. inflate builds the tree and hands the root to bind, which resolves each child by ID in a
 * fixed order and constructs the binding only when all are present. Several fields use
 * app-specific classes: DrawerLayout and ViewPagerScroll from the app's widgets package, and
 * PigAlbumNavBar. The layout must therefore declare those exact classes under the matching IDs.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.pig2019.timeline.PigAlbumNavBar;
import com.seltanex.soltefen.widgets.DrawerLayout.DrawerLayout;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;

public final class Pig2019MainActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dialogFragment;

  @NonNull
  public final View divideView;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ConstraintLayout layoutBottomBar;

  @NonNull
  public final FrameLayout layoutDrawer;

  @NonNull
  public final ConstraintLayout layoutRoot;

  /**
   * This DrawerLayout is the class from the app's widgets.DrawerLayout package, not the AndroidX
   * one, so the view under main_drawer_layout must be that class.
   */
  @NonNull
  public final DrawerLayout mainDrawerLayout;

  @NonNull
  public final TextView mice2020AiStateDebug;

  @NonNull
  public final PigAlbumNavBar pig2019AlbumNavBar;

  @NonNull
  public final TabLayout pig2019MainTab;

  @NonNull
  public final ViewPagerScroll pig2019Vp;

  @NonNull
  public final Space space;

  /**
   * Holds the ViewStub found at bind time; once inflated, a ViewStub removes itself from its
   * parent, so this field then refers to a detached stub rather than the inflated content.
   */
  @NonNull
  public final ViewStub stubPermission;

  @NonNull
  public final TextView tvBadge1;

  @NonNull
  public final View vBadge2;

  private Pig2019MainActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogFragment, @NonNull View divideView, @NonNull ImageView ivBlur,
      @NonNull ConstraintLayout layoutBottomBar, @NonNull FrameLayout layoutDrawer,
      @NonNull ConstraintLayout layoutRoot, @NonNull DrawerLayout mainDrawerLayout,
      @NonNull TextView mice2020AiStateDebug, @NonNull PigAlbumNavBar pig2019AlbumNavBar,
      @NonNull TabLayout pig2019MainTab, @NonNull ViewPagerScroll pig2019Vp, @NonNull Space space,
      @NonNull ViewStub stubPermission, @NonNull TextView tvBadge1, @NonNull View vBadge2) {
    this.rootView = rootView;
    this.dialogFragment = dialogFragment;
    this.divideView = divideView;
    this.ivBlur = ivBlur;
    this.layoutBottomBar = layoutBottomBar;
    this.layoutDrawer = layoutDrawer;
    this.layoutRoot = layoutRoot;
    this.mainDrawerLayout = mainDrawerLayout;
    this.mice2020AiStateDebug = mice2020AiStateDebug;
    this.pig2019AlbumNavBar = pig2019AlbumNavBar;
    this.pig2019MainTab = pig2019MainTab;
    this.pig2019Vp = pig2019Vp;
    this.space = space;
    this.stubPermission = stubPermission;
    this.tvBadge1 = tvBadge1;
    this.vBadge2 = vBadge2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pig2019MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pig2019MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; attaching is done explicitly below and then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.pig_2019_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pig2019MainActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // id tracks the current lookup; if pig_2019_vp were missing, the ten earlier lookups
      // succeed, the break leaves id = R.id.pig_2019_vp, and that name is reported.
      id = R.id.dialog_fragment;
      FrameLayout dialogFragment = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragment == null) {
        break missingId;
      }

      id = R.id.divide_view;
      View divideView = ViewBindings.findChildViewById(rootView, id);
      if (divideView == null) {
        break missingId;
      }

      id = R.id.iv_blur;
      ImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      // IDs here mix camelCase (layoutBottomBar, layoutRoot, tvBadge1, vBadge2) with snake_case,
      // and each constant must match the layout's android:id spelling exactly.
      id = R.id.layoutBottomBar;
      ConstraintLayout layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.layout_drawer;
      FrameLayout layoutDrawer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrawer == null) {
        break missingId;
      }

      id = R.id.layoutRoot;
      ConstraintLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      // Returned as the app's DrawerLayout; a view of another class under this ID fails with
      // ClassCastException at this assignment rather than with the missing-view error.
      id = R.id.main_drawer_layout;
      DrawerLayout mainDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainDrawerLayout == null) {
        break missingId;
      }

      id = R.id.mice_2020_ai_state_debug;
      TextView mice2020AiStateDebug = ViewBindings.findChildViewById(rootView, id);
      if (mice2020AiStateDebug == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_nav_bar;
      PigAlbumNavBar pig2019AlbumNavBar = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumNavBar == null) {
        break missingId;
      }

      id = R.id.pig_2019_main_tab;
      TabLayout pig2019MainTab = ViewBindings.findChildViewById(rootView, id);
      if (pig2019MainTab == null) {
        break missingId;
      }

      id = R.id.pig_2019_vp;
      ViewPagerScroll pig2019Vp = ViewBindings.findChildViewById(rootView, id);
      if (pig2019Vp == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Found only while the stub is still in the tree, that is, before anything inflates it.
      id = R.id.stub_permission;
      ViewStub stubPermission = ViewBindings.findChildViewById(rootView, id);
      if (stubPermission == null) {
        break missingId;
      }

      id = R.id.tvBadge1;
      TextView tvBadge1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge1 == null) {
        break missingId;
      }

      id = R.id.vBadge2;
      View vBadge2 = ViewBindings.findChildViewById(rootView, id);
      if (vBadge2 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all fifteen lookups succeed; a different root
      // type throws ClassCastException here.
      return new Pig2019MainActivityBinding((FrameLayout) rootView, dialogFragment, divideView,
          ivBlur, layoutBottomBar, layoutDrawer, layoutRoot, mainDrawerLayout, mice2020AiStateDebug,
          pig2019AlbumNavBar, pig2019MainTab, pig2019Vp, space, stubPermission, tvBadge1, vBadge2);
    }
    // Builds the message from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

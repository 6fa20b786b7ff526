/*
 * Butter Knife binding for Pig2019MainActivity. The constructor looks up ten required views in the
 * source view and assigns them to the activity's fields, and unbind nulls those same fields.
 * Utils.findRequiredViewAsType throws when an id is absent or the view has another type, so the
 * layout ids and field types must stay in step. Each binding instance can unbind only once.
 */
package com.seltanex.soltefen.views.pig2019.home;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.pig2019.timeline.PigAlbumNavBar;
import com.seltanex.soltefen.views.pig2019.widgets.TabBookTipAnimView;
import com.seltanex.soltefen.widgets.DrawerLayout.DrawerLayout;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;

public class Pig2019MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  public Pig2019MainActivity target;

  /**
   * Must run on the main thread. A missing or mistyped view throws here, so a layout mismatch
   * fails at bind time rather than on first use.
   */
  @UiThread
  public Pig2019MainActivity_ViewBinding(Pig2019MainActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
    // The field holds the ViewStub itself, not whatever layout the stub later inflates.
    target.stubPermission = Utils.findRequiredViewAsType(source, R.id.stub_permission, "field 'stubPermission'", ViewStub.class);
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.ivBlur, "field 'ivBlur'", ImageView.class);
    target.mNavBar = Utils.findRequiredViewAsType(source, R.id.mNavBar, "field 'mNavBar'", PigAlbumNavBar.class);
    target.mainDrawerLayout = Utils.findRequiredViewAsType(source, R.id.mainDrawerLayout, "field 'mainDrawerLayout'", DrawerLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mVP = Utils.findRequiredViewAsType(source, R.id.mVP, "field 'mVP'", ViewPagerScroll.class);
    target.layoutBottomBar = Utils.findRequiredViewAsType(source, R.id.layoutBottomBar, "field 'layoutBottomBar'", ViewGroup.class);
    target.tabTipAnimView = Utils.findRequiredViewAsType(source, R.id.tabTipAnimView, "field 'tabTipAnimView'", TabBookTipAnimView.class);
    target.startDrawer = Utils.findRequiredViewAsType(source, R.id.start_drawer, "field 'startDrawer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    Pig2019MainActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no references to these views.
    target.rootLayout = null;
    target.stubPermission = null;
    target.ivBlur = null;
    target.mNavBar = null;
    target.mainDrawerLayout = null;
    target.mTabLayout = null;
    target.mVP = null;
    target.layoutBottomBar = null;
    target.tabTipAnimView = null;
    target.startDrawer = null;
  }
}

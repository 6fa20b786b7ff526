/*
 * Binds HeightAndWeightMainActivity's tab layout and pager fields. The constructor first lets the
 * superclass bind its views, then looks up both ids in the source view, which is the window's
 * decor view by default. unbind clears both fields before the superclass unbinds.
 */
package com.seltanex.soltefen.views.baby.HeightAndWeight;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class HeightAndWeightMainActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private HeightAndWeightMainActivity target;

  @UiThread
  public HeightAndWeightMainActivity_ViewBinding(HeightAndWeightMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeightAndWeightMainActivity_ViewBinding(HeightAndWeightMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, naming the field in
    // the message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HeightAndWeightMainActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}

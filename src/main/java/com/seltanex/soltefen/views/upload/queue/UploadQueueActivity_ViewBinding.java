/*
 * Binds the activity's tabLayout and viewPager views to its fields, on top of the toolbar bindings
 * of the parent binding class, and clears them again in unbind. findRequiredViewAsType throws if a
 * view is missing or has another type, so the layout must contain both ids.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class UploadQueueActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private UploadQueueActivity target;

  public UploadQueueActivity_ViewBinding(UploadQueueActivity target) {
    // Without an explicit root view, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UploadQueueActivity_ViewBinding(UploadQueueActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UploadQueueActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}

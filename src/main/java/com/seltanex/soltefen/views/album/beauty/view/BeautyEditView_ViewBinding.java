/*
 * Binds BeautyEditView's pager and tab strip by id, failing if either is missing or of the wrong
 * type. unbind clears both fields and can be called only once.
 */
package com.seltanex.soltefen.views.album.beauty.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;

import net.lucode.hackware.magicindicator.MagicIndicator;

import butterknife.internal.Utils;

public class BeautyEditView_ViewBinding implements Unbinder {
  public BeautyEditView target;

  @UiThread
  public BeautyEditView_ViewBinding(BeautyEditView target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerScroll.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    BeautyEditView target = this.target;
    // Throws on a repeat call, because the first unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}

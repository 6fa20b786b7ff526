/*
 * Binds the activity's root, pager and tab indicator fields to views found under the given source
 * view, and sets them back to null on unbind.
 */
package com.seltanex.soltefen.views.evvelia.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.views.evvelia.widget.TabPageIndicator;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;
import com.raldevio.shop.R;

public class EvveLiaPhotoActivity_ViewBinding implements Unbinder {
  public EvveLiaPhotoActivity target;

  @UiThread
  public EvveLiaPhotoActivity_ViewBinding(EvveLiaPhotoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // text names the field in that failure.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerScroll.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tabIndicator, "field 'tabIndicator'", TabPageIndicator.class);
  }

  @Override
  public void unbind() {
    EvveLiaPhotoActivity target = this.target;
    // The first unbind sets target to null, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.viewPager = null;
    target.tabIndicator = null;
  }
}

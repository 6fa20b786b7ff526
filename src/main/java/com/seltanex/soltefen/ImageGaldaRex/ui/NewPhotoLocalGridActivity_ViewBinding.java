/*
 * Finds the grid activity's tab bar, pager, scroll bar, date pop-up with its two texts, top date
 * bar and two view stubs by id, and stores them in the activity's fields. unbind clears these
 * fields again. The parent binding runs first and handles its own views.
 */
package com.seltanex.soltefen.ImageGaldaRex.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.DrawerLayout.ViewPagerScroll;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class NewPhotoLocalGridActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private NewPhotoLocalGridActivity target;

  @UiThread
  public NewPhotoLocalGridActivity_ViewBinding(NewPhotoLocalGridActivity target) {
    // With no explicit root, views are searched in the window's decor view, so this must run after
    // the activity's content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPhotoLocalGridActivity_ViewBinding(NewPhotoLocalGridActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the source or the view has another type, so the
    // layout must contain all nine views.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mVP = Utils.findRequiredViewAsType(source, R.id.new_photo_local_grid_vp, "field 'mVP'", ViewPagerScroll.class);
    target.mScrollBar = Utils.findRequiredViewAsType(source, R.id.new_photo_local_grid_scrollBar, "field 'mScrollBar'", ImageView.class);
    target.mPopDateView = Utils.findRequiredViewAsType(source, R.id.popupDate, "field 'mPopDateView'", LinearLayout.class);
    target.mPopDateTV1 = Utils.findRequiredViewAsType(source, R.id.date1, "field 'mPopDateTV1'", TextView.class);
    target.mPopDateTV2 = Utils.findRequiredViewAsType(source, R.id.date2, "field 'mPopDateTV2'", TextView.class);
    target.mTopDateBar = Utils.findRequiredViewAsType(source, R.id.new_photo_local_grid_dateTV, "field 'mTopDateBar'", TextView.class);
    target.notificationVS = Utils.findRequiredViewAsType(source, R.id.local_select_photo_notification_VS, "field 'notificationVS'", ViewStub.class);
    target.mBottomBarVS = Utils.findRequiredViewAsType(source, R.id.new_photo_local_grid_bottom_VS, "field 'mBottomBarVS'", ViewStub.class);
  }

  @Override
  public void unbind() {
    NewPhotoLocalGridActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view; the parent's fields are cleared last,
    // through super.unbind.
    target.mTabLayout = null;
    target.mVP = null;
    target.mScrollBar = null;
    target.mPopDateView = null;
    target.mPopDateTV1 = null;
    target.mPopDateTV2 = null;
    target.mTopDateBar = null;
    target.notificationVS = null;
    target.mBottomBarVS = null;

    super.unbind();
  }
}

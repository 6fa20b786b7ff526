/*
 * Finds the main screen's root, drawer layout, pager, bottom menu root, tab menu and drawer icon
 * in a root view and stores them in the activity's fields. A click on the drawer icon calls
 * openNavDrawer through a debouncing listener. unbind sets every bound field to null and removes
 * that listener. Unlike the skin detail binding, it has no parent binding to call.
 */
package com.seltanex.soltefen.views.bravavan;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import butterknife.Unbinder;
import com.seltanex.soltefen.views.bravavan.home.widget.BravaVanMainBottomMenu;
import com.seltanex.soltefen.widgets.DrawerLayout.DrawerLayout;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;

/**
 * Binds the main screen's views into BravaVanMainActivity and releases them again in unbind.
 */
public final class BravaVanMainActivity_ViewBinding implements Unbinder {
    private BravaVanMainActivity target;

    private View view2131296603;

    @UiThread
    public BravaVanMainActivity_ViewBinding(BravaVanMainActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BravaVanMainActivity_ViewBinding(final BravaVanMainActivity target, View source) {

        this.target = target;

        View view;
        // Each required lookup fails at bind time if the id is missing or the type is wrong, so
        // the activity can use these fields without null checks until unbind.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.bravavan_main_root, "field 'rootView'", FrameLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.bravavan_main_dl, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mVP = Utils.findRequiredViewAsType(source, R.id.bravavan_main_vp, "field 'mVP'", ViewPagerScroll.class);
        target.mBottomMenuRoot = Utils.findRequiredViewAsType(source, R.id.bravavan_main_bottom_menu_root, "field 'mBottomMenuRoot'", FrameLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.bravavan_main_tabLayout, "field 'mTabLayout'", BravaVanMainBottomMenu.class);
        view = Utils.findRequiredView(source, R.id.ivDrawer, "field 'ivDrawer' and method 'openNavDrawer'");
        target.ivDrawer = Utils.castView(view, R.id.ivDrawer, "field 'ivDrawer'", ImageView.class);
        // Held so that unbind can detach the click listener from the drawer icon.
        view2131296603 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // openNavDrawer takes no argument, so the clicked view is not passed on.
                target.openNavDrawer();
            }
        });
    }

    @Override
    public void unbind() {
        BravaVanMainActivity target = this.target;
        // A null target means unbind already ran; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.mDrawerLayout = null;
        target.mVP = null;
        target.mBottomMenuRoot = null;
        target.mTabLayout = null;
        target.ivDrawer = null;

        // Removes the listener, which holds a reference to the activity, before dropping the view.
        view2131296603.setOnClickListener(null);
        view2131296603 = null;

    }
}

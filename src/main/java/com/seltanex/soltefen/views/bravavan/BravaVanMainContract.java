/*
 * Declares what BravaVanMainPresenter can ask of the main screen: switching tabs, updating red
 * points and the recommendation badge, rebuilding navigation and controlling the drawers. It also
 * exposes the activity, the home tab and the pager. BravaVanMainActivity implements it.
 */
package com.seltanex.soltefen.views.bravavan;

import android.support.v4.view.ViewPager;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.bravavan.home.BravaVanHomeFragment;

public interface BravaVanMainContract {
    interface View extends BaseMVPView<BravaVanMainPresenter> {
        void switchTabTo(int index);

        void refreshUnreadState();
        void refreshRecommendCount(int recommendCount);
        void rebuildNavigationBar();
        /**
         * gravity selects which drawer to change; in the activity, true locks that drawer closed
         * and hides the drawer icon.
         */
        void lockDrawer(int gravity, boolean lock);
        void closeDrawer();

        ActivityBase getActivity();
        BravaVanHomeFragment getTab1();
        ViewPager getVP();
    }
}

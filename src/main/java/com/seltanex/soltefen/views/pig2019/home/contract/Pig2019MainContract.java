/*
 * Declares what the main screen's view must offer its presenter. The presenter pushes badge
 * counts, the tab-3 red point, notification reloads and album navigation data into the view. It
 * reads back the fragment manager, the current page index and the hosted fragments. Because View
 * only extends BaseMVPView, the setPresenter call made by the presenter comes from that parent.
 */
package com.seltanex.soltefen.views.pig2019.home.contract;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.ImageTag.taglist.Pig2019TagListFragment;
import com.seltanex.soltefen.views.pig2019.home.presenters.Pig2019MainPresenter;
import com.seltanex.soltefen.views.pig2019.timeline.Mice2020MeFragment;
import com.seltanex.soltefen.views.pig2019.timeline.MiceTimelineFragment;

import java.util.LinkedHashMap;
import java.util.List;

public interface Pig2019MainContract {
    interface View extends BaseMVPView<Pig2019MainPresenter> {
        FragmentManager getSupportFragmentManager();
        void setCurrentSelectedMember(IMember member);
        MiceTimelineFragment getTimelineFragment();
        void refreshTab3RedPoint();
        void refreshNotification();
        /**
         * The presenter treats index 0 as the page where the invite-family dialog may open right
         * after an upload.
         */
        int getCurrentPageIndex();

        void refreshBadge1();
        void refreshBadge2(boolean show);
        Pig2019TagListFragment getTagFragment();

        Mice2020MeFragment getMineFragment();

        /**
         * The presenter passes both counts unchanged from a RefreshNotificationBadge event.
         */
        void refreshNotificationBadge(int applyCount, int notificationCount);

        void setNavData(LinkedHashMap<Integer, List<Integer>> monthsMap);
    }
}

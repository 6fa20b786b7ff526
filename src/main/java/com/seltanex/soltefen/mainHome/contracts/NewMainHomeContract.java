/*
 * Declares the two sides of the home-screen MVP pair: the View the fragment implements and the
 * Presenter that drives it. The data and event handlers in this package talk to both sides through
 * these interfaces alone.
 */
package com.seltanex.soltefen.mainHome.contracts;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

public interface NewMainHomeContract {
    interface View extends BaseMVPView<Presenter> {
        android.view.View getConentView();
        boolean isAppHomepage();

        void refreshTabRedPointState();
        void rebuildNavigationBar();//重新绘制NavigationBar
        void removeRecommendUpload();
        void refreshBottomTabTheme(long babyId);
        /**
         * The event handler passes Integer.MAX_VALUE here when the shown baby changes.
         */
        void setNavState(int state);

        void showAddBabyTip(boolean show);
        void loadInitData();
        /**
         * The data handler turns this on when a load starts. It turns it off when the current
         * baby's network load finishes, or at once when there is no network.
         */
        void showDataLoading(boolean show);
        @Deprecated
        void showRetryPage(boolean show);//不需要了
        void showServerTips(boolean isMobile, String message, android.view.View.OnClickListener listener);
        void hideServerTips();

        void setRightDrawerEnable(boolean enable);
        void closeDrawer();
        void setActionBarDateInfo(NEvents event);
        void showNotificationTips(NotificationV2Model model);

        void showSearchBtn(boolean show);
        void showFAB(boolean show);
        int getHomeActivityTabPosition();

        void showBottomUI(boolean show);
        void resetBottomUI();
        void showKeyboard(EditText editText);
        void setActionBarColor(float alpha);
        /**
         * The event handler casts this list's layout manager to LinearLayoutManager when
         * scrolling, so the list must use one.
         */
        RecyclerView getRV();
        FragmentManager getFragmentManager();
    }

    interface Presenter {
        void refreshBaby();
        void checkBabyMissByOOM();
        long getBabyId();
        Baby getBaby();
        void setBaby(Baby baby);
        boolean isAppHomepage();
        void removeRecommendUpload();

        void switchToBaby();//这个函数是被动的，如果收到了event就会被调用
        /**
         * Always called before switchToBaby. With a real baby id, the event handler holds back
         * switchToBaby until the baby list has been refreshed.
         */
        void preSwitchBaby(long newBabyID);

        void loadData(long newBabyID);
        void checkHasSpaceCanBeFree(long newBabyID);
        void checkShouldShowNotice(long newBabyID);
        void toUploadBirthdayPhotos();

        void showVipExpireDialog(long babyID);
        void showAddBabyTips();

        void checkBabyCreateTips();
        void destory();
        void closeDrawer();
    }
}

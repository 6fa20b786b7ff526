/*
 * Lists what BravaVanBabiesPresenter may read from and ask of the home screen. It reads the list
 * adapter, two mode flags and the current member id. It calls back to refresh the title, member
 * header and floating button, to scroll, and to toggle loading states. It also asks the screen to
 * show the comment bar, an ad banner and notification hints for a member.
 */
package com.seltanex.soltefen.views.bravavan.home;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.views.bravavan.event.BravavanHomeShowCmtBarEvent;
import com.seltanex.soltefen.views.bravavan.home.adapter.BravaVanHomeAdapter;
import com.seltanex.soltefen.views.home.MainHome.ad.model.ADBean;

import java.util.List;

/**
 * MVP contract between the baby-book home screen and BravaVanHomePresenter.
 */
public interface BravaVanHomeContract {
    interface View extends BaseMVPView<BravaVanHomePresenter>{
        BravaVanHomeAdapter getAdapter();
        boolean isInnerMode();
        boolean isFeed();
        /**
         * The member id is held by the view; the presenter reads and replaces it through this
         * pair.
         */
        String getCurrentMemberId();
        void setCurrentMemberId(String id);
        void refreshActionBarTitle();
        void refreshMemberInfoHeader(boolean isSmallAnim);
        void refreshFloatActionButtonShowState();
        void showBottomCmtBar(boolean show, BravavanHomeShowCmtBarEvent event);
        void scrollToTop();
        void scrollToBottom();
        void scrollToMonthAndDay(int month, int day);
        /**
         * The entry string is passed along with the flag to the view.
         */
        void showOrHideFirstLoadingAnimate(boolean show, String entry);
        void showDataLoading(boolean show);
        void showADBanner(String memberId, List<ADBean> adBeanList);

        void showHint(String memberID, NotificationHintDTO unreadDTO);
    }
}

/*
 * Declares what the album social screen's view must offer its presenter: paging state, the event's
 * month and days, the entry bean, list loading and refresh callbacks, and control of the comment
 * bar and its reply target. The presenter type is fixed through the BaseMVPView generic, so each
 * view is tied to AlbumSocialPresenter.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public interface AlbumSocialContract {
    interface View extends BaseMVPView<AlbumSocialPresenter> {
        /**
         * Boxed Integer, so the view can hold null as the page value.
         */
        void setNextPage(Integer nextPage);
        Integer getNextPage();
        Integer[] getEventMonthAndDays();
        AlbumSocialEnterBean getEnterBean();
        /**
         * Inserts at a given position, unlike loadMoreData, which takes only the list.
         */
        void addLoadMoreData(int position, List<NMoment> list);
        void loadMoreData(List<NMoment> list);
        void setTitleByDate(String date, String state);
        void loadMoreFail();
        int getVPIndex();
        void eventsIsDeleted();
        boolean isExpandMode();
        void refreshData();
        void refreshList();
        void refreshLikeAndCmtsData();
        void resetLoadData();
        void resetData();
        void finishUI();
        void paddingLikeAndCmts();
        void clearReplySomeone();
        void hideBottomCmtBar();
        CommentModel getReplySomeone();
    }
}

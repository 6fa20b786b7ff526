/*
 * Declares the calls a paged photo screen and its presenter make on each other. The View lets the
 * presenter read and set the pager index, reach the enter bean and current fragment, reload or
 * replace paged data, and show or hide waiting dialogs.
 */
package com.seltanex.soltefen.views.album.big.contracts;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoVPItemFragment;
import com.seltanex.soltefen.views.album.big.beans.NAlbumBigPhotoEnterBean;
import com.seltanex.soltefen.views.album.big.presenters.NAlbumBigPhotoPresenter;
import com.seltanex.soltefen.views.bravavan.beans.AlbumSocialData;

public interface NAlbumBigPhotoContract {
    /**
     * Implemented by the screen; the presenter reaches these methods through getUI() and may call
     * some of them from asynchronous callbacks.
     */
    interface View extends BaseMVPView<NAlbumBigPhotoPresenter> {
        void reloadVP();
        NAlbumBigPhotoEnterBean getEnterBean();
        int getCurrentVPIndex();
        void setCurrentVPIndex(int vpIndex);
        void refreshLikeState(NMoment moment);
        NAlbumBigPhotoVPItemFragment getCurrentFragment();
        void hideProgressDialog();
        void showWaitingUncancelDialog();

        /**
         * The presenter passes isEventSortSame as true when the requested sort equals the sort of
         * the event already shown.
         */
        void addPageData(AlbumSocialData moments, boolean isEventSortSame);
        void clearAdapterData();
        void resetScrollToChangeBarStatus();
        /**
         * isNext carries the swipe direction flag that the presenter received in
         * reloadFrontOrBackData.
         */
        void resetEvent(boolean isNext, AlbumSocialData moments);
	    void showSwitchDataByDateLoading();
    }
}

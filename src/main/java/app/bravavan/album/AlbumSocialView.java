/*
 * Declares what an album social screen lets its presenter drive: progress and waiting dialogs,
 * showing a moment and its comments, refresh and load steps, like and social data updates, the
 * selected position and an empty state, plus access back to a MomentNavigation presenter.
 */
package app.bravavan.album;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.bravavan.beans.AlbumSocialData;

import app.moment3.MomentNavigation;
import app.support.PresenterView;

import java.util.List;

public interface AlbumSocialView extends PresenterView {
    void hideProgressDialog();

    void showMoment(NMoment moment);

    MomentNavigation getPresenter();

    void onRefreshStart();

    void onLoadComplete();

    void updateLikeStatus(boolean isLiked , AlbumSocialData socialData);

    void refreshData();

    void setSelectedPosition(int position);

    void showComments(String momentId , List comments);

    void showEmptyView();

    int getCommentCount();

    void updateSocialData(AlbumSocialData socialData , boolean socialUIChange);

    void showWaitingUncancelDialog();
}

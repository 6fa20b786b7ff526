/*
 * Declares the two interfaces for the mailbox list screen: the presenter loads a baby's ObmeTix
 * list, and the view shows it along with wait dialogs, an empty-state view, permission prompts and
 * an unread count.
 */
package com.seltanex.soltefen.views.home.list.contracts;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;

import java.util.List;

public class MainMailboxContract {
    public interface Presenter {
        void destory();
        void loadData(long baby_id);
    }

    /**
     * The view receives its presenter through setPresenter, inherited from BaseMVPView, which
     * MainMailboxPresenter calls from its constructor.
     */
    public interface View extends BaseMVPView<MainMailboxContract.Presenter> {
        void setData(List<ObmeTix> list);
        List<ObmeTix> getData();
        MainMailboxContract.Presenter getPresenter();
        Baby getBaby();
        void showNoPermissionsDialog(String permissions, ObmeTix dto);

        void refreshContent(Baby baby);
        void scrollToTop();

        void hideWaitDialog();
        void showWaitDialog();

        void showNullDataView();
        void showUnreadNotification(int count);
    }
}

/*
 * Pairs a presenter and a view for the notification screen; the isMessage flag picks between the
 * message list and the notification list, and the view also receives a recent-visit count and
 * invite-and-apply data.
 */
package com.seltanex.soltefen.notification.contracts;

import com.seltanex.soltefen.baby.beans.BabyCircleInviteAndApplyBean;
import com.seltanex.soltefen.base.BaseMVPPresenter;
import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.util.List;

public interface NotificationV2Contract {

    interface Presenter extends BaseMVPPresenter {

        void loadData(boolean isMessage);
        void clearData(boolean isMessage);
        void loadInviteAndApplyData();
        void destory();
    }

    interface View extends BaseMVPView<Presenter> {

        void refreshData(List<NotificationV2Model> list);
        void refreshRecentVisitCount(int count);
        void refreshInviteAndApplyDataCount();
        void onInviteAndApplyDataGet(BabyCircleInviteAndApplyBean inviteData);
    }
}

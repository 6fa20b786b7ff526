/*
 * Declares the presenter and view pair for a screen that lists either messages or notifications.
 * The presenter loads invite-and-apply data and the list, then pushes results back through the
 * view's refresh callbacks. The isMessage flag picks which of the two lists is used.
 */
package com.seltanex.soltefen.views.notification.contracts;

import com.seltanex.soltefen.base.BaseMVPPresenter;
import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleInviteAndApplyBean;

import java.util.List;

public interface NotificationV2Contract {

    interface Presenter extends BaseMVPPresenter {
        void loadInviteAndApplyData();
        void clearData(boolean isMessage);
        void loadData(boolean isMessage);
        /**
         * 释放资源，在onDestory方法中调用
         */
        void destory();
    }

    interface View extends BaseMVPView<Presenter> {
        void onInviteAndApplyDataGet(BabyCircleInviteAndApplyBean inviteData);
        void refreshData(List<NotificationV2Model> data);
        /**
         * 刷新最近来访消息数量
         * @param count
         */
        void refreshRecentVisitCount(int count);
        /**
         * Takes no data; the view redraws its invite-and-apply section from the data it last
         * received.
         */
        void refreshInviteAndApplyDataCount();
    }
}

/*
 * Lists the calls the timeline presenter makes on its view: list refreshes, scrolling to a date or
 * event, member updates, drawer and account-button state, plus access to the current member id and
 * adapter.
 */
package com.seltanex.soltefen.views.familytree.memberlist;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineBaseModel;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineAdapter;

import java.util.List;

public interface MemberTimelineContract {
    interface View extends BaseMVPView<MemberTimelinePersenter> {
        void refreshData(boolean init, List<MemberTimelineBaseModel> dataList);
        void refreshList();
        void refreshUserInfo();

        void setLoadingState(boolean isRefresh);
        /**
         * yearMonth uses the year*100+month form, and Integer.MAX_VALUE means the top.
         */
        void scrollToPosition(int yearMonth, int day);
        void scrollToEvent(String eventId);

        void updateMember(IMember member);
        String getCurrentMemberId();
        MemberTimelineAdapter getAdapter();

        void closeDrawer();

        void refreshAccountState();
    }
}

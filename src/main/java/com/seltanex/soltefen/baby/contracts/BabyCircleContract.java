/*
 * Defines the presenter and view pair for a baby's circle screen. The view supplies the baby id
 * and host activity. The presenter loads friends, fans, recommendations and family for that baby,
 * and each result comes back through the matching on...DataGet callback.
 */
package com.seltanex.soltefen.baby.contracts;

import com.seltanex.soltefen.baby.beans.BabyCircleFamilyBean;
import com.seltanex.soltefen.baby.beans.BabyCircleFansBean;
import com.seltanex.soltefen.baby.beans.BabyCircleFriendsBean;
import com.seltanex.soltefen.baby.beans.BabyCircleRecommendBean;
import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.sns.SNSBaseActivity;

public interface BabyCircleContract {
    interface Presenter {
        /**
         * Only friends and recommendations take a page number, and only those two have next-page
         * getters on the presenter.
         */
        void loadFriendsData(long babyId, int page);
        void loadFansData(long babyId);
        void loadRecommendData(long babyId, int page);
        void loadFamilyData(long babyId);

        int getNextFriendsPage();
        int getNextRecommendPage();
        void resetFriendsPage();

        void destory();
    }

    interface View extends BaseMVPView<Presenter> {
        void refreshInviteAndApplyDataCount();
        long getBabyId();
        SNSBaseActivity getActivity();

        void onRecommendDataGet(BabyCircleRecommendBean beans);
        void onFansDataGet(BabyCircleFansBean beans);
        void onFriendsDataGet(BabyCircleFriendsBean beans);
        void onFamilyDataGet(BabyCircleFamilyBean bean);

        void refreshFriendState(long relationshipId, String state);
    }
}

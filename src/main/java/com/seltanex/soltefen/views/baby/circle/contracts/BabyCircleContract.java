/*
 * MVP contract for the baby circle screen. The presenter loads family, friends, fans and
 * recommendation data for a baby id, and the view receives each kind through its own callback.
 * Friends and recommendations take an explicit page number, and the presenter exposes int getters
 * for the next page of each.
 */
package com.seltanex.soltefen.views.baby.circle.contracts;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleFamilyBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleFansBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleFriendsBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleRecommendBean;

public interface BabyCircleContract {
    interface View extends BaseMVPView<Presenter> {
        SNSBaseActivity getActivity();
        long getBabyId();

        void onFamilyDataGet(BabyCircleFamilyBean data);
        void onFriendsDataGet(BabyCircleFriendsBean data);
        void onFansDataGet(BabyCircleFansBean data);
        void onRecommendDataGet(BabyCircleRecommendBean data);

        /**
         * Lets the presenter update one friend's displayed state by id, without reloading the
         * friends list.
         */
        void refreshFriendState(long friendId, String state);
        void refreshInviteAndApplyDataCount();
    }

    interface Presenter {
        void destory();
        int getNextFriendsPage();
        int getNextRecommendPage();
        void loadFamilyData(long babyId);
        void loadFriendsData(long babyId, int page);
        void loadFansData(long babyId);
        void loadRecommendData(long babyId, int page);
        void resetFriendsPage();
    }
}

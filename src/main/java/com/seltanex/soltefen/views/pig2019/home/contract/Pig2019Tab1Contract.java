/*
 * Defines the view side of the first tab's MVP contract, through which the timeline presenter
 * reaches the adapter, scrolls, toggles loading and shows AI recommendation results.
 */
package com.seltanex.soltefen.views.pig2019.home.contract;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.views.pig2019.home.adapters.Pig2019TimelineAdapter;
import com.seltanex.soltefen.views.pig2019.home.presenters.Pig2019TimelinePresenter;
import com.belvitro.db.entities.THAIEntity;

import java.util.List;

public interface Pig2019Tab1Contract {
    interface View extends BaseMVPView<Pig2019TimelinePresenter> {
        Pig2019TimelineAdapter getAdapter();

        void scrollToTop();

        void setLoadingState(boolean isLoading);

        void setMyAIRecommendStr(String recommendStr);

        /**
         * Receives null when fewer than four recommended entities are available, so the view
         * should clear any shown recommendation.
         */
        void setTimelineAIRecommend(List<THAIEntity> entities);
    }
}

/*
 * Forwards AI photo recommendations to the first tab's view on the UI thread. Lists of four or
 * more entities are passed through, while null or shorter lists clear the view by passing null,
 * and failures are ignored.
 */
package com.seltanex.soltefen.views.pig2019.home.presenters;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.views.pig2019.home.contract.Pig2019Tab1Contract;
import com.belvitro.db.entities.THAIEntity;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.List;

class TimelineAIRecommendCallback implements DataCallback<List<THAIEntity>> {

    final Pig2019TimelinePresenter presenter;

    TimelineAIRecommendCallback(Pig2019TimelinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dataLoadSuccess(List<THAIEntity> data, Object... args) {
        if (data != null && data.size() >= 4) {
            // The view is checked inside the posted task because it may be gone by the time the UI
            // thread runs it.
            ThreadHelper.runOnUIThread(() -> {if(presenter.getUI() != null) ((Pig2019Tab1Contract.View) presenter.getUI()).setTimelineAIRecommend(data);});
        } else {
            ThreadHelper.runOnUIThread(() -> {if(presenter.getUI() != null) ((Pig2019Tab1Contract.View) presenter.getUI()).setTimelineAIRecommend(null);});
        }
    }

    @Override
    public void dataLoadFail(Object... args) {

    }
}

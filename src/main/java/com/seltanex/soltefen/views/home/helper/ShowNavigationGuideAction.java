/*
 * Calls showNavigationGuide on its helper with no error handling, so any exception reaches whoever
 * runs the action.
 */
package com.seltanex.soltefen.views.home.helper;

import rx.functions.Action0;

class ShowNavigationGuideAction implements Action0 {
    final HomeViewHelper homeViewHelper;
    ShowNavigationGuideAction(HomeViewHelper homeViewHelper) {
        this.homeViewHelper = homeViewHelper;
    }

    @Override
    public void call() {
        homeViewHelper.showNavigationGuide();
    }
}

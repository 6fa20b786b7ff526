/*
 * Handles a tap on the post guide by hiding the fragment's second guide controller, then asking
 * the fragment whether to show the post guide.
 */
package com.seltanex.soltefen.views.home.helper;

import android.view.View;

class PostGuideClickListener implements View.OnClickListener {
    final HomeViewHelper homeViewHelper;
    PostGuideClickListener(HomeViewHelper homeViewHelper) {
        this.homeViewHelper = homeViewHelper;
    }

    @Override
    public void onClick(View v) {
        homeViewHelper.mHomeBaseActivity.controller2.hide();
        homeViewHelper.mHomeBaseActivity.checkShowPostGuide();
    }
}

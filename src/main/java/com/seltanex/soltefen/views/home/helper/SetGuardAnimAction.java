/*
 * Shows the first home guide overlay through setGuardAnimOnTouchListener and swallows any
 * exception, so a failure only skips the guide.
 */
package com.seltanex.soltefen.views.home.helper;

import rx.functions.Action0;

class SetGuardAnimAction implements Action0 {
    final HomeViewHelper homeViewHelper;
    SetGuardAnimAction(HomeViewHelper homeViewHelper) {
        this.homeViewHelper = homeViewHelper;
    }

    @Override
    public void call() {
        try {
            homeViewHelper.setGuardAnimOnTouchListener();
        }catch (Exception e){}
    }
}

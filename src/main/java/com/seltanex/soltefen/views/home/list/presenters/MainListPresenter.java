/*
 * Presenter tied to the main list view through BaseUIHelper; it has no fields, and its destory
 * hook does nothing.
 */
package com.seltanex.soltefen.views.home.list.presenters;

import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.views.home.list.contracts.MainListContract;

public class MainListPresenter extends BaseUIHelper<MainListContract.View> implements MainListContract.Presenter {
    public MainListPresenter(MainListContract.View view) {
        super(view);
    }

    @Override
    public void destory() {

    }
}

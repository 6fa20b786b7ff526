/*
 * Empty MVP contract that pairs a view, typed to its presenter, with that presenter.
 */
package com.seltanex.soltefen.views.home.list.contracts;

import com.seltanex.soltefen.base.BaseMVPView;

@SuppressWarnings("unused")
public interface MainListContract {
    interface View extends BaseMVPView<Presenter> {

    }

    interface Presenter {
    }
}

/*
 * Empty MVP contract that pairs a Presenter interface with a View bound to that Presenter through
 * BaseMVPView.
 */
package com.seltanex.soltefen.views.FutureLetter.contracts;

import com.seltanex.soltefen.base.BaseMVPView;

public interface PostFutureLetterContract {
    interface Presenter {

    }

    interface View extends BaseMVPView<Presenter> {

    }
}

/*
 * Empty MVP contract that pairs a view with its presenter type and has no methods of its own.
 */
package com.seltanex.soltefen.ForFuture.contracts;

import com.seltanex.soltefen.base.BaseMVPView;

public interface PostFutureLetterContract {
    interface View extends BaseMVPView<PostFutureLetterContract.Presenter> {

    }

    interface Presenter {

    }
}

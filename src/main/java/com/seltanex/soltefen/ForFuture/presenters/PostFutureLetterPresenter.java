/*
 * Presenter for PostFutureLetterContract that passes its view to BaseUIHelper and adds no
 * behaviour of its own. destory is empty, so there is nothing to release.
 */
package com.seltanex.soltefen.ForFuture.presenters;

import com.seltanex.soltefen.ForFuture.contracts.PostFutureLetterContract;
import com.seltanex.soltefen.base.BaseUIHelper;

public class PostFutureLetterPresenter extends BaseUIHelper<PostFutureLetterContract.View> implements PostFutureLetterContract.Presenter{

    public PostFutureLetterPresenter(PostFutureLetterContract.View view){
        super(view);
    }

    @Override
    public void destory() {

    }
}

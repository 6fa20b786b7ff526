/*
 * MVP contract for the letter-writing screen. The view hides the keyboard and shows a date dialog.
 * The presenter saves drafts, keeps a location and supplies a scroll listener. A save reports back
 * through FutureLetterWriteSaveToDraftListener with the saved draft or null.
 */
package com.seltanex.soltefen.ForFuture.contracts;

import android.support.v7.widget.RecyclerView;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;

public interface FutureLetterWriteContract {
    interface View extends BaseMVPView<FutureLetterWriteContract.Presenter> {
        void hideSoftInput();
        void showDateDialog();
    }

    interface Presenter {
        void destory();
        void saveDraft(Baby baby, ObmeTix tc, FutureLetterWriteSaveToDraftListener listener);
        void setLocation(String location);
        String getLocation();
        RecyclerView.OnScrollListener getRichEditorViewScrollListener();
    }

    public interface FutureLetterWriteSaveToDraftListener {
        public void onFutureLetterWriteSaveToDraftDone(ObmeTix saveBy);
    }
}

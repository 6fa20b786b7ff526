package com.seltanex.soltefen.views.FutureLetter.contracts;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.ObmeTix;

import java.util.Date;

/**
 * MVP contract of the future letter writing screen (FutureLetterWriteActivity with
 * FutureLetterWritePresenter): the presenter saves the letter as a draft and keeps its location;
 * the view hides the keyboard, shows the date picker and refreshes its header when told.
 */
public interface FutureLetterWriteContract {

    interface View extends BaseMVPView<Presenter> {
        void hideSoftInput();

        /** Shows the picker for the letter's open date, starting at currentDate. */
        void showDateDialog(Date currentDate);

        /** Redraws the header (recipient and date) after they changed. */
        void refreshHeaderView();
    }

    interface Presenter {
        void destory();

        /** Saves the letter as a draft; listener (may be null) is told the result. */
        void saveDraft(ObmeTix obmeTix, FutureLetterWriteSaveToDraftListener listener);

        void setLocation(String location);

        String getLocation();

        /** Scroll listener for the letter's rich editor list. */
        RecyclerView.OnScrollListener getRichEditorViewScrollListener();
    }

    /**
     * Called once per save with the saved letter, or null when input was missing or the save
     * failed.
     */
    interface FutureLetterWriteSaveToDraftListener {
        void onFutureLetterWriteSaveToDraftDone(ObmeTix saveBy);
    }
}

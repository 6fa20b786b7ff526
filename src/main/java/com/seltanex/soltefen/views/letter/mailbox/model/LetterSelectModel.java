/*
 * Holds a mailbox row's view type and optional letter, and sorts rows newest first by the letter's
 * taken_at_gmt.
 */
package com.seltanex.soltefen.views.letter.mailbox.model;

import android.support.annotation.NonNull;

import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.views.letter.mailbox.adapter.MailboxAdapter;

/**
 * One mailbox row: a view type for MailboxAdapter, plus a ObmeTix for letter rows. Header rows
 * may carry none.
 */
public class LetterSelectModel implements Comparable<LetterSelectModel> {
    public int viewType;
    public ObmeTix tc;

    public LetterSelectModel(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The constructor that takes only a letter marks the row as a received-section header, not as
     * a letter row.
     */
    public LetterSelectModel(ObmeTix tc) {
        this.viewType = MailboxAdapter.ITEM_TYPE_SENT_RECEIVED_HEADER;
        this.tc = tc;
    }

    public LetterSelectModel(int viewType, ObmeTix tc) {
        this.viewType = viewType;
        this.tc = tc;
    }

    /**
     * A row without a letter reports the current time, so it sorts ahead of any letter stamped
     * earlier.
     */
    public long getTime(){
        if(tc == null){
            return System.currentTimeMillis();
        }else{
            return tc.taken_at_gmt;
        }
    }

    @Override
    public int compareTo(@NonNull LetterSelectModel letterSelectModel) {
        // The arguments are reversed to get descending order. For times 200 and 100,
        // Long.compare(100, 200) is -1, so the row with time 200 comes first.
        return Long.compare(letterSelectModel.getTime(), this.getTime());
    }
}

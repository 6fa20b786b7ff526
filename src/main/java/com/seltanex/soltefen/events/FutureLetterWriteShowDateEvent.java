/*
 * Carries an optional Date. The no-argument constructor leaves currentDate null, so receivers must
 * handle its absence.
 */
package com.seltanex.soltefen.events;

import java.util.Date;

public class FutureLetterWriteShowDateEvent {

    public Date currentDate;
    public FutureLetterWriteShowDateEvent(Date currentDate){
        this.currentDate = currentDate;
    }

    public FutureLetterWriteShowDateEvent(){
    }
}

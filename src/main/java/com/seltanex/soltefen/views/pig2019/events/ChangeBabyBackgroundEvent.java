/*
 * Plain event holding a single baby id, set once by its constructor.
 */
package com.seltanex.soltefen.views.pig2019.events;

public class ChangeBabyBackgroundEvent {
    public long babyId;
    public ChangeBabyBackgroundEvent(long id) {
        this.babyId = id;
    }
}

/*
 * Carries a baby id in one public field that the constructor sets.
 */
package com.seltanex.soltefen.views.pig2019.events;

public class ArchiveTimelineEvent {
    public long babyId;

    public ArchiveTimelineEvent(long babyId) {
        this.babyId = babyId;
    }
}

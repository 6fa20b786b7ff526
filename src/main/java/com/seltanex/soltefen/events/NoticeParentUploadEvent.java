/*
 * Carries one long babyId given to the constructor.
 */
package com.seltanex.soltefen.events;

public class NoticeParentUploadEvent {
    public long babyId;

    public NoticeParentUploadEvent(long babyId){
        this.babyId = babyId;
    }
}

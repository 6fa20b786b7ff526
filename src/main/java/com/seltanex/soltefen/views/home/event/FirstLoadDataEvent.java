package com.seltanex.soltefen.views.home.event;

/**
 * Posted when a timeline is loaded for the first time, so the list shows its first-load
 * animation. The home list gives the baby id; the family home gives the member id instead.
 */
public class FirstLoadDataEvent {
    public long babyId;
    public String memberId;

    public FirstLoadDataEvent(long babyId) {
        this.babyId = babyId;
    }

    public FirstLoadDataEvent(String memberId) {
        this.memberId = memberId;
    }
}

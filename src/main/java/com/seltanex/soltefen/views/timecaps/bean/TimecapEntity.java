package com.seltanex.soltefen.views.timecaps.bean;

/**
 * One kind of letter in the time capsule (mailbox) as the server lists it: its type key, name,
 * hint, icon and how many letters of it there are. lastCount is the count seen on the previous
 * load (-1 when none was stored), kept locally to mark kinds with new letters.
 */
public class TimecapEntity {
    public String mail_type;
    public String title;
    public String subtitle;
    public String icon_url;
    public int count;
    public int lastCount = -1;

    /** Letters were added since the previous load. */
    public boolean hasNew() {
        return lastCount >= 0 && count > lastCount;
    }
}

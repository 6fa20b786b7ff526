/*
 * Carries title, case and age values. The constructor parses the age string into an Integer.
 */
package com.seltanex.soltefen.ForFuture.beans;

import android.text.TextUtils;

public class PartyMessageToTC {
    public PartyMessageToTC(String revealTitle, String revealCase, String revealAge) {
        this.revealTitle = revealTitle;
        this.revealCase = revealCase;
        // An empty or non-numeric age leaves revealAge null. For example, "12" gives 12 and "abc"
        // gives null.
        if(!TextUtils.isEmpty(revealAge)) {
            try {
                this.revealAge = Integer.valueOf(revealAge);
            } catch (Exception e) {
            }
        }
    }

    public Integer revealAge;
    public String revealTitle;
    public String revealCase;
}

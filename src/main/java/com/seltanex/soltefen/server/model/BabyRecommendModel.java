/*
 * A recommended baby together with the reason it was suggested.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.BuddySearch;

public class BabyRecommendModel {
    public BuddySearch baby;
    public String reason;

    /**
     * Needs baby to be non-null; copies reason onto it after its init().
     */
    public void init(){
        baby.init();
        baby.reason = reason;
    }
}

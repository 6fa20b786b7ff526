/*
 * Counts of invitations and requests; init stores only invitations, as the new baby request count.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;

public class SocialNews {
    public int invitations;
    public int requests;

    public void init(){
        HomeSharePreferenceHelper.setNewBabyRequestCount(invitations);
    }
}

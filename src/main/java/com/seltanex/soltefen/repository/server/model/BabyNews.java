/*
 * Holds a server reply with a list of baby moments and an unread-notification count, and copies
 * both into app-wide storage when init is called.
 */
package com.seltanex.soltefen.repository.server.model;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.BabyMoments;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;

import java.util.List;

public class BabyNews {
    public List<BabyMoments> stat;
    public int notif;

    /**
     * Run this only after the fields are filled, because it just copies their current values out.
     */
    public void init() {
        Global.saveBabyMomentsList(stat);
        HomeSharePreferenceHelper.setUnreadNoti(notif);
    }
}

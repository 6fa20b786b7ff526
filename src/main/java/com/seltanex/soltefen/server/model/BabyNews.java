/*
 * Baby moment stats plus an unread notification count, as sent by the server.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.models.BabyMoments;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;

import java.util.List;

public class BabyNews {
    public int notif;
    public List<BabyMoments> stat;

    /**
     * Saves stat through Global and stores the unread count in home preferences.
     */
    public void init(){
        Global.saveBabyMomentsList(stat);
        HomeSharePreferenceHelper.setUnreadNoti(notif);
    }
}

/*
 * A purchase event that also resets purchase-related state the moment it is built. The constructor
 * clears the CyteTro cache through BabyServerFactory, then looks up the cached family member for
 * the baby. If that member exists, it clears the baby's need-money state and removes that member's
 * bought hints; if not, it refreshes every hint view.
 */
package com.seltanex.soltefen.views.video_space.models;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.views.pig2019.widgets.NotificationHintManager;

import app.babies.FamilyMemberCache;

public class PurchaseEvent {
    public long babyId;
    public String from; //订阅的时候 0 ，升级年计划的时候 1

    public PurchaseEvent(long id, String from) {
        babyId = id;
        this.from = from;
        BabyServerFactory.clearCyteTroCache();

        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        if( member != null ) {
            // A member without a baby still gets its hints removed below.
            if( member.getBaby() != null )
                member.getBaby().clearVIPNeedMoneyState();
            NotificationHintManager.getInstance().removeBoughtHints(member.getMId());
        }
        else {
            // With no cached member there is no member id to target, so all hint views are
            // refreshed instead.
            NotificationHintManager.getInstance().refreshAllViews();
        }
    }
}

/*
 * Built after a purchase for a baby. Its constructor has side effects: it clears a server cache,
 * then resets the baby's VIP need-money state and removes the member's VIP hint. When no member
 * matches the baby id, it dispatches a hint event instead.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.views.pig2019.widgets.THHintManager;

public class PurchaseEvent {
    public long babyId;
    public String from;

    /**
     * @param from key值
     */
    public PurchaseEvent(long babyId, String from) {
        this.babyId = babyId;
        this.from = from;
        BabyServerFactory.clearCyteTroCache();
        // Looked up by baby id; a member without a baby still gets its hint removed.
        IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
        if (member != null) {
            if (member.getBaby() != null) {
                member.getBaby().clearVIPNeedMoneyState();
            }
            THHintManager.getInstance().removeVipHint(member.getMId());
        } else {
            THHintManager.getInstance().dispatchHintEvent();
        }
    }
}

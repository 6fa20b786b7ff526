/*
 * Event carrying an accept-or-reject result for one invitation, identified either by a
 * RecommendModel or by a list position; the last constructor leaves isAccept false and position 0.
 */
package com.seltanex.soltefen.views.invite.event;

import com.seltanex.soltefen.views.familytree.circle.recommend.RecommendModel;

public class InvitationDealEvent {
    public boolean isAccept;//true代码接受，false代表拒绝
    public RecommendModel recommendModel;
    public int position;

    public InvitationDealEvent(boolean isAccept, RecommendModel recommendModel) {
        this.isAccept = isAccept;
        this.recommendModel = recommendModel;
    }

    public InvitationDealEvent(boolean isAccept, int position) {
        this.isAccept = isAccept;
        this.position = position;
    }

    public InvitationDealEvent(RecommendModel recommendModel) {
        this.recommendModel = recommendModel;
    }
}

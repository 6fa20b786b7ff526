/*
 * Holds either a family member or an invitation; each constructor sets one field and leaves the
 * other null. openRecommend starts FamilyRecommendActivity with this entry wrapped as its
 * arguments.
 */
package ui.familytree;

import android.content.Context;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.recommend.FamilyRecommendActivity;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;

public class RecommendEntry {
    public IMember member;
    public InvitationForFamiHouse.Invitation invitation;

    public RecommendEntry(IMember member) {
        this.member = member;
    }

    public RecommendEntry(InvitationForFamiHouse.Invitation invitation) {
        this.invitation = invitation;
    }

    public void openRecommend(Context c){
        FamilyRecommendActivity.start(c, new FamilyRecommendActivity.FamilyRecommendArgs(this));
    }
}

/*
 * Reads unread time capsules from the local database, limited to the current user's baby in
 * family-tree mode, and marks one capsule read by id.
 */
package com.seltanex.soltefen.views.timecaps;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.repository.db.dba.ObmeTixDBA;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;

import java.util.List;

public class ObmetixFeedHelper {
    public static List<ObmeTix> getUnreadTC() {
        Long baby_id = null;
        // Outside family-tree mode, or when no member or baby is found, the query receives a null
        // baby_id.
        if(Global.isFamilyTree()) {
            IMember member = MemberProvider.getInstance().getMemberById(UserProvider.getUserId()+"");
            if(member!=null && member.getBaby()!=null)
                baby_id = member.getBaby().id;
        }

        return ObmeTixDBA.getInstance().getAllUnreadTC(baby_id);
    }

    public static void markTCRead(String id) {
        ObmeTixDBA.getInstance().markTCRead(id);
    }
}

/*
 * Wraps a member for a list row, or, with isInviteItem set and no member, the invite row.
 */
package com.seltanex.soltefen.views.im.views.fence;

import com.seltanex.soltefen.models.IMember;

public class FenceMemberViewModel {
    public boolean isInviteItem;
    public IMember member;

    public FenceMemberViewModel(){}
    public FenceMemberViewModel(IMember member) {
        this.member = member;
    }
}

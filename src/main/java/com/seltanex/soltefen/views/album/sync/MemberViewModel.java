/*
 * Pairs a member with two flags, isShareOut and isInvite; the no-argument constructor leaves
 * member null.
 */
package com.seltanex.soltefen.views.album.sync;

import com.seltanex.soltefen.models.IMember;

public class MemberViewModel {
    public boolean isShareOut;
    public IMember member;
    public boolean isInvite;

    public MemberViewModel() {
    }

    public MemberViewModel(IMember member) {
        this.member = member;
    }
}

/*
 * Carries a member selection with a Context: one constructor sets only the single member, the
 * other only the member list, so the field not set stays null.
 */
package com.seltanex.soltefen.views.common.MemberSelect.event;

import android.content.Context;

import com.seltanex.soltefen.models.IMember;

import java.util.List;

public class MemberSelectedEvent {
    public IMember member;
    public List<IMember> members;
    public Context context;

    public MemberSelectedEvent(Context context, IMember member) {
        this.context = context;
        this.member = member;
    }
    public MemberSelectedEvent(Context context, List<IMember> members) {
        this.context = context;
        this.members = members;
    }
}

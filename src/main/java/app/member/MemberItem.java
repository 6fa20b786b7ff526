/*
 * Pairs a member with separate checked and selected flags; the no-argument constructor leaves
 * member null.
 */
package app.member;

import com.seltanex.soltefen.models.IMember;

public class MemberItem {
    public IMember member;
    public boolean checked;
    public boolean selected;

    public MemberItem() {
    }

    public MemberItem(IMember member) {
        this.member = member;
    }
}

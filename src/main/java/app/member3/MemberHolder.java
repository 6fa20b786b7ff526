/*
 * Carries one IMember reference in a public field, stored without checks.
 */
package app.member3;

import com.seltanex.soltefen.models.IMember;

public class MemberHolder {
    public IMember member;

    public MemberHolder(IMember member) {
        this.member = member;
    }
}

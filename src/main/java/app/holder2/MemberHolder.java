/*
 * Wraps one IMember in a public, reassignable field.
 */
package app.holder2;

import com.seltanex.soltefen.models.IMember;

public class MemberHolder {
    public IMember member;

    public MemberHolder(IMember member) {
        this.member = member;
    }
}

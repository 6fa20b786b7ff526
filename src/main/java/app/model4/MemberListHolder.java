/*
 * Holds one raw list of members in a public field, stored unchecked.
 */
package app.model4;

import java.util.List;

public class MemberListHolder {

    public List members;

    public MemberListHolder(List members) {
        this.members = members;
    }
}

/*
 * As with NameChangeEvent, construction calls FamilyMemberCache.removeMember with the given name.
 */
package app.member3;

import app.babies.FamilyMemberCache;

public class NameEvent {
    public String name;

    public NameEvent(String name) {
        this.name = name;
        FamilyMemberCache.getInstance().removeMember(name);
    }
}

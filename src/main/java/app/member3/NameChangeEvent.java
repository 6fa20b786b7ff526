/*
 * Constructing it also calls removeMember on the shared FamilyMemberCache with this name.
 */
package app.member3;

import app.babies.FamilyMemberCache;

public class NameChangeEvent {
    public String name;

    public NameChangeEvent(String name) {
        this.name = name;
        FamilyMemberCache.getInstance().removeMember(name);
    }
}

/*
 * Groups a changed flag with raw lists of added and removed entries; the lists are kept as passed,
 * nulls included.
 */
package app.member3;

import java.util.List;

public class MemberSyncResult {
    public MemberSyncResult(boolean changed, List added, List removed) {
        this.changed = changed;
        this.added = added;
        this.removed = removed;
    }
    public boolean changed;
    public List added;
    public List removed;
}

/*
 * Holds an enabled flag, a label and a tag set, keeping the passed set itself rather than a copy.
 */
package app.member;

import java.util.HashSet;

public class SelectionState {
    public boolean enabled;
    public String label;
    public HashSet tags;

    public SelectionState(boolean enabled, String label, HashSet tags) {
        this.enabled = enabled;
        this.tags = tags;
        this.label = label;
    }
}

/*
 * Holds a display label, an optional enabled flag and an optional moment; each constructor sets
 * only its own arguments, leaving enabled false and moment null otherwise.
 */
package app.moment4;

import com.seltanex.soltefen.models.NMoment;

public class MomentEntry {
    public String label;
    public boolean enabled;
    public NMoment moment;

    public MomentEntry(String label) {
        this.label = label;
    }

    public MomentEntry(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }

    public MomentEntry(NMoment moment, String label) {
        this.moment = moment;
        this.label = label;
    }
}

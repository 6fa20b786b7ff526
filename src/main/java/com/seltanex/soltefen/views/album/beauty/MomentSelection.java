/*
 * Pairs a moment with a selected flag. Both fields are final, so changing either value needs a new
 * instance.
 */
package com.seltanex.soltefen.views.album.beauty;

import com.seltanex.soltefen.models.NMoment;

public final class MomentSelection {
    public final NMoment moment;
    public final boolean  selected;

    public MomentSelection(NMoment m, boolean isSelected) {
        this.moment = m;
        this.selected = isSelected;
    }

    public final NMoment getMoment() {
        return moment;
    }

    public final boolean isSelected() {
        return selected;
    }
}

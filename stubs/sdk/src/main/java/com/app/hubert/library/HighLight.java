/*
 * Stand-in for NewbieGuide (com.app.hubert.library, JitPack-only): HighLight, a view cut out of a guide
 * overlay, and the shape of the cut-out.
 */
package com.app.hubert.library;

import android.view.View;

public class HighLight {

    /** Shape of the cut-out. */
    public enum Type {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    private final View hole;
    private final Type type;
    private final int round;

    public HighLight(View hole, Type type, int round) {
        this.hole = hole;
        this.type = type;
        this.round = round;
    }

    public View getHole() {
        return hole;
    }

    public Type getType() {
        return type;
    }

    public int getRound() {
        return round;
    }
}

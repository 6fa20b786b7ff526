package app.capsule;

import com.seltanex.soltefen.models.ObmeTix;

/**
 * Pairs a {@link ObmeTix} with a position.
 */
public class CapsuleSlot {

    /**
     * Both fields stay public and mutable after construction; the slot holds a reference to the
     * capsule, not a copy.
     */
    public ObmeTix capsule;
    public int         position;

    public CapsuleSlot(ObmeTix capsule, int position) {
        this.capsule  = capsule;
        this.position = position;
    }
}

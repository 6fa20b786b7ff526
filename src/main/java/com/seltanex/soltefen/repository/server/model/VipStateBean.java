package com.seltanex.soltefen.repository.server.model;

import com.seltanex.soltefen.models.Baby;

import java.util.List;

/**
 * The user's VIP package and the babies it covers: whether it is in force, until when, how many
 * more babies can be bound to it, and the bound (binded), not bound (unbinded) and all babies.
 * Subclasses hold the lists in the shape their server sends (members or relationships); the
 * baby lists built from them are cached in the fields below.
 */
public abstract class VipStateBean {
    public boolean current_vip;
    /** Epoch seconds. */
    public long current_vip_expiration;
    public int rest_binded_count;
    /** Text shown about the package (may hold HTML). */
    public String message;

    protected transient List<Baby> allBabies;
    protected transient List<Baby> bindedBabies;
    protected transient List<Baby> unbindedBabies;

    public abstract boolean positionLessBindedCount(int position);

    public abstract Baby getBindedBabyByPosition(int position);

    public abstract int getBindedCount();

    public abstract List<Baby> getBindedBabies();

    public abstract List<Baby> getAllBabies();

    public abstract Baby getAllBabyByPosition(int position);

    public abstract int getAllCount();

    public abstract List<Baby> getUnbindedBabies();

    public abstract Baby getUnbindedBabyByPosition(int position);

    public abstract boolean isUnbindedNull();

    public abstract int getUnbindedCount();

    public abstract boolean isUnbindedEmpty();

    /** The bound list as the server sent it (may be null). */
    public abstract List getBinded();
}

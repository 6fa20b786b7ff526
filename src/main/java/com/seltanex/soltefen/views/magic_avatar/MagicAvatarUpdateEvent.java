package com.seltanex.soltefen.views.magic_avatar;

/**
 * Posted after the magic avatars of a baby were updated.
 */
public class MagicAvatarUpdateEvent {
    private final long babyId;

    public MagicAvatarUpdateEvent(long babyId) {
        this.babyId = babyId;
    }

    public long getBabyId() {
        return babyId;
    }
}

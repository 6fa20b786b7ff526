/*
 * Stores a timestamp in preferences under a key built from the baby id, replacing any earlier
 * value for that baby.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai;

import prefs.PreferenceStore;

public final class AiCaptionTimeStore {

    public static final AiCaptionTimeStore INSTANCE = new AiCaptionTimeStore();

    public static final void saveLastTakenAt(long babyId, long takenAtGmt) {
        PreferenceStore.getInstance().putLong("last_ai_caption_taken_" + babyId, takenAtGmt);
    }
}

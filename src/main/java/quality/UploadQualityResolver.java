package quality;

import com.seltanex.soltefen.views.vipplus.data.UploadQuality;

import prefs.PreferenceStore;

/**
 * The upload quality chosen per baby in the upload quality popup, kept in the preferences. NONE
 * means nothing was chosen yet. Uploading at ORIGINAL quality still needs VIP Plus; callers
 * check that themselves.
 */
public final class UploadQualityResolver {

    private static final String KEY_PREFIX = "UPLOAD_QUALITY_";

    private UploadQualityResolver() {
    }

    /** The quality saved for the baby, or NONE. */
    public static UploadQuality getUploadQuality(long babyId) {
        return fromValue(PreferenceStore.getInstance().getInt(KEY_PREFIX + babyId, UploadQuality.NONE.getValue()));
    }

    public static void saveUploadQuality(long babyId, UploadQuality quality) {
        PreferenceStore.getInstance().putInt(KEY_PREFIX + babyId,
                (quality != null ? quality : UploadQuality.NONE).getValue());
    }

    /** The quality with this numeric value (not ordinal); NONE for an unknown value such as -1. */
    public static UploadQuality fromValue(int value) {
        for (UploadQuality quality : UploadQuality.values()) {
            if (quality.getValue() == value) {
                return quality;
            }
        }
        return UploadQuality.NONE;
    }
}

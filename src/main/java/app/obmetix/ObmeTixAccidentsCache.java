/*
 * Keeps one ObmeTixAccidents in memory, read lazily as JSON from PreferenceStore under
 * "TC_ACCIDENTS" and written back whenever a non-null value is set.
 */
package app.obmetix;

import com.google.gson.Gson;
import com.seltanex.soltefen.views.future_letter.beans.ObmeTixAccidents;

import prefs.PreferenceStore;

public abstract class ObmeTixAccidentsCache {
    public static final Gson gson = new Gson();
    public static ObmeTixAccidents accidents;

    public static ObmeTixAccidents getAccidents() {
        // With no stored string Gson returns null, so the read is retried on every call until a
        // value exists; a parse error is printed and leaves the previous value in place.
        if (accidents == null) {
            load();
        }

        return accidents;
    }

    public static void load() {
        try {
            String json = PreferenceStore.getInstance().getString("TC_ACCIDENTS", null);
            accidents =
                gson.fromJson(json, ObmeTixAccidents.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isInsuranceLetterFirstTime() {
        // True until the flag is stored; this class only reads it.
        return !PreferenceStore.getInstance().getBoolean("INSURANCE_LETTER_ONCE_SAVED", false);
    }

    public static void save() {
        PreferenceStore.getInstance().putString("TC_ACCIDENTS", gson.toJson(accidents));
    }

    public static void setAccidents(ObmeTixAccidents accidents) {
        if (accidents == null) return;

        ObmeTixAccidentsCache.accidents = accidents;
        save();
    }
}

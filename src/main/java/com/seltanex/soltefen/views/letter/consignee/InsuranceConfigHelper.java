/*
 * Keeps one shared ObmeTixAccidents model in a static field, backed by a JSON copy stored under a
 * per-user key-value entry. Server updates replace the model and persist it, getModel loads the
 * stored copy lazily, and neverSend reports whether a separate saved flag is still unset.
 */
package com.seltanex.soltefen.views.letter.consignee;

import com.google.gson.Gson;
import com.seltanex.soltefen.views.future_letter.beans.ObmeTixAccidents;
import com.soltefen.thcommon.SoltefenKVProvider;

public class InsuranceConfigHelper {
    private static final Gson gson = new Gson();
    private static ObmeTixAccidents model;
    private static final String TC_ACCIDENTS = "TC_ACCIDENTS";

    public InsuranceConfigHelper() {
    }

    public static void updateFromServer(ObmeTixAccidents model) {
        // A null update is ignored, so the current model and its stored copy are kept.
        if (model != null) {
            InsuranceConfigHelper.model = model;
            saveToLocal();
        }
    }

    public static void initFromLocal() {
        try {
            String content = SoltefenKVProvider.getInstance().getUserKVString(TC_ACCIDENTS, null);
            model = gson.fromJson(content, ObmeTixAccidents.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveToLocal() {
        SoltefenKVProvider.getInstance().putUserKVString(TC_ACCIDENTS, gson.toJson(model));
    }

    public static ObmeTixAccidents getModel() {
        if (model == null) {
            initFromLocal();
        }
        return model;
    }

    public static boolean neverSend() {
        return !SoltefenKVProvider.getInstance().getUserKVBoolean("INSURANCE_LETTER_ONCE_SAVED", false);
    }

}

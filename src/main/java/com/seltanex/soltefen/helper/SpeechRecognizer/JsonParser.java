package com.seltanex.soltefen.helper.SpeechRecognizer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text out of an iFlytek dictation (IAT) result: the JSON holds the words under
 * "ws" (one entry per word slot), each with candidates under "cw"; the first candidate's "w" of
 * every slot, joined, is the recognised text.
 */
public final class JsonParser {

    private JsonParser() {
    }

    /** The recognised text of one IAT result JSON; "" when it cannot be read. */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            if (words == null) {
                return "";
            }
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                if (candidates != null && candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}

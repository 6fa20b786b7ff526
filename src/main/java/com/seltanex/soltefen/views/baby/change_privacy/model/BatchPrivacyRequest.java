/*
 * Body of a batch privacy change: one target level, a list of source levels and optional ids
 * serialized by Gson as visible_for_ids.
 */
package com.seltanex.soltefen.views.baby.change_privacy.model;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class BatchPrivacyRequest {

    private final String to;
    private final List<String> from;
    @SerializedName("visible_for_ids")
    private final String visibleIds;

    /**
     * Leaves visibleIds null for changes that need no id list.
     */
    public BatchPrivacyRequest(String to, String ... from) {
        this.from = Arrays.asList(from);
        this.to = to;
        this.visibleIds = null;
    }

    public BatchPrivacyRequest(String to, String visibleIds, String ... from) {
        this.from = Arrays.asList(from);
        this.to = to;
        this.visibleIds = visibleIds;

    }
}

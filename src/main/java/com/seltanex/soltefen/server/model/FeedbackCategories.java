/*
 * Maps feedback category keys to their values.
 */
package com.seltanex.soltefen.server.model;

import java.util.Map;

public class FeedbackCategories {
    public Map<String, String> categories;
}

/*
 * Search-result event that also carries its formatted summary text.
 */
package com.seltanex.soltefen.models;

public class SearchEvent extends NEvents {
    /**
     * 格式化后的内容
     * summary
     */
    public String summary;
}

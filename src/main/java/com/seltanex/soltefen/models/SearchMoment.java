/*
 * Search-result moment that also carries its formatted summary text.
 */
package com.seltanex.soltefen.models;

public class SearchMoment extends NMoment {
    /**
     * 格式化后的内容
     * summary
     */
    public String summary;
}

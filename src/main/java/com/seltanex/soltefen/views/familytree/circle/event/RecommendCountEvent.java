package com.seltanex.soltefen.views.familytree.circle.event;

/**
 * Posted with the number of members recommended to the family circle.
 */
public class RecommendCountEvent {
    public int count;

    public RecommendCountEvent(int count) {
        this.count = count;
    }
}

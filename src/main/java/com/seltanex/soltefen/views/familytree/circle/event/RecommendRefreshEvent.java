package com.seltanex.soltefen.views.familytree.circle.event;

/**
 * Asks the family circle to reload its recommended members.
 */
public class RecommendRefreshEvent {
}

package com.seltanex.soltefen.views.familytree.circle.event;

/**
 * Asks the family circle tree to reload its nodes.
 */
public class NodeRefreshEvent {
}

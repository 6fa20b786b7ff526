package com.seltanex.soltefen.views.familytree.circle.event;

/**
 * Asks the family circle tree to go back to its starting node.
 */
public class NodeResetEvent {
}

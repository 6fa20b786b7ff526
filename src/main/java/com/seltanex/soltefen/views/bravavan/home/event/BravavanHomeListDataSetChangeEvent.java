package com.seltanex.soltefen.views.bravavan.home.event;

/**
 * Posted after a moment of the family home list changed (a like or comment), so the list
 * redraws.
 */
public class BravavanHomeListDataSetChangeEvent {
}

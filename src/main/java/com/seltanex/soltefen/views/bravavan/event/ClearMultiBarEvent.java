package com.seltanex.soltefen.views.bravavan.event;

/**
 * Asks the family home to clear its multifunction bar.
 */
public class ClearMultiBarEvent {
}

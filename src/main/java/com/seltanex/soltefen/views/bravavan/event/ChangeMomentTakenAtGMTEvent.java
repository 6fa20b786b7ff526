package com.seltanex.soltefen.views.bravavan.event;

/**
 * Posted after the taken time of moments of an album changed, so the album reloads.
 */
public class ChangeMomentTakenAtGMTEvent {
}

package com.seltanex.soltefen.views.milestone.event;

/**
 * Posted after moments of a tag were changed together, so the tag screens reload.
 */
public class BatchUpdateMomentsInTagEvent {
}

/*
 * An empty event type with nothing to read but its class.
 */
package com.seltanex.soltefen.models.event;

public class TimelineMemoryHideEvent {
}

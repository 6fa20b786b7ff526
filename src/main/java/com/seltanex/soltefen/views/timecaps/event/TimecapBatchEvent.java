/*
 * Declares an empty event type whose only content is its own class identity.
 */
package com.seltanex.soltefen.views.timecaps.event;

public class TimecapBatchEvent {
}

package com.seltanex.soltefen.views.timecaps.event;

/**
 * Posted after a new letter was put in the time capsule, so the capsule lists reload.
 */
public class TimecapNewEvent {
}

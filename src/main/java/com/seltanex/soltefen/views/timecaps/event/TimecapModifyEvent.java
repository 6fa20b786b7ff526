package com.seltanex.soltefen.views.timecaps.event;

/**
 * Posted after a letter of the time capsule was changed, so the capsule lists reload.
 */
public class TimecapModifyEvent {
}

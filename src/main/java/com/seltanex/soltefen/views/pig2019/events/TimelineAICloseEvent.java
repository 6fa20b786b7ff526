package com.seltanex.soltefen.views.pig2019.events;

/**
 * Posted when the AI card of the timeline was closed.
 */
public class TimelineAICloseEvent {
}

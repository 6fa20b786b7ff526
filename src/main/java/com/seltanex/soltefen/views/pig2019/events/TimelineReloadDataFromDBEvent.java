package com.seltanex.soltefen.views.pig2019.events;

/**
 * Asks the timelines to reload their moments from the local database.
 */
public class TimelineReloadDataFromDBEvent {
}

/*
 * Event with no data; the event type alone is the signal.
 */
package com.seltanex.soltefen.views.pig2019.events;

public class ShowAppbarTopEvent {
}

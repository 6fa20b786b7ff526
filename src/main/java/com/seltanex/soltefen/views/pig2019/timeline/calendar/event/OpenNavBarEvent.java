/*
 * An empty class whose type alone serves as a signal; it carries no data.
 */
package com.seltanex.soltefen.views.pig2019.timeline.calendar.event;

public class OpenNavBarEvent {
}

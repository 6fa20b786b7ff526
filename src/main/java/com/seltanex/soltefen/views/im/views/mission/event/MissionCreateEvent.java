/*
 * Declares an empty type with no fields; its class alone is the signal.
 */
package com.seltanex.soltefen.views.im.views.mission.event;

public class MissionCreateEvent {
}

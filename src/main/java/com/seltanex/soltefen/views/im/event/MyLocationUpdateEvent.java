package com.seltanex.soltefen.views.im.event;

/**
 * Posted when the user's own location (THLocation.curLocation) was updated, so the maps move
 * the user's marker.
 */
public class MyLocationUpdateEvent {
}

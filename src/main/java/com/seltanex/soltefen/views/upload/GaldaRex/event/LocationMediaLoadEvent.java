/*
 * A marker event with no fields, so its type alone carries the signal.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.event;

public class LocationMediaLoadEvent {
}

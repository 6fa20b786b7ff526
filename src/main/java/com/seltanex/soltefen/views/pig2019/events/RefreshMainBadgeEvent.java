/*
 * Event whose count field has package access only, with no accessors.
 */
package com.seltanex.soltefen.views.pig2019.events;

public class RefreshMainBadgeEvent {
    int count;
}

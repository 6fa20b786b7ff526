/*
 * Holds no data; only the class itself distinguishes this event.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.event;

public class AddBuddyEvent {
}

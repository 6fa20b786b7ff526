/*
 * Carries no data; subscribers react to its type alone.
 */
package com.seltanex.soltefen.events;

public class HomepageReceiveNotifyEvent {
}

/*
 * Has no fields, so an instance signals only by its type.
 */
package com.seltanex.soltefen.views.bravavan.home.event;

public class NotificationRedPointRefreshEvent {
}

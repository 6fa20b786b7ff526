/*
 * Declares an empty class with no fields, so only its type carries meaning.
 */
package com.raldevio.shop.ui.orders.events

class FinishCalendarPreviewActivityEvent

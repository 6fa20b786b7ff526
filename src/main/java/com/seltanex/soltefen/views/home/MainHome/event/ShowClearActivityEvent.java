/*
 * Has no fields; its type alone is the message.
 */
package com.seltanex.soltefen.views.home.MainHome.event;

public class ShowClearActivityEvent {
}

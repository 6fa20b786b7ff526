/*
 * Empty class, so an instance carries only its type as the signal.
 */
package com.seltanex.soltefen.views.home.list.beans.eventbus;

public class HomeRefreshInviteEvent {
}

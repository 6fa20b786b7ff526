package com.seltanex.soltefen.views.home.list.beans.eventbus;

/**
 * Asks the mailbox (time capsule) lists to reload.
 */
public class RefreshMailboxListEvent {
}

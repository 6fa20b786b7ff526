package com.seltanex.soltefen.views.im.market;

/**
 * Posted after the list of stranger chats changed.
 */
public class StrangerListChangeEvent {
}

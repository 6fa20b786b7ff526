package com.seltanex.soltefen.views.album.event;

/**
 * Asks the album list to scroll to the item being loaded.
 */
public class ScrollToLoadEvent {
}

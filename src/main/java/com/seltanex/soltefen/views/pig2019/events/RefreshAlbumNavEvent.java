package com.seltanex.soltefen.views.pig2019.events;

/**
 * Asks the album navigation bar to reload its entries.
 */
public class RefreshAlbumNavEvent {
}

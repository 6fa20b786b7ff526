package com.seltanex.soltefen.views.bravavan.event;

/**
 * Posted after the sort order of the album social screen changed, so it reloads.
 */
public class AlbumSocialRefreshSortTypeEvent {
}

package com.seltanex.soltefen.views.album.feed;

/**
 * Asks the album feed list to redraw.
 */
public class FeedAlbumSocialAdapterRefreshEvent {
}

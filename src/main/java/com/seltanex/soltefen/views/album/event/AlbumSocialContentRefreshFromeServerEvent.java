package com.seltanex.soltefen.views.album.event;

/**
 * Asks the album social screens to reload their content from the server.
 */
public class AlbumSocialContentRefreshFromeServerEvent {
}

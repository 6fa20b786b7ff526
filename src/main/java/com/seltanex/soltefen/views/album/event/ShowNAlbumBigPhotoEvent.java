package com.seltanex.soltefen.views.album.event;

/**
 * Asks the album screen to open the big photo viewer.
 */
public class ShowNAlbumBigPhotoEvent {
}

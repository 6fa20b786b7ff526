/*
 * Has no fields, so an instance carries meaning only through its type.
 */
package com.seltanex.soltefen.views.pig2019.events;

public class RefreshAlbumHeaderEvent {
    public RefreshAlbumHeaderEvent() {

    }
}

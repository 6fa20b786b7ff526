/*
 * Holds one NEvents value in a public field set by the constructor.
 */
package com.seltanex.soltefen.views.album.dataHelper;

import com.seltanex.soltefen.models.NEvents;

public class AlbumDetailInputData {
    public NEvents mEvents;

    public AlbumDetailInputData(NEvents events){
        mEvents=events;
    }
}

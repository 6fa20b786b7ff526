/*
 * Wraps an IImageList of media in a public field.
 */
package com.seltanex.soltefen.events;

import com.seltanex.soltefen.ImageGaldaRex.Model.IImageList;

public class LocalMediasEvent {
    public IImageList allMedias;
    public LocalMediasEvent(IImageList allMedias){
        this.allMedias = allMedias;
    }
}

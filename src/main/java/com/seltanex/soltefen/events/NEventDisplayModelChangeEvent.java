/*
 * Change event for an AlbumDetailDisplayModel. Its type is always 2, which equals MODIFY_DATA.
 */
package com.seltanex.soltefen.events;

import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

public class NEventDisplayModelChangeEvent extends DataChangeBaseEvent<AlbumDetailDisplayModel> {
    public NEventDisplayModelChangeEvent(AlbumDetailDisplayModel data){
        super(2, data);
    }
}

/*
 * Event announcing that an album display model changed; its only constructor fixes the kind to the
 * modify code.
 */
package com.seltanex.soltefen.views.album.event;

import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

public class NEventDisplayModelChangeEvent extends DataChangeBaseEvent<AlbumDetailDisplayModel> {

    public NEventDisplayModelChangeEvent(AlbumDetailDisplayModel data) {
        super(MODIFY_DATA, data);
    }
}

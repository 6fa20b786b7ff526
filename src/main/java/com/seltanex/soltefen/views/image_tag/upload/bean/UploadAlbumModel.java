/*
 * One display row of moments (lineMoments) together with the whole day's list it belongs to, typed
 * TYPE_ALBUM.
 */
package com.seltanex.soltefen.views.image_tag.upload.bean;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class UploadAlbumModel extends UploadBaseModel {
    public List<NMoment> lineMoments;

    public UploadAlbumModel(List<NMoment> allMoments, List<NMoment> lines){
        lineMoments = lines;
        dayMoments = allMoments;
        type = TYPE_ALBUM;
    }
}

/*
 * Pairs two lists of MediaEntity; the constructor stores the given list references without copying
 * them.
 */
package com.seltanex.soltefen.views.upload.local_gallery.model;

import com.soltefen.lego.entity.MediaEntity;

import java.util.List;

public class ProcessMedia {
    public List<MediaEntity> mediaEntityList;
    public List<MediaEntity> allEntity;

    public ProcessMedia(List<MediaEntity> mediaEntityList, List<MediaEntity> allEntity) {
        this.mediaEntityList = mediaEntityList;
        this.allEntity = allEntity;
    }
}

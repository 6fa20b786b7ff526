/*
 * Result of one media load: mediaEntityList is the grouped display list, or null in ungrouped
 * loads, and allEntity holds the media themselves.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.model;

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

/*
 * Builds an upload event that tags moments for several babies, with no tag entity and a fixed
 * source label.
 */
package com.seltanex.soltefen.uploader.upload.event;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;

import java.util.ArrayList;
import java.util.List;

public class AddTagUploadEvent extends BaseUploadEvent {
    public AddTagUploadEvent(List<NMoment> moments, List<Baby> babyList) {
        super(moments, null, -1, "add_tag_x");

        // Drop the placeholder id added by the base constructor
        uploadBabyIds = new ArrayList<>();
        // A null babyList leaves the id list empty, so getBabyId returns -1.
        if (babyList != null) {
            for (Baby baby : babyList) {
                uploadBabyIds.add(baby.id);
            }
        }

    }
}

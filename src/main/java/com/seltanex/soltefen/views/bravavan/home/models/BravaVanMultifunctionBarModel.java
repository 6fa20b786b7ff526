package com.seltanex.soltefen.views.bravavan.home.models;

import com.seltanex.soltefen.models.event.RecommendUploadEvent;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.soltefen.ai.database.entity.AIFaceEntity;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.List;

public class BravaVanMultifunctionBarModel {

    public String memberId;
    public NTagServerBean milestoneRecommendTag;

    public List<AIFaceEntity> aiData;

    /** Which bar the row shows: 0 hidden, 1 the "new photos to upload" bar, 2 the new-baby upload guide. */
    public int mode;
    /** The phone's recommended photos the upload bar offers (bar modes 1 and 2). */
    public RecommendUploadEvent recommendPhotos;

    /** An upload-recommendation bar: the new-baby guide (newBaby) or the usual "new photos" bar. */
    public BravaVanMultifunctionBarModel(boolean newBaby, String memberId, RecommendUploadEvent recommendPhotos) {
        this.mode = newBaby ? 2 : 1;
        this.memberId = memberId;
        this.recommendPhotos = recommendPhotos;
    }

    public BravaVanMultifunctionBarModel(String memberId, List<AIFaceEntity> aiData) {
        this.memberId = memberId;
        this.aiData = aiData;
    }

    /**
     * Returns 0, not an exception, when no face list was given.
     */
    public int getAiScanCount() {
        return aiData != null ? aiData.size() : 0;
    }

    /**
     * Needs at least four faces; one to three faces count as no recommendation.
     */
    public boolean hasAIRecommendData() {
        return !CollectionUtils.isEmpty(aiData)
                && aiData.size() > 3;
    }

    /**
     * Clears the list in place, so whoever still holds it sees it emptied.
     */
    public void recycle(){
        memberId = null;
        milestoneRecommendTag = null;
        if(aiData != null){
            aiData.clear();
            aiData = null;
        }
    }
}

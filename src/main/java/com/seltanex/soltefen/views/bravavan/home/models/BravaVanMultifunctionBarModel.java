package com.seltanex.soltefen.views.bravavan.home.models;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.soltefen.ai.database.entity.AIFaceEntity;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.List;

public class BravaVanMultifunctionBarModel {

    public String memberId;
    public NTagServerBean milestoneRecommendTag;

    public List<AIFaceEntity> aiData;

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

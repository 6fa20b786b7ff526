package com.seltanex.soltefen.views.familytree.memberlist.beans;

import com.soltefen.ai.database.entity.AIFaceEntity;
import com.seltanex.soltefen.views.bravavan.home.models.BravaVanMultifunctionBarModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The multifunction bar row of a member's timeline (AI photo recommendations and the like).
 */
public class MemberTimelineMultibar extends MemberTimelineBaseModel<BravaVanMultifunctionBarModel> {

    public MemberTimelineMultibar(BravaVanMultifunctionBarModel data) {
        setContentType(8);
        setData(data);
    }

    /** Addresses of the photos the AI recommends, in the bar's order. */
    public List<String> getAIRecommendPath() {
        List<String> paths = new ArrayList<>();
        if (data != null && data.aiData != null) {
            for (AIFaceEntity face : data.aiData) {
                paths.add(face.getUriString());
            }
        }
        return paths;
    }
}

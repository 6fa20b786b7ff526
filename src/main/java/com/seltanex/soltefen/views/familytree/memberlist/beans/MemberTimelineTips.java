package com.seltanex.soltefen.views.familytree.memberlist.beans;

import com.seltanex.soltefen.views.bravavan.beans.BravaVanHomeTipsBean;

/**
 * The tips row of a member's timeline (birthday, on this day).
 */
public class MemberTimelineTips extends MemberTimelineBaseModel<BravaVanHomeTipsBean> {

    public MemberTimelineTips(BravaVanHomeTipsBean data) {
        setContentType(6);
        setData(data);
    }
}

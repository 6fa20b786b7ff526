package com.seltanex.soltefen.views.familytree.memberlist.beans;

import com.seltanex.soltefen.views.home.MainHome.ad.model.ADBean;

import java.util.List;

/**
 * The ad banner row of a member's timeline.
 */
public class MemberTimelineAD extends MemberTimelineBaseModel<List<ADBean>> {

    public MemberTimelineAD(List<ADBean> data) {
        setContentType(TYPE_BANNER);
        setData(data);
    }
}

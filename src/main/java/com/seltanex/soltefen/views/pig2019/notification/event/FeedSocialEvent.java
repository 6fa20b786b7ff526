/*
 * An event object that pairs a string id with a family feed bean; both public fields are assigned
 * in the constructor.
 */
package com.seltanex.soltefen.views.pig2019.notification.event;

import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;

public class FeedSocialEvent {
    public String id;
    public FamilyFeedsServerBean.FamilyFeedsBean bean;

    public FeedSocialEvent(String id, FamilyFeedsServerBean.FamilyFeedsBean bean) {
        this.id = id;
        this.bean = bean;
    }
}

/*
 * Wraps the invite-and-apply server response for the circle screen, and reports an unprocessed
 * count of zero when no response was given.
 */
package com.seltanex.soltefen.views.baby.circle.beans;

import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;

import java.util.List;

public class BabyCircleInviteAndApplyBean {
    public InviteAndApplyServerBean data;

    public BabyCircleInviteAndApplyBean(InviteAndApplyServerBean data) {
        this.data = data;
    }

    public int getUnprocessCount() {
        return data != null ? data.getUnprocessCount() : 0;
    }

    public List<String> getUnprocessUserAvatar() {
        return null;
    }
}

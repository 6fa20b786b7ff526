/*
 * Wraps the server's invite and apply data and answers count and avatar queries with null checks:
 * with no data the pending count is 0 and the avatar list is null.
 */
package com.seltanex.soltefen.baby.beans;

import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;

import java.util.List;

public class BabyCircleInviteAndApplyBean {
    public InviteAndApplyServerBean data;
    public BabyCircleInviteAndApplyBean(InviteAndApplyServerBean bean) {
        data = bean;
    }

    public int getUnprocessCount() {
        return data != null ? data.getUnprocessCount() : 0;
    }

    public List<String> getUnprocessUserAvatar() {
        return data != null ? data.getUnprocessUserAvatar() : null;
    }
}

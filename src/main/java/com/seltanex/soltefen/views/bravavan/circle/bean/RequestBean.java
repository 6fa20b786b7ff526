package com.seltanex.soltefen.views.bravavan.circle.bean;

import com.seltanex.soltefen.models.FollowRequestModel;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;
import com.seltanex.soltefen.views.invite.beans.InviteAndApplyItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestBean extends CircleBean {
    public RequestBean(InviteAndApplyServerBean request){
        this.type = 8736;
        this.invitations = request;
    }
    public InviteAndApplyServerBean invitations;

    /** The cards built from the server bean's raw lists, made on first use. */
    private List<InviteAndApplyItemBean> requests;

    /**
     * Returns zero when either the server bean or its list is null.
     */
    public int getSize(){
        return invitations == null || invitations.mData == null ? 0 : invitations.mData.size();
    }

    /**
     * One card per invitation and follow request of the server bean, newest first (as the
     * server bean orders its own list); null when there is no server bean.
     */
    public List<InviteAndApplyItemBean> getRequest(){
        if (invitations == null || invitations.mData == null) {
            return null;
        }
        if (requests == null) {
            requests = new ArrayList<>();
            if (invitations.invitations != null) {
                for (Invitations i : invitations.invitations) {
                    requests.add(new InviteAndApplyItemBean(i));
                }
            }
            if (invitations.follow_requests != null) {
                for (FollowRequestModel f : invitations.follow_requests) {
                    requests.add(new InviteAndApplyItemBean(f));
                }
            }
            Collections.sort(requests, (a, b) -> Long.compare(b.updated_at.getTime(), a.updated_at.getTime()));
        }
        return requests;
    }

    /**
     * True only if both lists exist, the sizes match, and this list contains every item of the
     * other by equals.
     */
    public boolean sameAs(RequestBean bean){
        return bean != null
                && getSize() == bean.getSize()
                && getRequest() != null
                && bean.getRequest() != null
                && getRequest().containsAll(bean.getRequest());
    }
}

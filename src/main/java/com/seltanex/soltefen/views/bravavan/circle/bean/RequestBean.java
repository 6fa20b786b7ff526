package com.seltanex.soltefen.views.bravavan.circle.bean;

import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;
import com.seltanex.soltefen.views.invite.beans.InviteAndApplyItemBean;

import java.util.List;

public class RequestBean extends CircleBean {
    public RequestBean(InviteAndApplyServerBean request){
        this.type = 8736;
        this.invitations = request;
    }
    public InviteAndApplyServerBean invitations;

    /**
     * Returns zero when either the server bean or its list is null.
     */
    public int getSize(){
        return invitations == null || invitations.mData == null ? 0 : invitations.mData.size();
    }

    public List<InviteAndApplyItemBean> getRequest(){
        return invitations == null || invitations.mData == null ? null : invitations.mData;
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

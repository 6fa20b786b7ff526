/*
 * Wraps one family member as a row of the recipient list; viewType starts as TYPE_MEMBER, the only
 * type defined here.
 */
package com.seltanex.soltefen.views.letter.consignee.model;

import com.seltanex.soltefen.models.IMember;

public class ConsigneeSelectModel {

    public static final int TYPE_MEMBER = 0;

    public ConsigneeSelectModel(IMember member) {
        this.member = member;
    }

    public int viewType = TYPE_MEMBER;
    public IMember member;
}

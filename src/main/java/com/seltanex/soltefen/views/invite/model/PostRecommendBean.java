package com.seltanex.soltefen.views.invite.model;

/**
 * Body of the answer to a recommended family member: the operation, the member's user id, and
 * the relation being accepted or declined.
 */
public class PostRecommendBean {
    public String op;
    public String user_id;
    public InnerFamilyRelation family_relation;

    /** The relation answered: "checked" when accepted, "unchecked" when declined. */
    public static class InnerFamilyRelation {
        public String status;
        public String relation;
        public String permission;
    }
}

/*
 * Carries a chosen relation key and whether it is direct; the single-argument constructor always
 * marks the choice direct.
 */
package com.seltanex.soltefen.views.familytree.relation.invite.event;

public class RelationSelectedEvent {
    public String relationKey;
    public boolean isDirect;
    public RelationSelectedEvent(String relationKey) {
        this.relationKey = relationKey;
        isDirect = true;
    }

    public RelationSelectedEvent(String relation, boolean isDirect) {
        relationKey = relation;
        this.isDirect = isDirect;
    }
}

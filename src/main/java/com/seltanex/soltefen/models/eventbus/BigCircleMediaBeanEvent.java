/*
 * Message object describing a change to a feed item as an action plus the item, or plus only its
 * id for deletions. Receivers should read deleteId for Delete, because the id-only constructor
 * leaves bean null.
 */
package com.seltanex.soltefen.models.eventbus;

import com.seltanex.soltefen.BigCircle.models.IFeedBean;

public class BigCircleMediaBeanEvent {
    public enum Action{Add, Edit, Delete}
    public Action action;
    public IFeedBean bean;
    public long deleteId;
    public BigCircleMediaBeanEvent(IFeedBean bean, Action action){
        this.bean = bean;
        this.action = action;
        // Delete events built from a bean copy its id, so deleteId is filled the same way
        // whichever constructor was used.
        if(action == Action.Delete)
            deleteId = bean.id;
    }
    public BigCircleMediaBeanEvent(long deleteBeanId){
        deleteId = deleteBeanId;
        action = Action.Delete;
    }
}

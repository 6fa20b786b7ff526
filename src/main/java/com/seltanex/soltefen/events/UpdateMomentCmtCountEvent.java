/*
 * An event holding a moment's id and a comment count, both set at construction.
 */
package com.seltanex.soltefen.events;

public class UpdateMomentCmtCountEvent {
    public String id;
    public int cmtCount;

    public UpdateMomentCmtCountEvent(String id, int cmtCount){
        this.id = id;
        this.cmtCount = cmtCount;
    }
}

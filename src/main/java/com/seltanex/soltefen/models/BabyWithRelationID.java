/*
 * Baby record that also carries the id of the follow relation for it.
 */
package com.seltanex.soltefen.models;

public class BabyWithRelationID extends Baby {
    /**
     * 当前宝宝关注关系ID
     * relation_id
     */
    public long relation_id;
}

/*
 * Plain record linking a relationship label and a family flag to one baby id.
 */
package com.seltanex.soltefen.models;

public class GrandParentRelationship {
    public String relationship;
    public long baby_id;
    public boolean family;
}

/*
 * A plain pair of public ints: a group index and a position inside that group.
 */
package com.seltanex.soltefen.models;

public class MomentPosition {
    public int group;
    public int position;

    public MomentPosition(int group,int position){
        this.group = group;
        this.position = position;
    }
}

/*
 * Lets a container item list its child avatar items by index and start an invite flow.
 */
package com.seltanex.soltefen.views.baby.circle.beans;

public interface IBabyCircleBean {
    void toInvite();
    int getSize();
    BabyCircleItemBean getDataByIndex(int index);
}

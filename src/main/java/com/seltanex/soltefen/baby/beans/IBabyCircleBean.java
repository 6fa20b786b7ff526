/*
 * Contract a circle section implements so BabyCircleItemBean can delegate the item count, item
 * lookup and invite action to it.
 */
package com.seltanex.soltefen.baby.beans;

public interface IBabyCircleBean {
    int getSize();
    BabyCircleItemBean getDataByIndex(int index);
    void toInvite();
}

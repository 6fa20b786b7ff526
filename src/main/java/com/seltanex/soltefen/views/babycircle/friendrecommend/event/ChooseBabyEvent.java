/*
 * Plain holder pairing a chosen Baby with an int target, which callers set to one of the three
 * page tag constants declared here.
 */
package com.seltanex.soltefen.views.babycircle.friendrecommend.event;

import com.seltanex.soltefen.models.Baby;

public class ChooseBabyEvent {
    public static final int TAG_CIRCLE_PAGE = 0x0;
    public static final int TAG_RECOMMEND_PAGE = 0x1;
    public static final int TAG_DETAIL_PAGE = 0x2;

    public Baby baby;
    public int target;

    public ChooseBabyEvent(int target, Baby baby) {
        this.target = target;
        this.baby = baby;
    }
}

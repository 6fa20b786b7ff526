/*
 * Calendar row holding a Baby; the adapter maps it to TYPE_CALENDER.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

import com.seltanex.soltefen.models.Baby;

/**
 * Vip页面日历模块
 */
public class DetailCalenderModel extends DetailBaseModel {
    public Baby mBaby;

    public DetailCalenderModel(Baby baby) {
        mBaby = baby;
    }
}

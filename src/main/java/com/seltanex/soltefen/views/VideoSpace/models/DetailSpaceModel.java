/*
 * Space-usage row holding a Baby; the adapter maps it to TYPE_SPACE.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

import com.seltanex.soltefen.models.Baby;

/**
 * Vip页面空间统计模块
 */
public class DetailSpaceModel extends DetailBaseModel {
    public Baby baby;

    public DetailSpaceModel(Baby b) {
        baby = b;
    }
}

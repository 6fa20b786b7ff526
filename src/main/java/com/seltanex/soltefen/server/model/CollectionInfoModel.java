package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

/**
 * Collection summary; getLogo returns the raw logo after passing it through getPictureWithArea,
 * not unchanged.
 */
public class CollectionInfoModel {
    public long id;
    public String style;
    public String name;
    public String logo;
    public int media_count;
    public String content;

    public String getLogo(){
        return ImageLoaderHelper.getPictureWithArea(logo);
    }
}

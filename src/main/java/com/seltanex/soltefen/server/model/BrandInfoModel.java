package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

/**
 * Brand summary; getLogo returns the raw logo after passing it through getPictureWithArea, not
 * unchanged.
 */
public class BrandInfoModel {
    public long id;
    public String name;
    public String logo;
    public int media_count;
    public String description;

    public String getLogo(){
        return ImageLoaderHelper.getPictureWithArea(logo);
    }
}

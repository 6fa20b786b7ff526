/*
 * Abstract base for paged feed responses: paging cursors (last, next, next_page), a typed item
 * list and banners. Subclasses implement init to prepare their own items, and BigCircleBanner
 * builds the image URL used to display a banner.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

import java.util.List;

public abstract class BigCircleBaseServerModel<T> {
    public Long last;
    public String next;

    public String next_page;
    public List<T> list;
    public List<BigCircleBanner> banners;

    public abstract void init();

    public class BigCircleBanner{
        public String thumbnail;
        public String uri;
        public float ratio;
        public String description;
        public String title;
        public String open_in;
        public boolean supports_style;

        /**
         * The thumbnail always goes through getPictureWithArea. Only banners with supports_style
         * then get the requested width applied; for all others, width is ignored.
         */
        public String fullThumbnail(int width){
            String down = ImageLoaderHelper.getPictureWithArea(this.thumbnail);
            if(supports_style) {
                down = ImageLoaderHelper.getFullUrlFromWith(down, width);
            }
            return down;
        }
    }
}

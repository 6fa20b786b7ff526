/*
 * Holds the settings of one advertisement in the nested Info type and picks which picture to show
 * for it. ADModel itself only has an empty init. Info exposes its fields through getters, and
 * getImage picks, for position "screen", the picture variant that matches the screen's aspect
 * ratio, then stores that pick in picture_url.
 */
package com.seltanex.soltefen.views.ad.model;

import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;

import java.util.Iterator;
import java.util.List;

public class ADModel {
    public void init() {}

    public static class Info {
        private String id;
        private String position;
        private int duration;
        private int extension;
        private boolean continuous;
        private boolean show_app_info;
        private boolean closed;
        private List<Long> baby_ids;
        private String path;
        private String picture_url;
        private List<String> picture_urls;
        private boolean click_and_close;

        public String getId() {
            return id;
        }
        public String getPosition() {
            return position;
        }
        public int getDuration() {
            return duration;
        }
        public int getExtension() {
            return extension;
        }
        public boolean isContinuous() {
            return continuous;
        }
        public boolean isShowAppInfo() {
            return show_app_info;
        }
        public boolean isClosed() {
            return closed;
        }
        public List<Long> getBabyIds() {
            return baby_ids;
        }
        public String getPath() {
            return path;
        }
        public boolean isClickAndClose() {
            return click_and_close;
        }
        /**
         * For example, with position "screen", picture_url unset, picture_urls ["a_narrow.png",
         * "b_wide.png"] and a screen taller than 16:9, this returns "b_wide.png". Later calls then
         * return it through the first branch without checking the screen again.
         */
        public String getImage() {
            // Only position "screen" matches here. A null position becomes "ad_null" and falls
            // through.
            String s = "ad_" + getPosition();
            if( "ad_screen".equals(s) ) {
                if( !TextUtils.isEmpty(picture_url) ) {
                    return picture_url;
                } else {
                    boolean taller = Global.isScreenTallerThan16By9();
                    if( null != picture_urls && !picture_urls.isEmpty() ) {
                        // The first URL that contains this token wins, in list order.
                        String txt = taller ? "wide" : "narrow";

                        for (String url : picture_urls) {
                            if( url.contains(txt) ) {
                                // remember the chosen image for later calls
                                picture_url = url;
                                return url;
                            }
                        }
                    }
                }
            }
            // This is reached for other positions or when no URL contains the token, so the result
            // may be null or empty.
            return picture_url;
        }
        public List<String> getImages() {
            return picture_urls;
        }
    }
}

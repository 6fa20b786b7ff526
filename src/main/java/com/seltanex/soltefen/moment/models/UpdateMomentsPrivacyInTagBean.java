/*
 * Builds the request object for changing moments, in one of three shapes. The first constructor
 * targets a baby's moments by id list or select-all. The second edits one moment's rotation, time,
 * content and star. The third edits time, content and fields. Every constructor creates the nested
 * Moment that carries privacy and visibility, and fields a constructor does not set stay null.
 */
package com.seltanex.soltefen.moment.models;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class UpdateMomentsPrivacyInTagBean {

    public Long baby_id;
    public boolean select_all;
    public String moment_ids;

    public String rotate;

    public Moment moment;


    public UpdateMomentsPrivacyInTagBean(Long baby_id, boolean select_all, String moment_ids,String privacy,String visibleIds) {
        moment = new Moment();
        this.baby_id = baby_id;
        this.select_all = select_all;
        this.moment_ids = moment_ids;
        moment.privacy = privacy;

        // When visibleIds is null or empty, visible_for_ids stays null. Otherwise "a,b" becomes
        // ["a","b"], a fixed-size list backed by the split array.
        if (!TextUtils.isEmpty(visibleIds)) {
            String[] split = visibleIds.split(",");
            moment.visible_for_ids = Arrays.asList(split);
        }
    }

    public UpdateMomentsPrivacyInTagBean(String rotate,String taken_at_gmt, String privacy,String visibleIds,String content,String star) {
        moment = new Moment();
        this.rotate = rotate;
        moment.taken_at_gmt = taken_at_gmt;
        moment.privacy = privacy;
        moment.content = content;
        moment.star = star;

        if (!TextUtils.isEmpty(visibleIds)) {
            String[] split = visibleIds.split(",");
            moment.visible_for_ids = Arrays.asList(split);
        }
    }

    public UpdateMomentsPrivacyInTagBean(String taken_at_gmt, String privacy,String visibleIds,String content,String fields) {
        moment = new Moment();
        moment.taken_at_gmt = taken_at_gmt;
        moment.privacy = privacy;
        moment.content = content;
        moment.fields = fields;

        if (!TextUtils.isEmpty(visibleIds)) {
            String[] split = visibleIds.split(",");
            moment.visible_for_ids = Arrays.asList(split);
        }
    }


    /**
     * Nested payload that every constructor fills, always with privacy and an optional visibility
     * list.
     */
    public static class Moment {
        public String taken_at_gmt;
        public String content;
        public String privacy;

        public List<String> visible_for_ids;

        public String star;

        public String fields;
    }

}

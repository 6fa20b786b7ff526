/*
 * Carries the request payload for creating a moment: top-level baby and event fields plus a nested
 * Body that is filled only through its Builder. The NMoment constructor maps one moment onto both
 * levels. Along the way it normalizes values: a -1 baby id becomes null, the taken time is divided
 * by 1000, and the upload type becomes a source label. It also builds a pipe-separated local file
 * record, and it leaves out rate and size fields that do not apply. The Builder supplies defaults
 * for privacy and visibility when the moment gives empty values.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;

import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.babies.UserSession;

public class NMomentCreateBean  {
    public String baby_id;
    public boolean is_baby_avatar;
    public String event_caption;
    public String domain;
    public Body moment;

    /**
     * Body exposes public fields but can only be created through Builder, because its constructor
     * is private.
     */
    public static class Body {
        public String client_id;
        public String type;
        public long taken_at_gmt;
        public String privacy;
        public String content;
        public String video;
        public long duration;
        public String picture;
        public List<String> visible_for_ids;
        public int picture_width;
        public int picture_height;
        public String faces;
        public String fields;
        public String parentId;
        public String fodder_ids;
        public boolean shared;
        public String service;
        public List<TagEntity> tagging_record;
        public ShortVideoEditMeta edits;
        public Lnglat lnglat;
        public String source;
        public String local_path;
        public String beauty_picture;
        public Float data_rate;
        public Float frame_rate;
        public Long picture_raw_file_size;

        /**
         * Each builder field is copied by reference, so the visible_for_ids and tagging_record
         * lists are shared between the builder and every Body it builds. Changing such a list
         * after build() also changes the Body.
         */
        private Body(Builder builder) {
            client_id = builder.client_id;
            type = builder.type;
            taken_at_gmt = builder.taken_at_gmt;
            privacy = builder.privacy;
            content = builder.content;
            video = builder.video;
            duration = builder.duration;
            picture = builder.picture;
            visible_for_ids = builder.visible_for_ids;
            picture_width = builder.picture_width;
            picture_height = builder.picture_height;
            fields = builder.fields;
            parentId = builder.parentId;
            fodder_ids = builder.fodder_ids;
            shared = builder.shared;
            service = builder.service;
            tagging_record = builder.tagging_record;
            lnglat = builder.lnglat;
            source = builder.source;
            faces = builder.faces;
            local_path = builder.local_path;
            beauty_picture = builder.beauty_picture;
            edits = builder.edits;
            data_rate = builder.data_rate;
            frame_rate=builder.frame_rate;
            picture_raw_file_size=builder.picture_raw_file_size;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Each setter returns this so calls can be chained. Fields whose setter is never called
         * keep Java defaults (null, 0, false). This includes privacy and visible_for_ids, whose
         * fallbacks apply only inside their setters.
         */
        public static final class Builder {
            private String client_id;
            private String type;
            private long taken_at_gmt;
            private String privacy;
            private String content;
            private String video;
            private long duration;
            private String picture;
            private List<String> visible_for_ids;
            private int picture_width;
            private int picture_height;
            private String fields;
            private String parentId;
            private String fodder_ids;
            private boolean shared;
            private String service;
            private List<TagEntity> tagging_record;
            private Lnglat lnglat;
            private String source;
            private String local_path;
            private String beauty_picture;
            private ShortVideoEditMeta edits;
            private Float data_rate;
            private Float frame_rate;
            private Long picture_raw_file_size;
            public String faces;

            private Builder() {
            }

            public Builder client_id(String val) {
                client_id = val;
                return this;
            }

            public Builder type(String val) {
                type = val;
                return this;
            }

            public Builder taken_at_gmt(long val) {
                taken_at_gmt = val;
                return this;
            }

            /**
             * A null or empty value falls back to "public"; any other value is stored unchanged.
             */
            public Builder privacy(String val) {
                if (TextUtils.isEmpty(val)) {
                    privacy = "public";
                } else {
                    privacy = val;
                }
                return this;
            }

            public Builder content(String val) {
                content = val;
                return this;
            }

            public Builder video(String val) {
                video = val;
                return this;
            }

            public Builder duration(long val) {
                duration = val;
                return this;
            }

            public Builder picture(String val) {
                picture = val;
                return this;
            }

            /**
             * A non-empty value is split on commas without trimming: "5,7" gives ["5","7"], while
             * "5, 7" gives ["5"," 7"]. The result comes from Arrays.asList, so it is fixed-size
             * and adding to it throws. In the empty case, the current user id is stored as a
             * decimal string.
             */
            public Builder visible_for_ids_str(String val) {
                // empty means visible only to the current user
                if (!TextUtils.isEmpty(val)) {
                    visible_for_ids = Arrays.asList(val.split(","));
                } else {
                    visible_for_ids = new ArrayList<>();
                    visible_for_ids.add(UserSession.getUserId() + "");
                }
                return this;
            }

            public Builder picture_width(int val) {
                picture_width = val;
                return this;
            }

            public Builder picture_height(int val) {
                picture_height = val;
                return this;
            }

            public Builder fields(String val) {
                fields = val;
                return this;
            }

            public Builder parentId(String val) {
                parentId = val;
                return this;
            }

            public Builder fodder_ids(String val) {
                fodder_ids = val;
                return this;
            }

            public Builder shared(boolean val) {
                shared = val;
                return this;
            }

            public Builder service(String val) {
                service = val;
                return this;
            }

            public Builder tagging_record(List<TagEntity> val) {
                tagging_record = val;
                return this;
            }

            public Builder lnglat(Lnglat val) {
                lnglat = val;
                return this;
            }

            public Builder source(String source) {
                this.source = source;
                return this;
            }

            public Builder edits(ShortVideoEditMeta edits) {
                this.edits = edits;
                return this;
            }

            public Builder local_path(String local_path) {
                this.local_path = local_path;
                return this;
            }

            public Builder beauty_picture(String beauty_picture) {
                this.beauty_picture = beauty_picture;
                return this;
            }

            public Builder faces(String val) {
                faces = val;
                return this;
            }

            public Builder data_rate(Float val) {
                data_rate = val;
                return this;
            }
            public Builder frame_rate(Float val) {
                frame_rate = val;
                return this;
            }

            public Builder picture_raw_file_size(Long picture_raw_file_size) {
                this.picture_raw_file_size = picture_raw_file_size;
                return this;
            }

            /**
             * Can be called more than once; each Body returned shares the builder's list
             * references.
             */
            public Body build() {
                return new Body(this);
            }
        }
    }

    /**
     * Same as the two-argument form, with faces left null.
     */
    public NMomentCreateBean(NMoment moment) {
        this(moment, null);
    }

    public NMomentCreateBean(NMoment moment, String faces) {
        // The -1 sentinel becomes null, so no baby id is sent; any other id becomes its decimal
        // string, for example 42 becomes "42".
        baby_id = -1 != moment.baby_id ? moment.baby_id + "" : null;
        is_baby_avatar = moment.baby_avatar;
        event_caption = moment.event_caption;
        domain = moment.domain;
        // record format: id|babyId|userId|lastModified|path|size
        StringBuilder localPath = new StringBuilder();
        // Diary moments skip the record, leaving the builder empty, so local_path is sent as null.
        // Otherwise "00" fills the id slot and "0" the time slot. NMomentUploaded's string
        // constructor replaces "00" with a random UUID. For example, baby 12, user 34, path /a.jpg
        // and size 2048 give "00|12|34|0|/a.jpg|2048".
        if(!moment.isDiary()){
            localPath.append("00");
            localPath.append("|");
            localPath.append(moment.baby_id);
            localPath.append("|");
            localPath.append(moment.user_id);
            localPath.append("|");
            localPath.append("0");
            localPath.append("|");
            localPath.append(moment.local_res_path);
            localPath.append("|");
            localPath.append(moment.picture_file_size);
        }
        String source = null;
        // Upload type 1 maps to "android_ai" and 2 to "android_scan"; any other value leaves
        // source null.
        if(moment.a_upload_type == 1){
            source = "android_ai";
        }else if(moment.a_upload_type == 2){
            source = "android_scan";
        }
        // taken_at_gmt is divided by 1000 with integer truncation, so 1999 becomes 1. data_rate
        // and frame_rate are set only when type equals "video" exactly (case-sensitive), and are
        // null otherwise. picture_raw_file_size is null unless it is greater than 0.
        this.moment = Body.newBuilder()
                .client_id(moment.id)
                .type(moment.type)
                .taken_at_gmt(moment.taken_at_gmt / 1000)
                .privacy(moment.getPrivacy())
                .content(moment.content)
                .video(moment.video_path)
                .duration(moment.duration)
                .picture(moment.getRealPicture())
                .picture_width(moment.picture_width)
                .picture_height(moment.picture_height)
                .fields(moment.fields_str)
                .parentId(moment.parentId)
                .fodder_ids(moment.fodder_ids)
                .shared(moment.isSharedMoment)
                .service(moment.service)
                .tagging_record(moment.getTags())
                .lnglat(moment.getLatlng())
                .source(source)
                .visible_for_ids_str(moment.visible_for_ids_str)
                .local_path(localPath.length() == 0? null:localPath.toString())
                .data_rate("video".equals(moment.type)?moment.getKBitRate():null)
                .frame_rate("video".equals(moment.type)?moment.frame_rate:null)
                .picture_raw_file_size(moment.picture_raw_file_size>0?moment.picture_raw_file_size:null)
                .faces(faces)
                .build();
    }

}

/*
 * Builds the request body for a new post: a medium object filled from a bean, plus top-level
 * from_month and to_month. Compared with the edit body, it also sends category, subject_id and
 * channel. Images go only when no link is given, and pictured babies become distinct ids. Age
 * range and gender are sent only when no baby is pictured.
 */
package com.seltanex.soltefen.BigCircle.models;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ViewHelper;

import java.util.Date;
import java.util.List;

public class BigCircleMediaBean4UploadBean {
    /**
     * Channel values; isCommodity on the media bean treats street posts as commodity posts.
     */
    public static final String CHANNEL_CIRCLE = "circle";
    public static final String CHANNEL_STREET = "street";

    public BigCircleMediaBean4UploadBeanSub medium = new BigCircleMediaBean4UploadBeanSub();
    public Integer from_month;
    public Integer to_month;

    public BigCircleMediaBean4UploadBean(BigCircleMediaBean mBean, String link, long taken_at_gmt, Integer minM, Integer maxM, String gender) {
        medium.category = mBean.category;
        medium.additional_links = link;
        medium.content = mBean.content;
        medium.currency = mBean.currency;
        medium.notes_for_editor = mBean.notes_for_editor;
        medium.price = mBean.price;
        // 0 stands for no subject.
        medium.subject_id = mBean.subject==null?0L:mBean.subject.id;
        medium.taken_at_gmt = taken_at_gmt;
        if(TextUtils.isEmpty(link)) {
            medium.images = mBean.images;
        }
        // Computed from all of the bean's images, whether or not they are sent.
        medium.secret_notes = generateSecretNote(mBean.images);

        medium.tags = mBean.tags;
        medium.babies_in_photo = mBean.getBabyIdInPhoto();
        medium.channel = mBean.channel;
        medium.type = mBean.type;
        if(medium.babies_in_photo == null || medium.babies_in_photo.size() < 1){
            from_month = minM;
            to_month = maxM;
            medium.gender = gender;
        }
    }

    /**
     * For two images where only the second has a readable date taken, the result is that date
     * prettified, followed by one newline. Zero or negative dates are dropped.
     */
    protected String generateSecretNote(List<BigCircleImage> images){
        StringBuilder notes = new StringBuilder();
        for (BigCircleImage image : images){
            if(!TextUtils.isEmpty(image.originPath)) {
                long taken_at = ViewHelper.getDateTakenFromPath(image.originPath);
                if(taken_at > 0){
                    notes.append(DateHelper.prettifyDate(new Date(taken_at)));
                    notes.append('\n');
                }
            }
        }
        return notes.toString();
    }


    public class BigCircleMediaBean4UploadBeanSub{
        public int category;
        public long subject_id;
        public String additional_links;
        public String content;
        public List<Long> babies_in_photo;
        public String currency;
        public String gender;
        public List<BigCircleImage> images;
        public String notes_for_editor;
        public String price;
        public String secret_notes;
        public long taken_at_gmt;
        public List<BigCircleTagInfoBean> tags;
        /**
         * circle or street
         */
        public String channel;
        public String type;
    }
}

/*
 * Builds the request body for editing a post: a medium object copied from a bean, plus top-level
 * from_month and to_month. The constructor copies text fields, tags and type, sends images only
 * when no link is given, and replaces pictured babies with their distinct ids. Age range and
 * gender are sent only when no baby is pictured.
 */
package com.seltanex.soltefen.BigCircle.models;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ViewHelper;

import java.util.Date;
import java.util.List;

public class BigCircleMediaBean4EditBean {
    public BigCircleMediaBean4EditBeanSub medium = new BigCircleMediaBean4EditBeanSub();
    public Integer from_month;
    public Integer to_month;

    public BigCircleMediaBean4EditBean(BigCircleMediaBean mBean, String link, long taken_at_gmt, Integer minM, Integer maxM, String gender) {
        medium.additional_links = link;
        medium.content = mBean.content;
        medium.currency = mBean.currency;
        medium.notes_for_editor = mBean.notes_for_editor;
        medium.price = mBean.price;
        medium.taken_at_gmt = taken_at_gmt;
        if(TextUtils.isEmpty(link)) {
            medium.images = mBean.images;
        }
        // Built from the bean's images even when a link is given and the images are not sent.
        medium.secret_notes = generateSecretNote(mBean.images);

        medium.tags = mBean.tags;
        medium.babies_in_photo = mBean.getBabyIdInPhoto();
        medium.type = mBean.type;
        if(medium.babies_in_photo == null || medium.babies_in_photo.size() < 1){
            from_month = minM;
            to_month = maxM;
            medium.gender = gender;
        }
    }

    /**
     * Writes one line per image whose origin file yields a positive date taken, each line ending
     * in a newline. Images without an origin path or date are skipped, and an empty string comes
     * back when none qualify.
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


    public class BigCircleMediaBean4EditBeanSub{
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
        public String type;
    }
}

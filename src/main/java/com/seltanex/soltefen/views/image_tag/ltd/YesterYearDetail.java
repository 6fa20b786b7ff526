package com.seltanex.soltefen.views.image_tag.ltd;

import android.net.Uri;
import android.text.TextUtils;

import collection.CollectionUtils2;

import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.NMoment;

import java.util.Date;
import java.util.List;

public class YesterYearDetail {


    private List<NMoment> moments;
    public List<YYDInfo> tags;

    public List<NMoment> getMoments() {
        return moments;
    }

    public void setMoments(List<NMoment> moments) {
        this.moments = moments;
    }

    /**
     * The "subject" query parameter wins when non-empty; with no usable parameter and no tags the
     * title is null.
     */
    public String getTitle(Uri uri){
        if(uri!=null){
            String subject = uri.getQueryParameter("subject");
            if(!TextUtils.isEmpty(subject))
                return subject;
        }
        // Otherwise the first tag's name.
        if(!CollectionUtils2.isEmpty(tags)){
            return tags.get(0).tag_name;
        }
        return null;
    }

    /**
     * Sources in order: a non-empty "message" parameter, then the first tag's sub_title, then the first moment's age
     * text plus its formatted capture date.
     */
    public String getSubTitle(Uri uri){
        // An empty "message" value is kept here, so with no tags or moments the result is ""
        // rather than null.
        String subTitle = null;
        if(uri!=null){
            subTitle = uri.getQueryParameter("message");
            if(!TextUtils.isEmpty(subTitle))
                return subTitle;
        }
        if(!CollectionUtils2.isEmpty(tags)){
            subTitle = tags.get(0).sub_title;
            if(!TextUtils.isEmpty(subTitle))
                return subTitle;
        }
        if(!CollectionUtils2.isEmpty(moments)){
            // Any failure in init() or formatting is swallowed, leaving the subtitle as it was.
            try{
                NMoment nMoment = moments.get(0);
                nMoment.init();
                // Moments whose taken_at_gmt is 10 or less get no date line.
                if(nMoment.getTaken_at_gmt()>10)
                subTitle = nMoment.getAgeDateStr()+" "+ DateUtils2.formatDateDefault(new Date(nMoment.taken_at_gmt));
            }catch (Throwable ignored){
            }

        }
        return subTitle;
    }

    /** A tag of the "that day years ago" page: its name and the line shown under it. */
    public static class YYDInfo {
        public String tag_name;
        public String sub_title;
    }
}

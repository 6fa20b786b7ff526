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
    public List<Object> tags;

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
        if(!CollectionUtils2.isEmpty(tags)){
            // Any tag entry ends in an exception here.
            androidx.privacysandbox.ads.adservices.topics.a_2.a(tags.get(0));
            throw null;
        }
        return null;
    }

    /**
     * Sources in order: a non-empty "message" parameter, then tags, then the first moment's age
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
            // Any tag entry ends in an exception here.
            androidx.privacysandbox.ads.adservices.topics.a_2.a(tags.get(0));
            throw null;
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
}

/*
 * Holds the tag entries and moment list for one detail screen and derives a title and a subtitle
 * from them. Both getters first use a non-empty query parameter from the given URI ("subject" for
 * the title, "message" for the subtitle) and otherwise fall back to the first tag. The subtitle
 * then falls back once more, to a string built from the first moment's age text and its formatted
 * date.
 */
package com.seltanex.soltefen.views.ImageTag.ltd;

import android.net.Uri;
import android.text.TextUtils;

import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.NMoment;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.Date;
import java.util.List;

public class YesterYearDetail {
    public List<YYDInfo> tags;
    private List<NMoment> moments;
    public List<NMoment> getMoments() {
        return moments;
    }
    public void setMoments(List<NMoment> moments) {
        this.moments = moments;
    }

    public String getTitle(Uri uri) {
        if(uri != null) {
            String title = uri.getQueryParameter("subject");
            if(!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        // A null or empty tags list gives a null title. A tag whose tag_name is null also gives
        // null.
        return CollectionUtils.isEmpty(tags) ?
                null :
                tags.get(0).tag_name;
    }
    public String getSubTitle(Uri uri) {
        String tagSubTitle = null;
        if(uri != null) {
            tagSubTitle = uri.getQueryParameter("message");
            if(!TextUtils.isEmpty(tagSubTitle)) {
                return tagSubTitle;
            }
        }
        if(!CollectionUtils.isEmpty(tags)) {
            tagSubTitle = tags.get(0).sub_title;
            if(!TextUtils.isEmpty(tagSubTitle)) {
                return tagSubTitle;
            }
        }
        // Reached only when the URI and the first tag gave no usable text, so tagSubTitle still
        // holds null or that empty value. init() runs before the timestamp is read, and any
        // throwable from it or from formatting is swallowed, so the earlier value is returned
        // unchanged.
        if(!CollectionUtils.isEmpty(moments)) {
            try {
                NMoment moment = moments.get(0);
                moment.init();
                // The date part is built only when getTaken_at_gmt() is above 10. Otherwise
                // nothing is built from the moment.
                if (moment.getTaken_at_gmt() > 10) {
                    tagSubTitle = moment.getAgeDateStr() + " " + DateHelper.prettifyDate(new Date(moment.taken_at_gmt));
                }
            } catch (Throwable throwable) {
            }
        }
        return tagSubTitle;
    }

    public class YYDInfo{
        public String tag_name;
        public String sub_title;
    }
}

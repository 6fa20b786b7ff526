/*
 * Event payload describing a photo to crop. It comes either from a file path with a shoot time and
 * a caller-chosen type, or from an existing NMoment. getPicture and getThumb hide which of the two
 * sources is set.
 */
package com.seltanex.soltefen.views.evvelia.event;

import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;

public class EvveLiaCropPhotoEvent {
    public int type;
    public String filePath;
    public NMoment moment;
    public String memberId;
    public String tagId;
    public long shootTime;

    public EvveLiaCropPhotoEvent(int t, String f, long time, String memberId, String tagId) {
        type = t;
        filePath = f;
        this.memberId = memberId;
        this.tagId = tagId;
        shootTime = time;
    }

    /**
     * This constructor always sets type 2 and leaves filePath null and shootTime at 0.
     */
    public EvveLiaCropPhotoEvent(NMoment m, String memberId, String tagId) {
        type = 2;
        moment = m;
        this.memberId = memberId;
        this.tagId = tagId;
    }

    /**
     * A set moment wins and gives its picture at width 650; otherwise the raw file path is
     * returned. getThumb has no file fallback, so it returns null for file-based events.
     */
    public String getPicture() {
        return moment != null ? moment.getPicture(650) : filePath;
    }

    public String getThumb() {
        return moment != null ? moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL) : null;
    }
}

package moment;

import com.seltanex.soltefen.models.NMoment;

import app.imageloader.ImageLoader2;

/**
 * Sticky event with what the daily-shoot crop screen works on: either a local photo (type 1: path
 * and shooting time) or an uploaded moment (type 2), plus the member ({@link #picture}) and the
 * tag it belongs to.
 */
public class MomentItem {

    public int type;
    /** Local photo path (type 1). */
    public String filePath;
    public NMoment moment;
    /** Id of the member the photo is for. */
    public String picture;
    public String tagId;
    /** Shooting time of the local photo, in ms (type 1). */
    public long time;

    public MomentItem(int type, String filePath, long time, String memberId, String tagId) {
        this.type = type;
        this.filePath = filePath;
        this.time = time;
        this.picture = memberId;
        this.tagId = tagId;
    }

    /** A moment-backed item: always type 2. */
    public MomentItem(NMoment moment, String memberId, String tagId) {
        this.type = 2;
        this.moment = moment;
        this.picture = memberId;
        this.tagId = tagId;
    }

    /** The moment's picture 650 px wide, or the local file path. */
    public String getPictureUrl() {
        return moment != null ? moment.getPicture(650) : filePath;
    }

    /** A quarter-screen thumbnail of the moment's picture, or null for a local photo. */
    public String getThumbnail() {
        return moment != null ? moment.getPicture(ImageLoader2.QUARTER_SIZE) : null;
    }

    /** The storage service of the moment's picture, or null for a local photo. */
    public String getService() {
        return moment != null ? moment.getService() : null;
    }
}

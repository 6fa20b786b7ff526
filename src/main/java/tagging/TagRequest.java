package tagging;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A request to upload moments, optionally under a tag, for one or more babies. It is handed to the
 * upload service as a sticky event ({@code THUploadService.dispatchUploadEvent}), which then
 * uploads the pending requests.
 */
public class TagRequest {

    public List<NMoment> moments;
    public TagEntity tag;
    public List<Long> babyIds;
    public PigUploadPermissionActivity.UploadPermission permission;
    /** Where the upload comes from, e.g. "milestone_tag", "ai" or "ai_scan". */
    public String source;

    public TagRequest(List<NMoment> moments, TagEntity tag, long babyId, String source) {
        this(moments, tag, babyId, null, source);
    }

    public TagRequest(List<NMoment> moments, TagEntity tag, long babyId,
                      PigUploadPermissionActivity.UploadPermission permission, String source) {
        this.moments = moments;
        this.tag = tag;
        this.permission = permission;
        this.source = source;
        addBabyId(babyId);
    }

    public void addBabyId(long babyId) {
        if (babyIds == null) {
            babyIds = new ArrayList<>();
        }
        babyIds.add(babyId);
    }

    /** The first baby id, or -1 when there is none. */
    public long getBabyId() {
        if (babyIds != null && !babyIds.isEmpty() && babyIds.get(0) != null) {
            return babyIds.get(0);
        }
        return -1;
    }
}

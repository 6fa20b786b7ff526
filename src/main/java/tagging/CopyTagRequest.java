package tagging;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;

import java.util.List;

/**
 * Uploads moments under one tag for one baby (tag detail, milestones, certificates), or the
 * moments of a {@link ListTagRequest} for its babies.
 */
public class CopyTagRequest extends TagRequest {

    public CopyTagRequest(List<NMoment> moments, TagEntity tag, long babyId, String source) {
        super(moments, tag, babyId, source);
    }

    public CopyTagRequest(List<NMoment> moments, TagEntity tag, long babyId,
                          PigUploadPermissionActivity.UploadPermission permission, String source) {
        super(moments, tag, babyId, permission, source);
    }

    /** Takes moments, tag, source, permission and the baby id list (shared, not copied). */
    public CopyTagRequest(ListTagRequest request) {
        super(request.moments, request.tag, -1, request.permission, request.source);
        babyIds = request.babyIds;
    }
}

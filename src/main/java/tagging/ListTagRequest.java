package tagging;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;

import java.util.List;

/**
 * Uploads moments for several babies at once; the upload turns it into a {@link CopyTagRequest}.
 */
public class ListTagRequest extends TagRequest {

    public ListTagRequest(List<NMoment> moments, TagEntity tag, List<Long> babyIds,
                          PigUploadPermissionActivity.UploadPermission permission, String source) {
        super(moments, tag, -1, permission, source);
        this.babyIds = babyIds;
    }
}

/*
 * Groups the moment, upload list, time and permission for a moment upload, with optional title and
 * photos.
 */
package app.model;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;

import java.util.List;

public class MomentUploadRequest {
    public String title;
    public NMoment moment;
    public List uploads, photos;
    public Long time;
    public PigUploadPermissionActivity.UploadPermission permission;

    /**
     * Only four fields are set here; title and photos stay null until a caller assigns them.
     */
    public MomentUploadRequest(NMoment moment, List uploads, Long time, PigUploadPermissionActivity.UploadPermission permission) {
        this.moment = moment;
        this.uploads = uploads;
        this.time = time;
        this.permission = permission;
    }
}

package model4;

import com.seltanex.soltefen.models.IMember;

import java.util.List;

/**
 * Posted once when the upload queue starts uploading, with the members the queued moments are
 * uploaded for.
 */
public class UploadStartedEvent {

    public final List<IMember> members;

    public UploadStartedEvent(List<IMember> members) {
        this.members = members;
    }
}

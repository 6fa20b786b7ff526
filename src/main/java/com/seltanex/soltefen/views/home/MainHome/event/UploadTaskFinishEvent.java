package com.seltanex.soltefen.views.home.MainHome.event;

import java.util.List;

/**
 * Posted when an upload task finished: the ids of the babies it uploaded to.
 */
public class UploadTaskFinishEvent {
    public List<String> uploadToBabiesId;

    public UploadTaskFinishEvent(List<String> uploadToBabiesId) {
        this.uploadToBabiesId = uploadToBabiesId;
    }
}

package events;

import com.seltanex.soltefen.views.upload.queue.mvp.adapter.UploadQueueAdapter;

/**
 * Posted after an upload queue item was deleted; carries the removed queue entry.
 */
public class UploadItemEvent {

    public final UploadQueueAdapter.UploadQueueVHBean item;

    public UploadItemEvent(UploadQueueAdapter.UploadQueueVHBean item) {
        this.item = item;
    }
}

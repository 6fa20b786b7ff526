package events;

import uploadqueue.UploadQueueItem;

/**
 * Posted after an upload queue item was deleted; carries the removed queue entry.
 */
public class UploadItemEvent {

    public final UploadQueueItem.Entry item;

    public UploadItemEvent(UploadQueueItem.Entry item) {
        this.item = item;
    }
}

package queueevents;

/**
 * Posted when an item of the upload queue changed, so the queue screen refreshes.
 */
public class QueueItemChangedEvent {
    private final com.seltanex.soltefen.views.upload.queue.mvp.adapter.UploadQueueAdapter.UploadQueueVHBean item;

    public QueueItemChangedEvent(com.seltanex.soltefen.views.upload.queue.mvp.adapter.UploadQueueAdapter.UploadQueueVHBean item) {
        this.item = item;
    }

    public com.seltanex.soltefen.views.upload.queue.mvp.adapter.UploadQueueAdapter.UploadQueueVHBean getItem() {
        return item;
    }
}

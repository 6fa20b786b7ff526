package queueevents;

/**
 * Posted when items were removed from the upload queue, so the queue screen refreshes.
 */
public class QueueItemsRemovedEvent {
    private final java.util.List<com.seltanex.soltefen.views.upload.queue.mvp.adapter.UploadQueueAdapter.UploadQueueVHBean> items;

    public QueueItemsRemovedEvent(java.util.List<com.seltanex.soltefen.views.upload.queue.mvp.adapter.UploadQueueAdapter.UploadQueueVHBean> items) {
        this.items = items;
    }

    public java.util.List<com.seltanex.soltefen.views.upload.queue.mvp.adapter.UploadQueueAdapter.UploadQueueVHBean> getItems() {
        return items;
    }
}

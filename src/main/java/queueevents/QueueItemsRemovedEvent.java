package queueevents;

/**
 * Posted when items were removed from the upload queue, so the queue screen refreshes.
 */
public class QueueItemsRemovedEvent {
}

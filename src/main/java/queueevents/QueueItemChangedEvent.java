package queueevents;

/**
 * Posted when an item of the upload queue changed, so the queue screen refreshes.
 */
public class QueueItemChangedEvent {
}

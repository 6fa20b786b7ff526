package events;

/**
 * Posted when tasks were added to the upload queue, so upload queue views refresh.
 */
public class UploadQueueChangedEvent {
}

package uploadevents;

/**
 * Posted when the upload queue finished uploading, so the queue screen refreshes.
 */
public class UploadFinishEvent {
}

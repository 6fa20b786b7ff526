package upload;

/**
 * Event posted when the upload queue changed (added, finished or removed tasks); upload views refresh.
 */
public class UploadRefreshEvent {
}

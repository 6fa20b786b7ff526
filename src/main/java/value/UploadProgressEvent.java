package value;

/**
 * An upload's progress as the map's upload bar takes it (SimpleMapFragment); is_error marks a
 * failed upload, which the bar skips.
 */
public class UploadProgressEvent {
    public boolean is_error;
}

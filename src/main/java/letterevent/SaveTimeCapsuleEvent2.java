package letterevent;

/**
 * Posted after a time capsule's open time was saved.
 */
public class SaveTimeCapsuleEvent2 {
}

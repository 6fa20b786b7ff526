package app.key;

/**
 * Event posted when the app starts or finishes syncing the signed-in account's data.
 */
public class SyncEvent {
}

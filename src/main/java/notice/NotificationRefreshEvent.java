package notice;

/**
 * Posted when the notifications changed on the server or locally, so the main screen refreshes
 * its notification state.
 */
public class NotificationRefreshEvent {
}

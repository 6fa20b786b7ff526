package events;

/**
 * Posted by a web page's postNotification bridge call; the web screen that registered this uuid reloads.
 */
public class WebNotificationEvent {

    public final String uuid;

    public WebNotificationEvent(String uuid) {
        this.uuid = uuid;
    }
}

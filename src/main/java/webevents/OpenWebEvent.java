package webevents;

/**
 * Sticky event asking the main screen to open a url in its web view; the main screen removes it
 * once handled.
 */
public class OpenWebEvent {

    public final String url;

    public OpenWebEvent(String url) {
        this.url = url;
    }
}

package markers;

import android.content.Context;

/**
 * Asks the timeline to open the social album of an event (e.g. after a tap on a calendar day);
 * carries the context to start it from and the event id.
 */
public class AlbumOpenEvent {

    private final Context context;
    private final String payload;

    public AlbumOpenEvent(Context context, String eventId) {
        this.context = context;
        this.payload = eventId;
    }

    public Context getContext() {
        return context;
    }

    /** The id of the event whose album opens. */
    public String getPayload() {
        return payload;
    }
}

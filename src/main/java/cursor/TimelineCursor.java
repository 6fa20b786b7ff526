package cursor;

import com.seltanex.soltefen.models.NEvents;

/**
 * Points at the album (event) whose cover was just changed on the server, so the timelines that
 * show it swap in the updated album once ({@code AppState.activeTask}).
 */
public class TimelineCursor {

    private NEvents data;

    /** Makes this cursor point at the updated album. */
    public void bind(NEvents event) {
        this.data = event;
    }

    public NEvents getData() {
        return data;
    }

    /** The id of the album pointed at, or null before bind. */
    public String getEventId() {
        return data == null ? null : data.id;
    }
}

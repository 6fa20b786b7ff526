package markers;

import app.calendar3.CalendarMediaHolder;

/**
 * Posted when the timeline items of a baby changed; carries them (with the baby id) for the
 * calendar view.
 */
public class MediaHolderEvent {

    public final CalendarMediaHolder holder;

    public MediaHolderEvent(CalendarMediaHolder holder) {
        this.holder = holder;
    }

    public CalendarMediaHolder getHolder() {
        return holder;
    }
}

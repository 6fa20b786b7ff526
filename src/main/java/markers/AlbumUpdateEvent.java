package markers;

import java.util.List;

/**
 * Posted when the timeline items of a baby were (re)built; carries the baby id and the items.
 */
public class AlbumUpdateEvent {

    private final long babyId;
    private final List items;

    public AlbumUpdateEvent(long babyId, List items) {
        this.babyId = babyId;
        this.items = items;
    }

    public long getBabyId() {
        return babyId;
    }

    public List getItems() {
        return items;
    }
}

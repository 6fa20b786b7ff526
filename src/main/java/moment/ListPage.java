package moment;

import java.util.List;

/**
 * Sticky event handing a page of daily-shoot photos to the photo viewer: the items, the baby they
 * belong to ({@link #timestamp}) and the position to start at ({@link #count}).
 */
public class ListPage {

    public final List items;
    public final long timestamp;
    public final int count;

    public ListPage(List items, long timestamp, int count) {
        this.items = items;
        this.timestamp = timestamp;
        this.count = count;
    }
}

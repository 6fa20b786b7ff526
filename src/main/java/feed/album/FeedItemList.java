/*
 * Wraps a raw, untyped list of entries in one public field.
 */
package feed.album;

import java.util.List;

public class FeedItemList {
    public List entries;

    public FeedItemList(List entry) {
        this.entries = entry;
    }

}

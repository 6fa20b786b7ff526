package app.holder;

import java.util.List;

/**
 * Event to the media selection screen that its list changed: with items, the adapter's list is
 * replaced by them; without (null), the screen only redraws the items it has.
 */
public class ListHolder {

    /** New items of the selection list, or null to keep the current ones. */
    public List items;

    public ListHolder() {
    }

    public ListHolder(List items) {
        this.items = items;
    }
}

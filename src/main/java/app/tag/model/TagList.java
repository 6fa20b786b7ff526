/*
 * Holds a raw list of items, set through the constructor.
 */
package app.tag.model;

import java.util.List;

public class TagList {
    public TagList(List items) {
        this.items = items;
    }

    public List items;
}

/*
 * Holds one raw list of tags in a public field, stored unchecked.
 */
package app.model4;

import java.util.List;

public class TagListHolder {
    public List tags;

    public TagListHolder(List tags) {
        this.tags = tags;
    }
}

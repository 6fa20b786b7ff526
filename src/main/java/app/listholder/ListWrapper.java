/*
 * Generic holder that exposes a list through one public mutable field.
 */
package app.listholder;

import java.util.List;

public class ListWrapper<T> {
    public List<T> items;

    public ListWrapper(List<T> items) {
        this.items = items;
    }
}

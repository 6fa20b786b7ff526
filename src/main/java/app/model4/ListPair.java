/*
 * Pairs two raw lists in public fields, stored exactly as passed.
 */
package app.model4;

import java.util.List;

public class ListPair {
    public List first;
    public List second;

    public ListPair(List first, List second) {
        this.first = first;
        this.second = second;
    }
}

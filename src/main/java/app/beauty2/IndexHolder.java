/*
 * Wraps one int index in a public mutable field, with no range check.
 */
package app.beauty2;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}

/*
 * Mutable primitive long wrapper, so a value can be shared and updated by reference.
 */
package app.value;

public class LongBox {
    public long value;

    public LongBox(long value) {
        this.value = value;
    }
}

/*
 * Wraps one long in a public field, stored exactly as passed.
 */
package app.model4;

public class LongHolder {
    public long value;

    public LongHolder(long value) {
        this.value = value;
    }
}

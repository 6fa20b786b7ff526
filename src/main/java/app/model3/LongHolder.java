/*
 * Mutable boxed Long wrapper; unlike the constructor argument, value may later hold null.
 */
package app.model3;

public class LongHolder {
    public Long value;

    public LongHolder(long j) {
        this.value = Long.valueOf(j);
    }
}

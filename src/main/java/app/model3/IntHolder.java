/*
 * Mutable int wrapper, so one shared reference can carry an updated value.
 */
package app.model3;

public class IntHolder {
    public int value;

    public IntHolder(int i) {
        this.value = i;
    }
}

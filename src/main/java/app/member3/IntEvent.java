/*
 * Wraps one int in a public field, stored exactly as given.
 */
package app.member3;

public class IntEvent {
    public int value;

    public IntEvent(int value) {
        this.value = value;
    }
}

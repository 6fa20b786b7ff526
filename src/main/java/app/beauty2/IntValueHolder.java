/*
 * Wraps one int in a public field; the constructor stores it unchanged.
 */
package app.beauty2;

public class IntValueHolder {
    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}

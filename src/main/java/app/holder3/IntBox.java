/*
 * Holds one int that callers can share and change in place.
 */
package app.holder3;

public class IntBox {
	/**
	 * Modifiable value.
	 */
	public int value;

	public IntBox(int v) {
		value = v;
	}
}

/*
 * Mutable event object that carries a single list position.
 */
package app.upload2;

public class PositionEvent {
    public int position;
    public PositionEvent(int position) {
        this.position = position;
    }
}

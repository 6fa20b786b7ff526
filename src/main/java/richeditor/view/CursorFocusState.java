/*
 * Tracks a focus position and the cursor offset saved for focus.
 */
package richeditor.view;

public interface CursorFocusState {
    int getFocusOnPosition();

    void setCursorOnFocus(int cursor);

    int getCursorOnFocus();
}

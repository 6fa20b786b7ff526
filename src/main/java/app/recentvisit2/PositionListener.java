/*
 * Callback that receives the index of a selected position.
 */
package app.recentvisit2;

public interface PositionListener {
    void onPositionSelected(int position);
}

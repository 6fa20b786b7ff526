/*
 * Holds one Android View reference in a public field; null is stored as given.
 */
package app.beauty2;

import android.view.View;

public class ViewRefHolder {
    public View view;

    public ViewRefHolder(View view) {
        this.view = view;
    }
}

/*
 * Callback that receives a float rectangle each time some bounds change.
 */
package app.callback3;

import android.graphics.RectF;

public interface BoundsListener {

    public void onBoundsChanged(RectF info);

}

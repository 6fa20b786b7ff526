/*
 * Defines how a loaded resource is applied to a target that exposes its view and current drawable,
 * with a boolean result.
 */
package glide.transform;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface Transition2 {

    boolean transition(Object currentResource, TransitionTarget target);

    interface TransitionTarget {
        void setDrawable(Drawable drawable);

        Drawable getCurrentDrawable();

        View getView();
    }
}

/*
 * Fades from the target's current drawable to the new one by putting both into a two-layer
 * TransitionDrawable and setting that on the target.
 */
package glide.transform;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements Transition2 {

    public final int durationMs;
    public final boolean crossFade;

    public CrossFadeTransition(int durationMs,boolean crossFade) {
        this.durationMs = durationMs;
        this.crossFade = crossFade;
    }

    @Override
    public boolean transition(Object currentResource, TransitionTarget target) {
        // The resource must be a Drawable, or the cast throws ClassCastException.
        return performTransition((Drawable) currentResource, target);
    }

    public boolean performTransition(Drawable currentDrawable, TransitionTarget target) {
        Drawable previous = target.getCurrentDrawable();
        // An empty target gets a fully transparent ColorDrawable (color 0), so the layer array
        // never holds null.
        previous = previous == null ? new ColorDrawable(0) : previous;

        TransitionDrawable transitionDrawable =
                new TransitionDrawable(new Drawable[] {previous, currentDrawable});
        // With cross-fade on, the first layer fades out as the second fades in. With it off, the
        // second layer fades in over the first.
        transitionDrawable.setCrossFadeEnabled(crossFade);
        transitionDrawable.startTransition(durationMs);

        target.setDrawable(transitionDrawable);

        // Returns true because this method has set the drawable on the target itself.
        return true;
    }
}

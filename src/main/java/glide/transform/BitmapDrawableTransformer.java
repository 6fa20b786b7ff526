/*
 * Decorates another transition factory. Each transition it creates first converts the incoming
 * resource to a Bitmap through the subclass's transform, wraps that in a BitmapDrawable built with
 * the target view's resources, and then runs the delegate's transition on it.
 */
package glide.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.DataSource;

public abstract class BitmapDrawableTransformer implements TransitionFactory {
    public final TransitionFactory delegate;

    public BitmapDrawableTransformer(TransitionFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Transition2 create(DataSource dataSource, boolean isFirstResource) {
        Transition2 transition = delegate.create(dataSource, isFirstResource);
        // A new wrapper is made for each call around whatever transition the delegate returned.
        return new WrappedTransition(transition);
    }

    /**
     * Subclasses turn the raw resource into the bitmap that gets shown.
     */
    public abstract Bitmap transform(Object object);

    public final class WrappedTransition implements Transition2 {
        public final Transition2 wrapped;

        public WrappedTransition(Transition2 wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public boolean transition(Object currentResource, TransitionTarget target) {
            // Uses the target view's Resources so the drawable takes that context's display
            // metrics.
            Resources resources = target.getView().getResources();
            BitmapDrawable transformed = new BitmapDrawable(resources, transform(currentResource));

            // The wrapped transition's result is returned unchanged.
            return wrapped.transition(transformed, target);
        }
    }
}

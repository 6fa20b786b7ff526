/*
 * Provides one shared transition that does nothing, along with a factory that returns that same
 * instance for every load.
 */
package glide.transform;

import com.bumptech.glide.load.DataSource;

public class NoTransition implements Transition2 {

    public static final NoTransition instance = new NoTransition();
    public final static TransitionFactory factory = new NoTransitionFactory();

    public static Transition2 getInstance() {
        return NoTransition.instance;
    }

    public static TransitionFactory getFactory() {
        return NoTransition.factory;
    }

    @Override
    public boolean transition(Object currentResource, TransitionTarget target) {
        // Returns false without touching the target, unlike CrossFadeTransition, which sets the
        // drawable and returns true.
        return false;
    }

    public static class NoTransitionFactory implements TransitionFactory {

        @Override
        public Transition2 create(DataSource dataSource, boolean isFirstResource) {
            // The data source and first-resource flag are ignored.
            return NoTransition.instance;
        }
    }
}

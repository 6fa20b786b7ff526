/*
 * Provides cross-fade transitions for every load except those from the memory cache, which get
 * NoTransition. One CrossFadeTransition is created lazily and reused by all later calls. The
 * nested builder sets the duration, 300 ms by default, and the cross-fade flag, which is false by
 * default.
 */
package glide.transform;

import com.bumptech.glide.load.DataSource;

public class CrossFadeFactory implements TransitionFactory{
    public final int durationMs;
    public CrossFadeTransition transition;
    public final boolean crossFade;

    public CrossFadeFactory(int durationMs, boolean crossFade) {
        this.durationMs = durationMs;
        this.crossFade = crossFade;
    }

    @Override
    public Transition2 create(DataSource dataSource, boolean isFirstResource) {
        // Images from the memory cache are shown at once instead of fading in.
        return dataSource == DataSource.MEMORY_CACHE ? NoTransition.getInstance() :
                getOrCreateTransition();
    }

    public final Transition2 getOrCreateTransition() {
        // Built on first use and then shared, since its settings are fixed at construction.
        if (this.transition == null) {
            this.transition = new CrossFadeTransition(durationMs, crossFade);
        }
        return this.transition;
    }

    public static class CrossFadeBuilder {
        public final int durationMs;
        /**
         * Stays false unless setCrossFade is called before build.
         */
        public boolean crossFade;

        public CrossFadeBuilder() {
            // Defaults to a 300 ms duration.
            this(300);
        }

        public CrossFadeFactory build() {
            return new CrossFadeFactory(durationMs,crossFade);
        }

        public CrossFadeBuilder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public CrossFadeBuilder(int durationMs) {
            this.durationMs = durationMs;
        }
    }
}

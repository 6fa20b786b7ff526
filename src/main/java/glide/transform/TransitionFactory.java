/*
 * Creates a transition for a given data source and first-resource flag.
 */
package glide.transform;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory {

    Transition2 create(DataSource dataSource, boolean isFirstResource);
}

package camera;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Generated view creation.
 */
public interface ViewFactory {
    /**
     * Returns a new {@link View} to be generated.
     *
     * @param context the context
     * @param parent the parent view group
     * @return a new view
     */
    View createView(Context context, ViewGroup parent);
}

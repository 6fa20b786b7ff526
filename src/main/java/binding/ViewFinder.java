package binding;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View lookups for the hand-kept {@code *_ViewBinding} classes: the ButterKnife runtime's
 * {@link Utils} finders under the names these bindings call, plus the short aliases some of them
 * use ({@code findView}, {@code findViewAsType}, {@code findRequiredViewAs}, {@code castArray}).
 * A required view that is missing or of the wrong type throws IllegalStateException naming the
 * field or method it was bound for.
 */
public class ViewFinder {

    protected ViewFinder() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /** Same as {@link #findRequiredViewAsType}; some bindings pass the type to this name. */
    public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    /** The view with this id, or null when the layout has none (no exception). */
    public static View findOptionalView(View source, int id, String who) {
        return source.findViewById(id);
    }

    public static <T> T findOptionalViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    /** Same as {@link #findRequiredView}. */
    public static View findView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /** Same as {@link #findRequiredViewAsType}. */
    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** Same as {@link #findRequiredViewAsType}. */
    public static <T> T findRequiredViewAs(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** The views of a bound array, in order, leaving out the ones that were not found. */
    @SafeVarargs
    public static <T> T[] castArray(T... views) {
        return Utils.arrayFilteringNull(views);
    }
}

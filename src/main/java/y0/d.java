package y0;

import android.view.View;

import binding.ViewFinder;

/**
 * The bindings' view finder ({@link ViewFinder}, i.e. ButterKnife's {@code Utils}) under its
 * shortened names: {@code a} = arrayFilteringNull, {@code b} = castView, {@code d} =
 * findRequiredView, {@code e} = findRequiredViewAsType.
 */
public class d extends ViewFinder {

    protected d() {
    }

    @SafeVarargs
    public static <T> T[] a(T... views) {
        return castArray(views);
    }

    public static <T> T b(View view, int id, String who, Class<T> cls) {
        return castView(view, id, who, cls);
    }

    public static View d(View source, int id, String who) {
        return findRequiredView(source, id, who);
    }

    public static <T> T e(View source, int id, String who, Class<T> cls) {
        return findRequiredViewAsType(source, id, who, cls);
    }
}

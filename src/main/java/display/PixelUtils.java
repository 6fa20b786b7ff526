package display;

import android.content.Context;

/**
 * dp to px conversion with the context's display density.
 */
public final class PixelUtils {

    private PixelUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        float density = context != null
                ? context.getResources().getDisplayMetrics().density
                : android.content.res.Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}

package velvenor.freedom.imagefilter;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * Applies one of the photo filters of {@link ImageFilterModel.FILTER} to a bitmap, by the filter
 * or by its name (the constant's name, as saved with an edit). The work is
 * {@link ImageFilterProcessor#applyFilter}'s: no filter or NORMAL gives the source back, a failure
 * gives null.
 */
public class ImageFilterHelper {

    public static Bitmap filterImage(Bitmap source, ImageFilterModel.FILTER filter) {
        if (source == null) {
            return null;
        }
        return ImageFilterProcessor.applyFilter(source, filter);
    }

    /** An empty or unknown name leaves the picture as it is. */
    public static Bitmap filterImage(Bitmap source, String filterName) {
        return filterImage(source, getFilterByName(filterName));
    }

    /** The filter with this constant name, or null when there is none. */
    public static ImageFilterModel.FILTER getFilterByName(String filterName) {
        if (TextUtils.isEmpty(filterName)) {
            return null;
        }
        try {
            return ImageFilterModel.FILTER.valueOf(filterName);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

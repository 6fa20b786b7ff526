package beauty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seltanex.soltefen.app.Global;

import java.io.File;

import callback.ResultCallback;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * Applies a downloaded beauty filter to a bitmap. A filter resource is a colour lookup table (LUT)
 * image: either the file at the filter path itself or the first PNG/JPEG inside the filter
 * directory. Renders synchronously on the calling thread (a background one) with GPUImage and hands
 * the result to the callback; with no usable LUT the source bitmap is handed back unchanged.
 */
public final class FilterRenderer {

    private FilterRenderer() {
    }

    public static void renderFilter(Bitmap source, String filterPath, ResultCallback<Bitmap> callback) {
        callback.onResult(render(source, filterPath));
    }

    /**
     * The filtered copy of source; source itself when there is no usable LUT or rendering fails,
     * null for a null or recycled source.
     */
    public static Bitmap render(Bitmap source, String filterPath) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        File lut = findLookupImage(filterPath);
        Bitmap lookup = lut == null ? null : BitmapFactory.decodeFile(lut.getPath());
        if (lookup == null) {
            return source;
        }
        try {
            GPUImageLookupFilter filter = new GPUImageLookupFilter();
            filter.setBitmap(lookup);
            GPUImage gpuImage = new GPUImage(Global.getContext());
            gpuImage.setFilter(filter);
            Bitmap result = gpuImage.getBitmapWithFilterApplied(source);
            return result != null ? result : source;
        } catch (RuntimeException e) {
            return source;
        }
    }

    /** The LUT image of a filter resource, or null. */
    static File findLookupImage(String filterPath) {
        if (filterPath == null || filterPath.isEmpty()) {
            return null;
        }
        File file = new File(filterPath);
        if (file.isFile()) {
            return file;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                return child;
            }
        }
        return null;
    }
}

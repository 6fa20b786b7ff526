/*
 * Runs one FILTER over a bitmap on the GPU. applyFilter returns the source unchanged for null or
 * NORMAL. Otherwise it wraps the application in a new GPUImage, installs the chain from
 * ImageFilterModel.getFilter and renders a new bitmap, returning null if rendering throws or runs
 * out of memory.
 */
package velvenor.freedom.imagefilter;

import android.graphics.Bitmap;

import com.seltanex.soltefen.app.SolteFenApplication;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ImageFilterProcessor {
    public final GPUImage gpuImage;


    public ImageFilterProcessor() {
        gpuImage = new GPUImage(SolteFenApplication.getInstance2());
    }

    public static ImageFilterProcessor create() {
        return new ImageFilterProcessor();
    }

    public static Bitmap applyFilter(final Bitmap source, final ImageFilterModel.FILTER filter) {
        Bitmap resultBitmap = source;
        if(filter==null || filter== ImageFilterModel.FILTER.NORMAL){
            return resultBitmap;
        }

        // A new processor, and so a new GPUImage, is made on every call.
        ImageFilterProcessor processor = ImageFilterProcessor.create();
        GPUImageFilter filter1 = ImageFilterModel.getFilter(filter);
        processor.gpuImage.setFilter(filter1);

        try {
            resultBitmap = processor.gpuImage.getBitmapWithFilterApplied(source);
        } catch (OutOfMemoryError ignored) {

            resultBitmap = null;
        } catch (Exception ignored) {

            resultBitmap = null;
        }
        return resultBitmap;
    }
}

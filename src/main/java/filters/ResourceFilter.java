package filters;

import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * One tone-curve stage of a photo filter: the curves come from a Photoshop curve file (.acv) in
 * the app's raw resources.
 */
public class ResourceFilter extends GPUImageToneCurveFilter {

    /** Reads the curves from the curve file; the stream is read to its end. */
    public void setSource(InputStream input) {
        setFromCurveFileInputStream(input);
    }
}

/*
 * Reads the auto-focus marker class name from a CameraView attribute array and, if one is set,
 * loads and instantiates that class by reflection, swallowing any exception.
 */
package camera;

import android.content.res.TypedArray;

import com.otaliastudios.cameraview.R;

public class AutoFocusMarkerLoader {

    /**
     * Returns null on every call.
     */
    public MarkerViewFactory getMarkerFactory() {
        return null;
    }

    public AutoFocusMarkerLoader(TypedArray array) {
        String markerClass = array.getString(R.styleable.CameraView_cameraAutoFocusMarker);
        if (markerClass != null) {
            try {
                // The configured class is instantiated, but the instance is not kept
                Class<?> clazz = Class.forName(markerClass);
                clazz.newInstance();
            } catch (Exception ignored) {}
        }
    }
}

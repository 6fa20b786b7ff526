/*
 * Stand-in for zxing-lite 1.x's CaptureHelper (com.king.zxing, not served by Maven Central), under
 * the name the app imports it by. It does the library's work simply: shows the back camera's preview
 * on the SurfaceView (android.hardware.Camera), decodes QR codes from preview frames with ZXing core
 * off the main thread, beeps/vibrates on a hit and hands the text to the CaptureListener. Where the
 * device has no usable camera the preview stays empty and nothing is ever scanned.
 */
package capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.ViewfinderView;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CaptureHelper implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** Extra that the default handling puts the scanned text in (zxing's Intents.Scan.RESULT). */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    /** Part of the frame's smaller side that is decoded when fullScreenScan is off. */
    private static final float FRAME_RATIO = 0.625f;

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();

    private CaptureListener callback;
    private ExecutorService decoder;
    private Camera camera;
    private boolean hasSurface;
    private boolean resumed;
    private volatile boolean scanning;

    private boolean playBeep;
    private boolean vibrate;
    private boolean fullScreenScan;
    private boolean supportAutoZoom;
    private boolean continuousScan;
    private float lastPinchDistance;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public CaptureHelper setOnCaptureCallback(CaptureListener callback) {
        this.callback = callback;
        return this;
    }

    /** Beep when a code is scanned. */
    public CaptureHelper playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    /** Vibrate when a code is scanned. */
    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /** Decode the whole preview frame instead of only the centred scan frame. */
    public CaptureHelper fullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
        return this;
    }

    /** Zoom in, and scan again, when a decoded code fills too little of the frame. */
    public CaptureHelper supportAutoZoom(boolean supportAutoZoom) {
        this.supportAutoZoom = supportAutoZoom;
        return this;
    }

    /** Keep scanning after a result instead of stopping at the first one. */
    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    public void onCreate() {
        decoder = Executors.newSingleThreadExecutor();
    }

    /** Opens the camera once the surface exists and starts scanning. */
    public void onResume() {
        resumed = true;
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    public void onPause() {
        resumed = false;
        closeCamera();
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
    }

    public void onDestroy() {
        closeCamera();
        if (decoder != null) {
            decoder.shutdownNow();
            decoder = null;
        }
    }

    /** Two-finger pinch zooms the camera. Returns whether the event was used. */
    public boolean onTouchEvent(MotionEvent event) {
        Camera cam = camera;
        if (cam == null || event.getPointerCount() < 2) {
            lastPinchDistance = 0f;
            return false;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastPinchDistance > 0f) {
            float change = distance - lastPinchDistance;
            if (Math.abs(change) > 10f) {
                zoomBy(change > 0 ? 1 : -1);
                lastPinchDistance = distance;
            }
        } else {
            lastPinchDistance = distance;
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            if (resumed) {
                openCamera(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(displayOrientation());
            Camera.Parameters params = camera.getParameters();
            if (params.getSupportedFocusModes() != null
                    && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(params);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            scanning = true;
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // No usable camera on this device: nothing is scanned.
            e.printStackTrace();
            closeCamera();
        }
    }

    private void closeCamera() {
        scanning = false;
        Camera cam = camera;
        camera = null;
        if (cam != null) {
            try {
                cam.setOneShotPreviewCallback(null);
                cam.stopPreview();
            } catch (Exception ignored) {
            }
            cam.release();
        }
    }

    private int displayOrientation() {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!scanning || data == null || decoder == null) {
            return;
        }
        Camera.Size size;
        try {
            size = cam.getParameters().getPreviewSize();
        } catch (Exception e) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        decoder.execute(() -> decode(data, width, height));
    }

    private void decode(byte[] data, int width, int height) {
        int left = 0;
        int top = 0;
        int cropWidth = width;
        int cropHeight = height;
        if (!fullScreenScan) {
            int side = (int) (Math.min(width, height) * FRAME_RATIO);
            left = (width - side) / 2;
            top = (height - side) / 2;
            cropWidth = side;
            cropHeight = side;
        }
        Result result = null;
        try {
            PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(data, width, height, left, top, cropWidth, cropHeight, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception ignored) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
        final Result found = result;
        final int frameSide = Math.min(cropWidth, cropHeight);
        mainHandler.post(() -> onDecoded(found, frameSide));
    }

    private void onDecoded(Result result, int frameSide) {
        Camera cam = camera;
        if (!scanning || cam == null) {
            return;
        }
        if (result == null) {
            cam.setOneShotPreviewCallback(this);
            return;
        }
        if (supportAutoZoom && isSmall(result, frameSide) && zoomBy(3)) {
            // The code was read but is small: zoom in once more and read it again.
            cam.setOneShotPreviewCallback(this);
            return;
        }
        onResult(result.getText());
        if (continuousScan && scanning && camera != null) {
            camera.setOneShotPreviewCallback(this);
        } else {
            scanning = false;
        }
    }

    private static boolean isSmall(Result result, int frameSide) {
        ResultPoint[] points = result.getResultPoints();
        if (points == null || points.length < 2) {
            return false;
        }
        float distance = ResultPoint.distance(points[0], points[1]);
        return distance < frameSide / 5f;
    }

    /** Changes the zoom by {@code steps}; false when the camera can't zoom any further. */
    private boolean zoomBy(int steps) {
        Camera cam = camera;
        if (cam == null) {
            return false;
        }
        try {
            Camera.Parameters params = cam.getParameters();
            if (!params.isZoomSupported()) {
                return false;
            }
            int zoom = Math.max(0, Math.min(params.getMaxZoom(), params.getZoom() + steps));
            if (zoom == params.getZoom()) {
                return false;
            }
            params.setZoom(zoom);
            cam.setParameters(params);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void onResult(String text) {
        if (playBeep) {
            try {
                ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
                mainHandler.postDelayed(tone::release, 300);
            } catch (RuntimeException ignored) {
            }
        }
        if (vibrate) {
            try {
                Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(200L);
                }
            } catch (SecurityException ignored) {
            }
        }
        if (callback != null && callback.onQrCodeScanned(text)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(SCAN_RESULT, text);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

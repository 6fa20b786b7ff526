/*
 * Stand-in for zxing-lite 1.x's OnCaptureCallback (com.king.zxing, not served by Maven Central),
 * under the name the app imports it by.
 */
package capture;

/** Receives what CaptureHelper scanned. */
public interface CaptureListener {

    /**
     * Called on the main thread with the text of a scanned code. Return true when the result is
     * handled here; false lets CaptureHelper do its default: set RESULT_OK with the text in the
     * "SCAN_RESULT" extra and finish the activity.
     */
    boolean onQrCodeScanned(String result);
}

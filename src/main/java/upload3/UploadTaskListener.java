/*
 * Callback that reports an upload task's tag, progress, status and error text.
 */
package upload3;

public interface UploadTaskListener {
    void onTHUploadTaskStateChangedListener(String tag, double progress, int status, String err);

}

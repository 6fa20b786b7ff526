/*
 * Callback that receives a float progress value each time progress is reported.
 */
package app.callback3;

public interface ProgressListener {

    public void onProgress(float progress);

}

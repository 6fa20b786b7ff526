/*
 * Runs on the UI thread to show a FilterLoadTask's result in its slot, skipping a null or recycled
 * bitmap.
 */
package photoalbum;

import android.graphics.Bitmap;

public class ShowFilteredRunnable implements Runnable {

    public final FilterLoadTask task;
    public final Bitmap bitmap;

    public ShowFilteredRunnable(FilterLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null && !bitmap.isRecycled()) {
            task.fragment.displayPhoto(bitmap, task.position);
        }
    }
}

/*
 * Loads one photo slot's filtered bitmap on a background thread. A file cached under a key made of
 * the filter name and the photo URL is reused. Otherwise the source bitmap is loaded and filtered,
 * then cached under that key, and the key is recorded in the fragment's cacheKeys so onDestroy can
 * evict it. The result, which may be null, goes to the UI thread through ShowFilteredRunnable.
 */
package photoalbum;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.imageloader.ImageLoader2;
import velvenor.freedom.imagefilter.ImageFilterModel;
import velvenor.freedom.imagefilter.ImageFilterProcessor;

public class FilterLoadTask implements Runnable {

    public final PhotoAlbumPageFragment fragment;
    public final ImageFilterModel.FILTER filter;
    public final String photoUrl;
    public final String service;
    public final int position;

    public FilterLoadTask(PhotoAlbumPageFragment fragment, ImageFilterModel.FILTER filter, String photoUrl,
                          String service, int position) {
        this.fragment = fragment;
        this.filter = filter;
        this.photoUrl = photoUrl;
        this.service = service;
        this.position = position;
    }

    @Override
    public void run() {
        final String imageKey = "soltefen.filter." + filter.name() + "." + photoUrl;

        Bitmap bitmap;
        File file = ImageLoader2.getInstance().getCachedFile(imageKey);
        if (file == null) {
            bitmap = ImageLoader2.getInstance().loadBitmapSync(service, photoUrl);
            if (bitmap != null) {
                bitmap = ImageFilterProcessor.applyFilter(bitmap, filter);
                if (bitmap != null) {
                    try {
                        ImageLoader2.getInstance().putBitmap(imageKey, bitmap, false);
                        // The key is recorded only after putBitmap returns, so a failed store
                        // leaves nothing for onDestroy to evict.
                        fragment.cacheKeys.add(imageKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        // The fragment returns null here once it is detached; the bitmap is then dropped instead
        // of posted.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowFilteredRunnable(this, bitmap));
        }
    }
}

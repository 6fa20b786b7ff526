/*
 * Saves the viewer's picture to external storage when the user long-presses it and confirms in a
 * download popup. The popup callback shows a toast, queues the save on an IO thread and dismisses
 * the popup at once. The background work then downloads the URL to a timestamped file, stamps
 * image files with a time value, asks the media scanner to index the file and shows a toast with
 * the result.
 */
package app.imageviewer;

import android.net.Uri;
import android.widget.ImageView;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.pig2019.dialog.DownloadBottomPopup;
import com.soltefen.th_base.thread.ThreadHelper;

import app.dialog.ToastUtils;
import app.storage.CacheManager;
import app.storage.FileUtils;

import java.io.File;

import kotlin.Unit;

public class PictureSaver implements ImageWatcher.OnPictureLongPressListener {

    /**
     * Time value stamped on saved images; zero or a negative value falls back to 4096.
     */
    public long sizeLimit = 0;

    public final void saveToGallery(Uri imageUri) {
        String url = imageUri.toString();
        String storePath;
        if (THUploadTask.isVideoFilePath(url) || THUploadTask.isPhotoFilePath(url)) {
            // Reuses the source's last dot-separated segment as the extension, so ".../clip.mp4"
            // saves as memoapp_<millis>.mp4. URLs not recognised as photo or video get .jpg.
            String[] sp = url.split("\\.");
            storePath = CacheManager.getExternalDirectory(String.format("%s." + sp[sp.length - 1], "memoapp_" + System.currentTimeMillis()), false);
        } else {
            storePath = CacheManager.getExternalDirectory(String.format("%s.%s", "memoapp_" + System.currentTimeMillis(), "jpg"), false);
        }
        if (FileUtils.downloadFile(url, storePath)) {
            try {
                // Only files whose detected MIME type starts with image get the time stamp. Any
                // failure here is printed and does not stop the scan or the toast.
                if (FileUtils.getMimeType(storePath).startsWith("image")) {
                    long time;
                    if (sizeLimit <= 0) {
                        time = 4096L;
                    } else {
                        time = sizeLimit;
                    }
                    BitmapHelper2.setFileTime(new File(storePath), time);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            BitmapHelper2.broadcastMediaScan(SolteFenApplication.getInstance2(), Uri.parse(BitmapHelper2.toFileUri(storePath)));
            ToastUtils.showToastText(Global.getFormattedString(R.string.pig2018_download_photo_completed, storePath));
        } else {
            ToastUtils.showToastRes(R.string.download_failed);
        }
    }

    /**
     * Runs on the caller's thread, and the save happens later on the IO thread, so the popup
     * closes before the download finishes. The method returns null where the Kotlin callback
     * expects a Unit.
     */
    public final Unit startDownload(Uri imageUrl, DownloadBottomPopup downloadPopup) {
        ToastUtils.showToastRes(R.string.pig2018_downloading);
        ThreadHelper.runOnIO(() -> {
            saveToGallery(imageUrl);
        });
        downloadPopup.dismiss();
        return null;
    }

    public void setSizeLimit(long sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    @Override
    public void onPictureLongPress(ImageView v, Uri url, int pos) {
        new DownloadBottomPopup(v.getContext()).setCallback((popup) -> startDownload(url, popup)).show();
    }
}

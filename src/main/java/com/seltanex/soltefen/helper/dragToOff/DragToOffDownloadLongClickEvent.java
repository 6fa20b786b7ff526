/*
 * Saves the long-pressed picture of an image viewer to the DCIM folder. A long press opens a
 * DownloadBottomPopup, and confirming it shows a start toast, hands the download to an IO thread
 * and dismisses the popup at once without waiting. The IO task names the file, downloads it, may
 * run photoAutoAddFattening on images, notifies the system media store and toasts the result.
 */
package com.seltanex.soltefen.helper.dragToOff;

import android.net.Uri;
import android.widget.ImageView;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.pig2019.dialog.DownloadBottomPopup;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.thread.ThreadHelper;

import java.io.File;

import velvenor.freedom.os.io.FileUtils;
import velvenor.freedom.os.io.IOHelper;

public class DragToOffDownloadLongClickEvent implements ImageWatcher.OnPictureLongPressListener {

    /**
     * Size target in KB passed to photoAutoAddFattening, where 0 or less means the 4096 KB default
     * is used. It is read on the IO thread when each download runs, so the latest setter value
     * applies.
     */
    private long targetFileSizeKB = 0;

    @Override
    public void onPictureLongPress(ImageView v, Uri uri, int pos) {
        new DownloadBottomPopup(v.getContext()).setCallback(popup -> {
            THToast.show(R.string.prompt_download_start);
            ThreadHelper.runOnIO(() -> {
                boolean success = false;
                String saveFilePath = null;
                String url = uri.toString();
                // URLs not recognised as photo or video paths are saved with a .jpg extension.
                // Otherwise the text after the last dot is kept, so a URL ending in a.png is saved
                // as soltefen_<millis>.png.
                if (!THUploadTask.isVideoFilePath(url) && !THUploadTask.isPhotoFilePath(url)) {
                    saveFilePath = IOHelper.getDCIMPath(String.format("%s.jpg", "soltefen_" + System.currentTimeMillis()), false);
                } else {
                    String[] seg = url.split("\\.");
                    String ext = seg[seg.length - 1];
                    saveFilePath = IOHelper.getDCIMPath(String.format("%s." + ext, "soltefen_" + System.currentTimeMillis()), false);
                }
                if (FileUtils.downloadFile(url, saveFilePath)) {
                    success = true;
                    // A failure while post-processing is only logged, so a file that downloaded
                    // still counts as a success.
                    try {
                        String mimeType = FileUtils.getMimeType(saveFilePath);
                        if (mimeType.startsWith("image")) {
                            long typeSizeKb = targetFileSizeKB <= 0 ? 4096L : targetFileSizeKB;
                            ImageHelper.photoAutoAddFattening(new File(saveFilePath), typeSizeKb);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    //通知系统媒体
                    ImageHelper.notifySystemDCIM(SolteFenApplication.getInstance(), Uri.parse(ImageHelper.getFullFileUri(saveFilePath)));
                }
                if (success) {
                    THToast.show(Global.getString(R.string.prompt_download_successfully, saveFilePath));
                } else {
                    THToast.show(R.string.prompt_download_failed);
                }
            });
            popup.dismiss();
            return null;
        }).show();
    }

    public void setTargetFileSizeKB(long targetFileSizeKB) {
        this.targetFileSizeKB = targetFileSizeKB;
    }
}

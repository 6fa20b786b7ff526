/*
 * Wraps an ImageWatcherHelper so an activity can open a single picture in a full-screen viewer and
 * close it with the back key. The constructor builds the viewer with a white loading spinner, a
 * page indicator and one shared long-press listener that offers downloads. setDownloadFileSize
 * forwards the size target to that listener. handleBackPressed passes the back key to the viewer
 * and drops the viewer once it no longer consumes the key.
 */
package com.seltanex.soltefen.helper.dragToOff;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageWatcherLoader;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DragToOffHelper {

    private ImageWatcherHelper iwHelper;
    /**
     * One listener serves every long press, so the size set through setDownloadFileSize applies to
     * all later downloads from this helper.
     */
    private final DragToOffDownloadLongClickEvent listener = new DragToOffDownloadLongClickEvent();

    public DragToOffHelper(AppCompatActivity activity) {
        iwHelper = createSimpleImageWatcherHelper(activity);
    }

    /**
     * After this call, handleBackPressed returns false every time.
     */
    public void recycle() {
        iwHelper = null;
    }

    private ImageWatcherHelper createSimpleImageWatcherHelper(AppCompatActivity activity) {
        return ImageWatcherHelper.with(activity, new ImageWatcherLoader())// Main object
                .setLoadingUIProvider(new FixLoadingUIProvider()) // LoadingView(optional)
                .setIndexProvider(new DragToOffIndicatorCustomView()) // PageIndex(optional)
                // LongPress, such as save to extra
                .setOnPictureLongPressListener(listener);
    }

    public boolean handleBackPressed() {
        if (iwHelper == null) {
            return false;
        }
        boolean result = iwHelper.handleBackPressed();
        //关闭后立即释放
        if (!result) {
            recycle();
        }
        return result;
    }

    /**
     * Returns this so it can be chained after the constructor; a size of 0 or less leaves the 4096
     * KB default in force.
     */
    public DragToOffHelper setDownloadFileSize(long sizeKB) {
        listener.setTargetFileSizeKB(sizeKB);
        return this;
    }

    public void showSinglePhoto(ImageView imageView, String imageUri) {
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }
        List<Uri> lists = new ArrayList<>();
        if (imageUri.startsWith("http") || imageUri.startsWith("content://")) {
            lists.add(Uri.parse(imageUri));
        } else {
            lists.add(Uri.fromFile(new File(imageUri)));
        }
        SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();
        // Position 0 of the list is tied to the tapped view, matching the single URI added above.
        imageViewSparseArray.put(0, imageView);

        iwHelper.show(imageView, imageViewSparseArray, lists);
    }

    private class FixLoadingUIProvider implements ImageWatcher.LoadingUIProvider {

        @Override
        public View initialView(Context context) {
            // The spinner is 28 dp square and centred in its FrameLayout parent; start and stop
            // only switch it between VISIBLE and GONE.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DeviceUtils.dpToPx(28), DeviceUtils.dpToPx(28));
            lp.gravity = Gravity.CENTER;
            AppMainProgressBar progressBar = new AppMainProgressBar(context);
            progressBar.setProgressBarColor(ResourceUtils.getColorResource(R.color.white));
            progressBar.setLayoutParams(lp);
            return progressBar;
        }

        @Override
        public void start(View progressView) {
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void stop(View progressView) {
            progressView.setVisibility(View.GONE);
        }
    }
}

/*
 * Opens a full-screen viewer for a single image over an AppCompatActivity using the ImageWatcher
 * library, with images loaded through Glide. The helper is built once in the constructor, together
 * with a centred progress spinner, a page counter and a long-press listener that offers to save
 * the picture. Callers forward back presses to onBackPressed. Once the viewer no longer consumes a
 * press, the helper is set to null, so show can only be used before that happens.
 */
package app.imageviewer;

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
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

import app.imageloader.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewer {

    public ImageWatcherHelper watcherHelper;
    /**
     * The same instance is the helper's long-press listener, so a value set through withSizeLimit
     * applies to every later save.
     */
    public final PictureSaver pictureSaver = new PictureSaver();

    public ImageViewer(AppCompatActivity activity) {
        watcherHelper = createHelper(activity);
    }

    public final ImageWatcherHelper createHelper(AppCompatActivity activity) {
        return ImageWatcherHelper.with(activity, new GlideImageLoader())
                .setLoadingUIProvider(new LoadingProvider())
                .setIndexProvider(new PageIndexProvider())
                .setOnPictureLongPressListener(pictureSaver);
    }

    public boolean onBackPressed() {
        if (watcherHelper == null) {
            return false;
        }

        // True means the viewer consumed the press. False releases the helper and leaves back
        // handling to the caller.
        boolean intercept = watcherHelper.handleBackPressed();
        if (!intercept) {
            release();
        }
        return intercept;
    }

    public void release() {
        watcherHelper = null;
    }

    /**
     * limitTime goes straight to PictureSaver as the time value stamped on saved images; zero or a
     * negative value keeps its default.
     */
    public ImageViewer withSizeLimit(long limitTime) {
        pictureSaver.setSizeLimit(limitTime);
        return this;
    }

    public void show(ImageView imageView, String filePathOrResId) {
        // A null or empty string shows nothing.
        if (TextUtils.isEmpty(filePathOrResId)) return;

        List<Uri> urls = new ArrayList<>();
        if (filePathOrResId.startsWith("http") || filePathOrResId.startsWith("content://")) {
            urls.add(Uri.parse(filePathOrResId));
        } else {
            File f = new File(filePathOrResId);
            urls.add(Uri.fromFile(f));
        }
        // The one image is registered under index 0, which ties the single URI to the ImageView
        // passed in.
        SparseArray<ImageView> array = new SparseArray<>();
        array.put(0, imageView);
        watcherHelper.show(imageView, array, urls);
    }

    public class LoadingProvider implements ImageWatcher.LoadingUIProvider {

        @Override
        public View initialView(Context context) {
            // The loading indicator is a 28dp square spinner, centred in the viewer and tinted
            // with the main red colour.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtils.dpToPx(28), DensityUtils.dpToPx(28));
            lp.gravity = Gravity.CENTER;

            AppMainProgressBar progressBar = new AppMainProgressBar(context);
            progressBar.setProgressBarColor(ResourceUtils.getColor(R.color.main_red_color));
            progressBar.setLayoutParams(lp);

            return progressBar;
        }

        @Override
        public void start(View view) {
            view.setVisibility(View.VISIBLE);            // Triggered before the image loading
        }

        @Override
        public void stop(View view) {
            view.setVisibility(View.GONE);               // Triggered after the image loading
        }
    }
}

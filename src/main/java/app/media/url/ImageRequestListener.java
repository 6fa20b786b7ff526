/*
 * Glide request listener that reports each load's outcome to an ImageLoadListener under a fixed
 * url and rejects bitmaps too large to draw. The constructor tags the ImageView with the url and
 * keeps only a weak reference to it. Failures go through ImageLoadErrorHandler for an error code
 * and, when reportFailures is set, an error hint on the view.
 */
package app.media.url;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.seltanex.soltefen.R;

import java.lang.ref.WeakReference;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.imageloader.ImageLoadErrorHandler;

public class ImageRequestListener implements RequestListener {
    public final ImageLoadListener listener;

    public final boolean reportFailures;

    public String url;

    /**
     * Weak so a pending request does not keep a detached view alive; it may already be cleared
     * when callbacks run.
     */
    public final WeakReference viewRef;

    public ImageRequestListener(String str, ImageView imageView, boolean reportFailures, ImageLoadListener loadListener) {
        this.url = str;
        if (imageView != null) {
            // Records which url the view last requested; the newest listener built for a view
            // overwrites earlier tags.
            imageView.setTag(R.id.VIEW_TAG_IMAGE_LOAD_REQUEST_URL, str);
        }
        this.viewRef = new WeakReference<>(imageView);
        this.reportFailures = reportFailures;
        this.listener = loadListener;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        ImageLoadErrorHandler handler = new ImageLoadErrorHandler();
        // The handler maps the exception to the code passed on to the listener.
        int errorCode = handler.handleError(url, exception);
        if (this.reportFailures) {
            handler.showErrorHint(errorCode, viewRef);
        }
        if (this.listener != null) {
            this.listener.OnImageLoaderFail(this.url, errorCode);
        }
        // false lets Glide go on to show its error or placeholder drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap asBitmap;
        // Normalizes the resource to a Bitmap for the size check; a GIF is judged by its first
        // frame.
        if (resource instanceof Bitmap) {
            asBitmap = (Bitmap) resource;
        } else if (resource instanceof BitmapDrawable) {
            asBitmap = ((BitmapDrawable) resource).getBitmap();
        } else if (resource instanceof GifDrawable) {
            asBitmap = ((GifDrawable) resource).getFirstFrame();
        } else {
            asBitmap = null;
        }
        // Limits are either side over 8192 px or over 33,554,432 bytes (32 MiB); a 4000x3000
        // ARGB_8888 bitmap is 48,000,000 bytes and is rejected.
        if (asBitmap != null && (asBitmap.getWidth() > 8192 || asBitmap.getHeight() > 8192 || asBitmap.getByteCount() > 33554432)) {
            ImageView view = (ImageView) this.viewRef.get();
            if (view != null) {
                view.setImageResource(R.color.glide_default_error_color);
            }
            if (this.listener != null) {
                ImageLoadErrorHandler handler = new ImageLoadErrorHandler();
                this.listener.OnImageLoaderFail(this.url, handler.handleError(this.url, new GlideException("Bitmap exceeds safe drawing limits")));
            }
            // true keeps Glide from setting the oversized resource on the target, so the error
            // color set above stays.
            return true;
        } else if (resource != null) {
            if (this.listener != null) {
                if (resource instanceof BitmapDrawable) {
                    BitmapDrawable drawable = (BitmapDrawable) resource;
                    this.listener.OnImageLoaderSuccess(this.url, drawable.getBitmap());
                } else if (resource instanceof Bitmap) {
                    this.listener.OnImageLoaderSuccess(this.url, (Bitmap) resource);
                } else if (resource instanceof GifDrawable) {
                    this.listener.OnImageLoaderSuccess(this.url, ((GifDrawable) resource).getFirstFrame());
                } else {
                    // A resource of any other type is reported as a failure wrapping a
                    // ClassCastException.
                    ImageLoadErrorHandler handler = new ImageLoadErrorHandler();
                    StringBuilder sb = new StringBuilder();
                    sb.append("资源强转失败:");
                    sb.append(resource.getClass().getName());
                    int errorCode = handler.handleError(this.url, new GlideException(sb.toString(), new ClassCastException()));
                    if (this.reportFailures) {
                        handler.showErrorHint(errorCode, this.viewRef);
                    }
                    this.listener.OnImageLoaderFail(this.url, errorCode);
                }
            }
            // false lets Glide display the resource as usual.
            return false;
        } else {
            return false;
        }
    }
}

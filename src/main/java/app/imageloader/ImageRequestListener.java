/*
 * A Glide request listener that reports each load to an ImageLoadCallback, keyed by resolveKey of
 * the stored model. It can tag the view with that key at construction. Failures and unusable
 * resource types go through a new ImageLoadErrorHandler, which supplies the code, the optional
 * hint and the failure callback. Both callbacks return false, so Glide still runs its default
 * target handling.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.seltanex.soltefen.R;

import java.lang.ref.WeakReference;

import app.imageload.ImageLoadCallback;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageRequestListener implements RequestListener {
    public Object model;
    public final ImageLoadCallback listener;
    public final boolean showError;
    public int position;
    /**
     * The view is held weakly so the listener does not keep it alive. Each use checks get() for
     * null.
     */
    public final WeakReference viewRef;

    public ImageRequestListener(Object model, ImageView view, boolean showError, int position, ImageLoadCallback callback, boolean tagView) {
        this.model = model;

        if(tagView && view != null) {
            // onLoadFailed compares against this tag later to confirm the view is still bound to
            // this model.
            view.setTag(R.id.tag_first, resolveKey(model));
        }
        this.viewRef = new WeakReference(view);
        this.showError = showError;
        this.position = position;
        this.listener = callback;
    }

    /**
     * GlideUrl models give their key through getCacheKey(), other models through toString(). A null model
     * gives null.
     */
    public final String resolveKey(Object model) {
        if (model instanceof GlideUrl) {
            return ((GlideUrl) model).getCacheKey();
        }

        return model != null ? model.toString() : null;
    }

    /**
     * An empty hook for subclasses. It is called only from onLoadFailed.
     */
    public void onLoadResult(int position, String stLoadUrl, int stErrCode) {
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean b) {
        // BitmapDrawable, Bitmap and GifDrawable yield a bitmap. Any other non-null type is reported as
        // code 108 through a ClassCastException root cause. A null resource reports nothing.
        if (resource != null && resource instanceof BitmapDrawable) {
            BitmapDrawable btd = (BitmapDrawable) resource;
            if (this.listener != null) {
                this.listener.OnImageLoaderSuccess(resolveKey(this.model), btd.getBitmap());
            }
        } else if (resource != null && resource instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) resource;
            if (this.listener != null) {
                this.listener.OnImageLoaderSuccess(resolveKey(this.model), bitmap);
            }
        }else if (resource != null && resource instanceof GifDrawable) {
            Bitmap bitmap = ((GifDrawable)resource).getFirstFrame();
            if (this.listener != null) {
                this.listener.OnImageLoaderSuccess(resolveKey(this.model), bitmap);
            }
        } else if (resource != null) {
            ImageLoadErrorHandler errorHandler = new ImageLoadErrorHandler();
            // The ClassCastException root cause maps to code 108, or to 110 when the key is empty.
            int errCode = errorHandler.handleError(resolveKey(this.model), new GlideException("资源强转失败:" + resource.getClass().getName(), new ClassCastException()));
            if(showError) {
                errorHandler.showErrorHint(errCode, viewRef);
            }
            if (this.listener != null) {
                this.listener.OnImageLoaderFail(resolveKey(this.model), errCode);
            }
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean b) {
        ImageLoadErrorHandler errorHandler = new ImageLoadErrorHandler();
        int errCode = errorHandler.handleError(resolveKey(this.model), glideException);

        if(showError) {
            errorHandler.showErrorHint(errCode, viewRef);
        }

        if (this.listener != null) {
            this.listener.OnImageLoaderFail(resolveKey(this.model), errCode);
        }

        // Requires a non-negative position, a live view, a non-empty key, and a view tag under
        // tag_first that still equals the key. For example, a position of -1 skips the hook.
        if (position >= 0 && viewRef != null && viewRef.get() != null && !TextUtils.isEmpty(resolveKey(this.model)) && TextUtils.equals(String.valueOf(((ImageView)viewRef.get()).getTag(R.id.tag_first)), resolveKey(this.model))) {
            onLoadResult(position, resolveKey(this.model), errCode);
        }

        return false;
    }
}

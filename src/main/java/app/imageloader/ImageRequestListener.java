package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.seltanex.soltefen.R;

import java.lang.ref.WeakReference;

import imageload.ImageLoadCallback;
import k2.e;

/**
 * Reports loaded bitmaps or error codes to an ImageLoadCallback and can show an error hint on the
 * view. Both request callbacks return false.
 */
public class ImageRequestListener implements e {
    public Object model;
    public final ImageLoadCallback listener;
    public final boolean showError;
    public int position;
    public final WeakReference viewRef;

    public ImageRequestListener(Object model, ImageView view, boolean showError, int position, ImageLoadCallback callback, boolean tagView) {
        this.model = model;

        // The key tag lets later checks tell whether the view still belongs to this request.
        if(tagView && view != null) {
            view.setTag(R.id.tag_first, resolveKey(model));
        }
        // Held weakly so a pending request does not keep the view alive.
        this.viewRef = new WeakReference(view);
        this.showError = showError;
        this.position = position;
        this.listener = callback;
    }

    /**
     * y1.h_2 models give their key through h(), other models through toString(). A null model
     * gives null.
     */
    public final String resolveKey(Object model) {
        if (model instanceof y1.h_2) {
            return ((y1.h_2) model).h();
        }

        return model != null ? model.toString() : null;
    }

    public void onLoadResult(int position, String stLoadUrl, int stErrCode) {
    }

    @Override
    public boolean c(Object resource, Object model, l2.k_2 target, DataSource dataSource, boolean b) {
        // BitmapDrawable, Bitmap and f2.c_2 yield a bitmap. Any other non-null type is reported as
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
        }else if (resource != null && resource instanceof f2.c_2) {
            Bitmap bitmap = ((f2.c_2)resource).f();
            if (this.listener != null) {
                this.listener.OnImageLoaderSuccess(resolveKey(this.model), bitmap);
            }
        } else if (resource != null) {
            ImageLoadErrorHandler errorHandler = new ImageLoadErrorHandler();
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
    public boolean f(GlideException glideException, Object model, l2.k_2 target, boolean b) {
        ImageLoadErrorHandler errorHandler = new ImageLoadErrorHandler();
        int errCode = errorHandler.handleError(resolveKey(this.model), glideException);

        if(showError) {
            errorHandler.showErrorHint(errCode, viewRef);
        }

        if (this.listener != null) {
            this.listener.OnImageLoaderFail(resolveKey(this.model), errCode);
        }

        // Runs only for a non-negative position and while the view is still tagged with this key,
        // so reused views are skipped.
        if (position >= 0 && viewRef != null && viewRef.get() != null && !TextUtils.isEmpty(resolveKey(this.model)) && TextUtils.equals(String.valueOf(((ImageView)viewRef.get()).getTag(R.id.tag_first)), resolveKey(this.model))) {
            onLoadResult(position, resolveKey(this.model), errCode);
        }

        return false;
    }
}

/*
 * Loads images for ImageWatcher through Glide. load builds one set of request options, converts
 * the Uri with ImageLoader2.toGlideModel, and attaches an anonymous target that passes Glide's
 * start, ready and failure events straight to the ImageWatcher callback.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;

public class GlideImageLoader implements ImageWatcher.Loader {
    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback callback) {
        // AT_MOST never decodes larger than the target size. PREFER_RGB_565 asks for 2 bytes per
        // pixel instead of 4, though Glide may still use ARGB_8888. The fallback colour shows for
        // a null model and the error drawable shows when the load fails. ALL caches both the
        // source and the transformed data.
        RequestOptions requestOptions = new RequestOptions()
                .downsample(DownsampleStrategy.AT_MOST)//设置采样率
                .format(DecodeFormat.PREFER_RGB_565) // 设置解码格式
                .fallback(new ColorDrawable(ResourceUtils.getColor(R.color.th_place_hold_bg)))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .error(R.drawable.bg_checked_little);
        // Glide.with(context) ties the request to the lifecycle of that context.
        Glide.with(context)
                .load(ImageLoader2.getInstance().toGlideModel(uri))
                .apply(requestOptions)
                .into(new com.bumptech.glide.request.target.SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                // The cast assumes the request yields a Drawable.
                deliverResult((Drawable) resource, transition);
            }

            public void deliverResult(Drawable resource, com.bumptech.glide.request.transition.Transition transition) {
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onLoadFailed(errorDrawable);
            }

            @Override
            public void onLoadStarted(Drawable placeholderDrawable) {
                callback.onLoadStarted(placeholderDrawable);
            }
        });
    }
}

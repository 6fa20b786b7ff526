package app.imageloader;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;

/**
 * ImageWatcher loader: maps the URI through ImageLoader2's Glide model and forwards the start,
 * ready and failed callbacks unchanged to the watcher.
 */
public class GlideImageLoader implements ImageWatcher.Loader {
    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback callback) {
        // Options are built fresh on each call. PREFER_RGB_565 uses 2 bytes per pixel instead of
        // 4, but Glide may still fall back to ARGB_8888.
        k2.f_2 requestOptions = new k2.f_2()
                .j(DownsampleStrategy.b)//设置采样率
                .o(DecodeFormat.PREFER_RGB_565) // 设置解码格式
                .m(new ColorDrawable(ResourceUtils.getColor(R.color.th_place_hold_bg)))
                .h(u1.c_2.a)
                .k(R.drawable.bg_checked_little);
        Glide.with(context)
                .u(ImageLoader2.getInstance().toGlideModel(uri))
                .a(requestOptions)
                .H0(new l2.i() {
            @Override
            public void b(Object resource, m2.f_2 transition) {
                deliverResult((Drawable) resource, transition);
            }

            // Only the drawable reaches the callback. The transition is dropped.
            public void deliverResult(Drawable resource, m2.f_2 transition) {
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

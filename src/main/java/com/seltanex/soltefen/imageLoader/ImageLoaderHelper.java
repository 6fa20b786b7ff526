/*
 * Loads images into ImageViews through Glide and offers related helpers: rotation, resizing,
 * circle, rounded-corner and blur effects, blocking and callback loads, CDN URL building, a
 * separate file cache, a RenderScript blur and face counting. Each display method first asks
 * showGif for a GIF request. Otherwise it clones the shared simpleRO options, adds its own
 * transforms, optionally chains a thumbnail from getThumbBuilder, attaches a
 * THGlideRequestListener and calls into. Most display methods swallow exceptions, so a failed
 * setup leaves the view untouched instead of crashing. The sync, size and cache-clearing helpers
 * block and are meant for background threads, while clearCache splits its work between threads.
 */
package com.seltanex.soltefen.imageLoader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.seltanex.soltefen.helper.ImageLoader.RotateTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.vision.Frame;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.tencent.squeezencnn.SqueezeNcnn;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ImageLoaderHelper implements ITHImageLoader{
    /**
     * Created lazily by getFaceCountByNCNN on first use and then reused for later calls; it stays
     * null if the constructor throws IOException, so the next call tries again.
     */
    private SqueezeNcnn squeezencnn;

    /**
     * Widths derived from the screen width when the class is first loaded. For a 1080-pixel screen
     * they are 2160, 1080, 540 and 270; integer division truncates odd widths.
     */
    public static final int IMG_WIDTH_LARGE = DeviceUtils.screenWPixels * 2;
    public static final int IMG_WIDTH_BIG = DeviceUtils.screenWPixels;
    public static final int IMG_WIDTH_MIDDLE = DeviceUtils.screenWPixels/2;
    public static final int IMG_WIDTH_SMALL = DeviceUtils.screenWPixels/4;

    /**
     * Base options shared by most loaders. RGB_565 uses 2 bytes per pixel instead of 4, the
     * fallback colour shows when the model is null, and the error drawable shows when a load
     * fails. Glide's RequestOptions setters change the object in place, so callers clone this
     * before adding anything.
     */
    private static RequestOptions simpleRO = new RequestOptions()
            .disallowHardwareConfig()
            .format(DecodeFormat.PREFER_RGB_565)
            .fallback(new ColorDrawable(ResourceUtils.getColorResource(R.color.soltefen_photoBG)))
            .error(R.drawable.photo_template_disable);
    /**
     * A disk cache of its own in the app's internal cache directory, in a folder apart from
     * Glide's (image_manager_disk_cache); keys are ObjectKey(path).
     */
    private DiskCache diskCache = new InternalCacheDiskCacheFactory(SolteFenApplication.getInstance(), "custom_bitmap_cache", DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE).build();
    /**
     * Maps a path to the File that the disk cache returned for it. addBmpToCustomCache fills it,
     * getBmpFileFromCustomCache consults it before the disk cache, and deleteBmpFromCustomCache
     * and clearCache empty it.
     */
    private Map<String, File> memoryCache = new HashMap<>();

    /**
     * The private constructor plus HolderClass make a lazy singleton: the instance is built on the
     * first getInstance call, and JVM class initialisation runs that only once.
     */
    private ImageLoaderHelper(){
    }

    private static final class HolderClass {
        private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();
    }

    public static ImageLoaderHelper getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Passes rotate through as given, without the EXIF correction the other loaders apply, and
     * always adds a RotateTransformation, even for 0. A GIF URL skips both rotation and the
     * thumbnail.
     */
    public void displayForAlbumBatch(String originUrl, String compressUrl, ImageView iv, int rotate) {
        RequestBuilder builder = null;
        try{
            builder = showGif(iv.getContext(), originUrl);
            if(builder == null) {
                RequestOptions ro = simpleRO.clone().transform(new RotateTransformation(rotate));
                builder = Glide.with(iv.getContext())
                        .asBitmap()
                        .load(originUrl)
                        .apply(ro);
                // The low-resolution compressUrl is shown first, rotated by the same angle, until
                // originUrl finishes loading.
                if(!TextUtils.isEmpty(compressUrl))       builder = builder.thumbnail(getThumbBuilder(iv.getContext(), compressUrl, rotate));
            }
        } catch (Exception e) {
        }

        if(builder == null)
            return;

        builder.into(iv);
    }

    /**
     * Corrects the angle against the file's EXIF orientation before anything else. An empty
     * originUrl therefore throws inside getReallyOrientation, the catch swallows it and nothing is
     * loaded.
     */
    public void displayForAlbum(String originUrl, String compressUrl, ImageView iv, int rotate, @Nullable ImageLoaderListener imageLoaderListener) {
        RequestBuilder builder = null;
        try{
            rotate = getReallyOrientation(originUrl, rotate);
            builder = showGif(iv.getContext(), originUrl);
            if(builder == null) {
                RequestOptions ro = simpleRO.clone()
                        .fitCenter()
                        .dontAnimate();
                // The return value is ignored because transform changes ro in place. A zero angle
                // adds no rotation step at all.
                if(rotate != 0)
                    ro.transform(new RotateTransformation(rotate));

                builder = Glide.with(iv.getContext())
                        .asBitmap()
                        .load(originUrl)
                        .apply(ro);
                if(!TextUtils.isEmpty(compressUrl))       builder = builder.thumbnail(getThumbBuilder(iv.getContext(), compressUrl, rotate));
            }
            // The listener is attached to GIF requests too, because it is added after either
            // branch.
            if(imageLoaderListener != null)     builder.listener(new THGlideRequestListener(originUrl, imageLoaderListener));
        } catch (Exception e) {
        }

        if(builder == null)
            return;

        builder.into(iv);
    }

    /**
     * Sizes the request to exactly w by h and does not apply the EXIF correction. Unlike its
     * neighbours, into sits inside the try, so failures raised while starting the load are also
     * swallowed.
     */
    public void displayForHomeAlbum(String originUrl, String compressUrl, ImageView iv, final int w, final int h, int rotate) {
        RequestBuilder builder = null;
        try{
            builder = getInstance().showGif(iv.getContext(), originUrl);
            if(builder == null) {
                RequestOptions ro = simpleRO.clone()
                        .override(w, h);
                if(rotate != 0)     ro.transform(new RotateTransformation(rotate));

                builder = Glide.with(iv.getContext())
                        .asBitmap()
                        .load(originUrl)
                        .apply(ro);
                if(!TextUtils.isEmpty(compressUrl))       builder = builder.thumbnail(getThumbBuilder(iv.getContext(), compressUrl, rotate));
            }
            builder.into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * Any non-zero angle rotates the thumbnail, including a negative result from
     * getReallyOrientation. Zero reuses the shared options unrotated, which is safe because apply
     * does not modify simpleRO.
     */
    private RequestBuilder<Bitmap> getThumbBuilder(Context c, String url, int rotate) {
        RequestOptions ro = simpleRO;
        if(rotate!=0) {
            ro = simpleRO.clone().transform(new RotateTransformation(rotate));
        }

        // The thumbnail uses the same base options, so it also decodes as RGB_565 and falls back
        // to the shared error drawable.
        return Glide.with(c)
                .asBitmap()
                .load(url)
                .apply(ro);
    }

    public void resizeAndRotate(String url, ImageView iv, final int w, final int h, int rotate) {
        resizeAndRotate(url, iv, w, h, rotate, null);
    }

    public void resizeAndRotate(String url, ImageView iv, final int w, final int h, int rotate, @Nullable ImageLoaderListener listener) {
        // Glide's override needs positive sizes, so a zero or negative dimension falls back to the
        // unsized rotate path with no listener.
        if(w<1 || h<1){
            getInstance().rotate(url, iv, rotate);
            return;
        }

        RequestBuilder builder = null;
        try{
            builder = getInstance().showGif(iv.getContext(), url);
            if(builder == null) {
                // The EXIF correction runs only for non-GIF URLs here, after the GIF check.
                // Without asBitmap the request loads a Drawable.
                rotate = getReallyOrientation(url, rotate);
                RequestOptions ro = simpleRO.clone()
                        .override(w, h)
                        .transform(new RotateTransformation(rotate));

                builder = Glide.with(iv.getContext())
                        .load(url)
                        .apply(ro);
            }
        } catch (Exception e) {}

        if(builder == null)
            return;

        if(listener != null)    builder.listener(new THGlideRequestListener(url, listener));
        builder.into(iv);
    }

    /**
     * Crops to a circle after a centre crop and applies the EXIF-corrected rotation. It takes no
     * listener or thumbnail.
     */
    public void rotateCircle(String url, ImageView iv, int rotate) {
        RequestBuilder builder = null;
        try{
            rotate = getReallyOrientation(url, rotate);
            builder = getInstance().showGif(iv.getContext(), url);
            if(builder == null) {
                RequestOptions ro = simpleRO.clone()
                        .centerCrop()
                        .circleCrop()
                        .transform(new RotateTransformation(rotate));

                builder = Glide.with(iv.getContext())
                        .asBitmap()
                        .load(url)
                        .apply(ro);
            }
        } catch (Exception e) {
        }

        if(builder == null)
            return;

        builder.into(iv);
    }

    /**
     * This overload chain fills defaults step by step: no listener, low-quality RGB_565, no
     * placeholder and no thumbnail URL.
     */
    public void rotate(String url, ImageView iv, int rotate) {
        rotate(url, iv, rotate, (ImageLoaderListener)null);
    }

    public void rotate(String url, ImageView iv, int rotate, @Nullable ImageLoaderListener listener) {
        rotate(url, iv, rotate, false, null, listener);
    }

    public void rotate(String url, ImageView iv, int rotate, boolean isUseHighQuality, Drawable placeholder, @Nullable ImageLoaderListener listener) {
        rotate(url, null, iv, rotate, isUseHighQuality, placeholder, listener);
    }

    /**
     * The full rotate loader. It center-crops and picks the decode format from isUseHighQuality:
     * ARGB_8888 at 4 bytes per pixel or RGB_565 at 2. The placeholder is used only when non-null,
     * and thumbUrl, if non-empty, is rotated by the same corrected angle.
     */
    @Override
    public void rotate(String url, String thumbUrl, ImageView iv, int rotate, boolean isUseHighQuality, Drawable placeholder, @Nullable ImageLoaderListener listener){
        RequestBuilder builder = null;
        try{
            rotate = getReallyOrientation(url, rotate);
            builder = getInstance().showGif(iv.getContext(), url);
            if(builder == null) {
                RequestOptions ro = simpleRO.clone()
                        .centerCrop()
                        .format((isUseHighQuality ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565))
                        .transform(new RotateTransformation(rotate));
                if(placeholder != null)     ro.placeholder(placeholder);

                builder = Glide.with(iv.getContext())
                        .asBitmap()
                        .load(url)
                        .apply(ro);
                if(!TextUtils.isEmpty(thumbUrl))       builder = builder.thumbnail(getThumbBuilder(iv.getContext(), thumbUrl, rotate));
            }
        } catch (Exception e) {}

        if(builder == null)
            return;

        if(listener!=null)  builder.listener(new THGlideRequestListener(url, listener));
        builder.into(iv);
    }

    /**
     * A plain sized load with no GIF check, no rotation and no listener. Failures are ignored.
     */
    public void resize(String url, ImageView iv, int w, int h) {
        try {
            RequestOptions ro = simpleRO.clone()
                    .override(w, h);

            Glide.with(iv.getContext())
                    .load(url)
                    .apply(ro)
                    .into(iv);
        } catch (Exception e) {}
    }

    public void show(String url, ImageView iv) {
        show(url, iv, null);
    }

    public void show(String url, ImageView iv, @Nullable ImageLoaderListener listener) {
        show(url, iv, false, 0, listener);
    }

    /**
     * A placeholder of 0 means none, because show only applies non-zero resource ids.
     */
    public void show(String url, ImageView iv, @DrawableRes int placeholder, @Nullable ImageLoaderListener listener) {
        show(url, iv, false, placeholder, listener);
    }


    public void show(String url, final ImageView iv, boolean isUseHighQuality) {
        show(url, iv, isUseHighQuality, 0, null);
    }

    @Override
    public void show(String url, final ImageView iv, boolean isUseHighQuality, @DrawableRes int placeholder, @Nullable ImageLoaderListener listener) {
        RequestBuilder builder = null;
        try {
            builder = getInstance().showGif(iv.getContext(), url);
            if(builder == null) {
                RequestOptions ro = simpleRO.clone()
                        .format((isUseHighQuality ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565));
                if(placeholder != 0)    ro.placeholder(placeholder);

                builder = Glide.with(iv.getContext()).load(url).apply(ro);
            }
        } catch (Exception e) { }

        if(builder == null)
            return;

        if(listener != null)    builder.listener(new THGlideRequestListener(url, listener));
        builder.into(iv);
    }

    private RequestBuilder showGif(Context c, String url) {
        // The match is case-sensitive. Besides names ending in .gif, it matches sized CDN URLs
        // such as a/b.gif!large built by getFullUrlFromWith. A null URL throws here, and every
        // caller calls this inside a try.
        if(url.endsWith(".gif") || url.contains(".gif!")) {
            return Glide.with(c).asGif()
                    .load(url);
        }
        return null;
    }

    public void showCircle(String url, ImageView iv) {
        showCircle(url, iv, 0);
    }

    public void showCircle(String url, ImageView iv, @Nullable ImageLoaderListener listener) {
        showCircle(url, iv, 0, listener);
    }

    public void showCircle(String url, ImageView iv, @DrawableRes int placeholder) {
        showCircle(url, iv, placeholder, null);
    }

    @Override
    public void showCircle(String url, ImageView iv, @DrawableRes int placeholder, @Nullable ImageLoaderListener listener) {
        RequestOptions ro = new RequestOptions()
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_RGB_565)
                .circleCrop();
        if(placeholder>0)    ro.placeholder(placeholder);

        try {
            RequestBuilder builder = Glide.with(iv.getContext())
                    .load(url)
                    .apply(ro);

            if(listener!=null)       builder.listener(new THGlideRequestListener(url, listener));
            builder.into(iv);
        } catch (Exception e) { }
    }

    /**
     * Starts from bare options, so Glide's default decode format applies. The size is used only
     * when both sides are positive, and the transformation and priority only when non-null. There
     * is no try block, so a failure while building the request reaches the caller.
     */
    public void showCustom(String url, ImageView iv, int width, int height, Priority priority, Transformation<Bitmap> bitmap, ImageLoaderListener listener) {
        RequestOptions ro = new RequestOptions().disallowHardwareConfig();
        if(width>0 && height>0)       ro.override(width, height);
        if(bitmap != null)    ro.transform(bitmap);
        if(priority != null)    ro.priority(priority);

        RequestBuilder builder = Glide.with(iv.getContext())
                .asBitmap()
                .load(url)
                .apply(ro);

        if(listener!=null)       builder.listener(new THGlideRequestListener(url, listener));

        builder.into(iv);
    }

    @Override
    public void showRoundedCorners(String url, ImageView iv, int radius, byte corner) {
        RoundedCornersTransformation.CornerType c;
        switch (corner) {
            case 1:
                c = RoundedCornersTransformation.CornerType.TOP_LEFT;
                break;
            case 2:
                c = RoundedCornersTransformation.CornerType.TOP_RIGHT;
                break;
            case 3:
                c = RoundedCornersTransformation.CornerType.BOTTOM_LEFT;
                break;
            case 4:
                c = RoundedCornersTransformation.CornerType.BOTTOM_RIGHT;
                break;
            case 5:
                c = RoundedCornersTransformation.CornerType.TOP;
                break;
            case 6:
                c = RoundedCornersTransformation.CornerType.BOTTOM;
                break;
            case 7:
                c = RoundedCornersTransformation.CornerType.LEFT;
                break;
            case 8:
                c = RoundedCornersTransformation.CornerType.RIGHT;
                break;
            default:
                c = RoundedCornersTransformation.CornerType.ALL;
                break;
        }

        RequestOptions ro = simpleRO.clone()
                .transform(new RoundedCornersTransformation(radius, 0, c));

        Glide.with(iv.getContext())
                .load(url)
                .apply(ro)
                .into(iv);
    }

    @Override
    public void showBlur(String url, ImageView iv) {
        RequestOptions ro = simpleRO.clone()
                .transform(new BlurTransformation(20));

        Glide.with(iv.getContext())
                .load(url)
                .apply(ro)
                .into(iv);
    }

    @Override
    public void showBlur(View s, ImageView i) {
        Observable.just(new ImageBlurBean(s, i))
                .map(new Func1<ImageBlurBean, ImageBlurBean>() {
                    @Override
                    public ImageBlurBean call(ImageBlurBean o) {
                        View s = o.view;
                        // The snapshot takes the view's current size. A view not yet laid out has
                        // width or height 0, which makes createBitmap throw; the error then goes
                        // to the subscriber's onError, so onNext never runs.
                        Bitmap bmp = Bitmap.createBitmap(s.getWidth(), s.getHeight(), Bitmap.Config.ARGB_4444);
                        s.draw(new Canvas(bmp));

                        o.bmp = bmp;
                        return o;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<ImageBlurBean>() {
                    @Override
                    public void onNext(ImageBlurBean o) {
                        // Only a live snapshot is handed to Glide, which blurs it with radius 20
                        // and shows it in the target view.
                        if(o.bmp != null && !o.bmp.isRecycled()) {
                            RequestOptions ro = simpleRO.clone()
                                    .transform(new BlurTransformation(20));

                            Glide.with(o.view.getContext())
                                    .load(o.bmp)
                                    .apply(ro)
                                    .into(o.iv);
                        }
                    }
                });
    }

    /**
     * Zero sizes make the full method call submit() without a size, which loads at the original
     * dimensions.
     */
    public Bitmap syncGetBmp(String url) { return syncGetBmp(url, 0, 0); }
    public File syncGetBmpAsFile(String url) { return syncGetBmpAsFile(url, 0, 0); }

    /**
     * 非ui线程同步获取bitmap，请在线程中使用
     */
    @Override
    public Bitmap syncGetBmp(String url, int w, int h) {
        Bitmap b = null;
        try {
            RequestBuilder builder = Glide.with(SolteFenApplication.getInstance())
                    .asBitmap()
                    .load(url);

            // Both sides must be positive to request a size. get() blocks until the load finishes,
            // and any failure or interruption leaves b as null. The application context keeps the
            // request independent of any Activity lifecycle.
            FutureTarget<Bitmap> futureTarget = (w>0 && h>0) ? builder.submit(w, h) : builder.submit();
            b = futureTarget.get();
        }
        catch (Exception e) {
        }

        return b;
    }

    /**
     * 同上，区别是返回的是File
     */
    @Override
    public File syncGetBmpAsFile(String url, int w, int h) {
        File f = null;
        try {
            RequestBuilder builder = Glide.with(SolteFenApplication.getInstance())
                    .asFile()
                    .load(url);

            // asFile yields the file in Glide's disk cache for the URL, downloading it first if
            // needed. Any failure returns null.
            FutureTarget<File> futureTarget = (w>0 && h>0) ? builder.submit(w, h) : builder.submit();
            f = futureTarget.get();
        }
        catch (Exception e) {}

        return f;
    }

    /**
     * 非ui线程异步获取bitmap
     */
    public void asyncGetBmp(String url, ImageLoaderListener listener) {
        asyncGetBmp(url, 0, 0, listener);
    }

    @Override
    public void asyncGetBmp(String url, int w, int h, ImageLoaderListener listener) {
        // Clones the shared options and applies the size only when both sides are positive.
        // THGlideTarget hands the result, or the failure, to the listener.
        RequestOptions ro = simpleRO.clone();
        if(w>0 && h>0)      ro.override(w, h);

        Glide.with(SolteFenApplication.getInstance()).load(url)
                .apply(ro)
                .into(new THGlideTarget(url, listener));
    }

    /**
     * Works only for local paths starting with '/'. Any other URL keeps its angle, and an empty
     * string throws at charAt. When the EXIF value o equals degress modulo 360, the photo already
     * carries that rotation and the result is 0; otherwise o is subtracted. For example, 90 with
     * EXIF 90 gives 0, 450 with EXIF 90 gives 0, 180 with EXIF 90 gives 90, 0 with EXIF 90 gives
     * -90, and a null EXIF value leaves 90 as 90.
     */
    private static int getReallyOrientation(String url, int degress){
        if(url.charAt(0) != '/')
            return degress;

        Integer o =  FileUtils.getPhotoExifOrientation(url);
        if(o != null) {
            // o is an Integer, so this comparison unboxes it and compares numbers, not references.
            if(o == degress % 360)
                degress = 0;
            else
                degress -= o;
        }

        return degress;
    }

    /** Full URL of a path on the CDN of the user's area; see SolteFenImageLoaderHelper#getPictureWithArea. */
    /**
     * Loads a picture as a bitmap of at most w x h, blocking; for background threads (such as
     * notification icons). Null on failure or when called on the main thread.
     */
    public static android.graphics.Bitmap get(String url, int w, int h) {
        // Comparing the current Looper with the main Looper detects the main thread, where a
        // blocking get would stall the UI.
        if (TextUtils.isEmpty(url) || android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            return null;
        }
        try {
            return Glide.with(com.seltanex.soltefen.app.SolteFenApplication.getInstance())
                    .asBitmap().load(url).submit(w, h).get();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPictureWithArea(String picture) {
        return com.seltanex.soltefen.SolteFenImageLoaderHelper.getPictureWithArea(picture);
    }

    /**
     * Returns null for an empty path. With no service, only the size suffix is added. For example,
     * a width of 500 turns path p/a.jpg into the service URL followed by !large.
     */
    public static String getPictureWithService(String service, String path, int width) {
        if(TextUtils.isEmpty(path))       return null;
        if(TextUtils.isEmpty(service))    return getFullUrlFromWith(path, width);

        return getFullUrlFromWith(getPictureWithService(service, path), width);
    }

    public static String getPictureWithService(String service, String path) {
        // Paths that already start with http, and an empty service, are returned unchanged.
        if(TextUtils.isEmpty(service) || StringHelper.isStartsWithHttp(path))
            return path;

        String url;
        // A CDN configured for the service in THNetworkHelper takes priority over the fixed hosts
        // below.
        String cdn = THNetworkHelper.getCDNByService(service);
        if(cdn != null) {
            // Known service names are matched without regard to case, and each maps to a fixed
            // image host joined with the path.
            url = StringHelper.joinUrl(cdn, path);
        }
        else if("upyun".equalsIgnoreCase(service)) {
            url = "http://" + StringHelper.joinUrl("images-upyun.example", path);
        }
        else if("aliyun_cn".equalsIgnoreCase(service)) {
            url = "http://" + StringHelper.joinUrl("images-cn-sz.example", path);
        }
        else if("aliyun_hk".equalsIgnoreCase(service)) {
            url = "http://" + StringHelper.joinUrl("images-hk.example", path);
        }
        else if("aliyun_sv".equalsIgnoreCase(service)) {
            url = "http://" + StringHelper.joinUrl("images-us-sv.example", path);
        }
        else if("aliyun_jp".equalsIgnoreCase(service)) {
            url = "http://" + StringHelper.joinUrl("images-jp.example", path);
        }
        else if("aliyun_au".equalsIgnoreCase(service)) {
            url = "http://" + StringHelper.joinUrl("images-au.example", path);
        }
        else if("aliyun_sg".equalsIgnoreCase(service)) {
            url = "http://" + StringHelper.joinUrl("images-sg.example", path);
        }
        else
        {
            // An unknown service picks its host from the user's area: one host for the area "cn"
            // and another for every other area.
            if("cn".equalsIgnoreCase(THNetworkHelper.getArea())) //qiniu
            {
                url = "http://" + StringHelper.joinUrl("images-qiniu.example", path);
            } else  //cloudfront
            {
                url = "http://" + StringHelper.joinUrl("images-cloudfront.example", path);
            }
        }
        return url;
    }

    public static String getFullUrlFromWith(String path, int width) {
        // The suffix "fhd" is allowed only when a current baby exists and its account is VIP.
        boolean isVip = BabyProvider.getInstance().getCurrentBaby()!=null && BabyProvider.getInstance().getCurrentBaby().isVipAccount();

        String typer;
        // Every threshold is strict. 1500 gives fhd for a VIP and hd otherwise, and 1080 gives hd.
        // 1020 gives 2xlarge, 640 gives xlarge and 540 (IMG_WIDTH_MIDDLE on a 1080 screen) gives
        // large. 400 gives waterfall, 300 gives xlthumb, 200 gives lthumb, and 180 or below gives
        // sthumb.
        if(width>1400 && isVip)        typer = "fhd";
        else if(width>1020)             typer = "hd";
        else if(width>700)              typer = "2xlarge";
        else if(width>600)              typer = "xlarge";
        else if(width>450)              typer = "large";
        else if(width>380)              typer = "waterfall";
        else if(width>280)              typer = "xlthumb";
        else if(width>180)              typer = "lthumb";
        else typer = "sthumb";

        return path + "!" + typer;
    }

    /**
     * Glide's disk cache calls write with a file to fill and keeps the entry only if write returns
     * true.
     */
    private static class BitmapWriter implements DiskCache.Writer {
        private Bitmap mBitmap;

        BitmapWriter(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        @Override
        public boolean write(File file) {
            OutputStream os = null;
            try {
                os = new BufferedOutputStream(new FileOutputStream(file));
                // PNG is lossless, so the quality value 90 has no effect. The return value of
                // compress tells the cache whether the write succeeded.
                return mBitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
            } catch (FileNotFoundException e) {
                LogHelper.e("Failed to find file to write to disk cache");
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        // Do nothing.
                    }
                }
            }
            return false;
        }
    }

    @Override
    public Bitmap getBmpFromCustomCache(String path) {
        File b = getBmpFileFromCustomCache(path);
        if(b == null)
            return null;

        return BitmapFactory.decodeFile(b.getAbsolutePath());
    }

    @Override
    @Nullable
    public File getBmpFileFromCustomCache(String path) {
        if(TextUtils.isEmpty(path))
            return null;

        // The map is checked first so that a repeated lookup skips the disk cache. A miss falls
        // through to the disk cache, whose get returns null when nothing is stored.
        File f = memoryCache.get(path);
        if(f == null) {
            f = diskCache.get(new ObjectKey(path));
        }
        return f;
    }

    @Override
    public void addBmpToCustomCache(String path, Bitmap bmp, boolean isRecycle) {
        ObjectKey key = new ObjectKey(path);

        // Glide's disk cache wrapper skips put when the key already exists, so deleting first
        // makes the new bitmap replace the old file.
        diskCache.delete(key);
        diskCache.put(key, new BitmapWriter(bmp));
        // Stores whatever File the cache now returns for the key. This is null if the write
        // failed.
        memoryCache.put(path, diskCache.get(key));

        // Recycling must follow put, because BitmapWriter compresses the bitmap during that call.
        // Once isRecycle is true, the caller must not use bmp again.
        if(isRecycle)
            bmp.recycle();
    }

    @Override
    public void deleteBmpFromCustomCache(String path) {
        // Removes the entry from both the disk cache and the path map, so neither lookup finds it
        // afterwards.
        diskCache.delete(new ObjectKey(path));
        memoryCache.remove(path);
    }

    /**
     * Fetches the image into Glide's caches without a view, using the application context.
     */
    public void preLoad(String url) {
        Glide.with(SolteFenApplication.getInstance()).load(url).preload();
    }

    @Override
    public void clearCache() {
        // Empties this class's own map and disk cache before clearing Glide's caches.
        memoryCache.clear();
        diskCache.clear();

        // Glide requires clearDiskCache off the main thread and clearMemory on it. clearCache must
        // therefore be called from a background thread, and the memory clear is posted to the UI
        // thread.
        Glide.get(SolteFenApplication.getInstance()).clearDiskCache();
        ThreadHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Glide.get(SolteFenApplication.getInstance()).clearMemory();
            }
        });
    }

    @Override
    @Nullable
    public Bitmap coverBmpToBlur(Context context, Bitmap image, int blurRadius) {
        Bitmap tmp = null;
        if(image != null && !image.isRecycled()) {
            try {
                // Shrinks by 8 in each direction with integer division, so 1080 by 1920 becomes
                // 135 by 240. An image under 8 pixels on a side gives size 0, createScaledBitmap
                // throws, and the result is null.
                int width = Math.round(image.getWidth() / 8);
                int height = Math.round(image.getHeight() / 8);

                Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
                // A mutable copy of the small bitmap receives the blurred pixels, while the
                // original small bitmap feeds the input Allocation.
                tmp = inputBitmap.copy(inputBitmap.getConfig(), true);

                RenderScript rs = RenderScript.create(context);
                try {
                    Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                    Allocation tmpOut = Allocation.createTyped(rs, tmpIn.getType());
                    ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                    // ScriptIntrinsicBlur accepts radii above 0 and up to 25. Any other value
                    // throws, and the catch turns that into a null result.
                    theIntrinsic.setRadius(blurRadius);
                    theIntrinsic.setInput(tmpIn);
                    theIntrinsic.forEach(tmpOut);
                    tmpOut.copyTo(tmp);
                } finally {
                    // The RenderScript context and the intermediate bitmap are released even when
                    // the blur fails. The caller's image is never recycled here.
                    rs.destroy();

                    inputBitmap.recycle();
                }
            } catch (Throwable e) {
                tmp = null;
            }
        }

        return tmp;
    }

    @Override
    public int[] getPictureWHinServer(String path) {
        int[] wh = new int[]{0, 0};

        if(!TextUtils.isEmpty(path)) {
            Bitmap b = syncGetBmp(path);
            if(b != null && !b.isRecycled()) {
                wh[0] = b.getWidth();
                wh[1] = b.getHeight();
            }
        }

        return wh;
    }

    /**
     * Carries the view to snapshot, the target ImageView and the snapshot bitmap from the map step
     * to the subscriber in showBlur.
     */
    public static class ImageBlurBean {
        public View view;
        public ImageView iv;
        public Bitmap bmp;

        public ImageBlurBean(View v, ImageView imageView) {
            view = v;
            iv = imageView;
        }
    }

    public int getFaceCount(String path) {
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inPreferredConfig = Bitmap.Config.RGB_565;

        bfo.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, bfo);//get size of file - do not need to load it

        int sampleSize;
        // The sample size follows the longer side. A 4032 by 3024 photo is over 4000, so it uses 4
        // and decodes to about 1008 by 756; 3000 pixels uses 2, and 1080 or less uses 1.
        if (Math.max(bfo.outWidth, bfo.outHeight) > 10000) {
            sampleSize = 8;
        } else if (Math.max(bfo.outWidth, bfo.outHeight) > 4000) {
            sampleSize = 4;
        } else if (Math.max(bfo.outWidth, bfo.outHeight) > 1080) {
            sampleSize = 2;
        } else {
            sampleSize = 1;
        }

        int result = 0;
        bfo.inJustDecodeBounds = false;
        bfo.inSampleSize = sampleSize;

        try {
            int uiFaceMaxNum = 1;

            Bitmap bitmap = BitmapFactory.decodeFile(path, bfo);
            // After the real decode, outWidth and outHeight hold the sampled bitmap's size, so the
            // detector matches the bitmap it analyses.
            android.media.FaceDetector face_detector = new android.media.FaceDetector(bfo.outWidth, bfo.outHeight, uiFaceMaxNum);

            android.media.FaceDetector.Face[] faces = new android.media.FaceDetector.Face[uiFaceMaxNum];
            // The bitmap must be in 565 format.
            result = face_detector.findFaces(bitmap, faces);//ayalysis ,the result is the number of face。

            // The platform detector can report at most 1 face here, so a zero result falls back to
            // the vision library's detector. That detector can return any count, and it is
            // released after one use.
            if (result < 1) {
                com.google.android.gms.vision.face.FaceDetector googleFD = new com.google.android.gms.vision.face.FaceDetector.Builder(SolteFenApplication.getInstance())
                        .setTrackingEnabled(false)
                        .setLandmarkType(com.google.android.gms.vision.face.FaceDetector.ALL_LANDMARKS)
                        .setClassificationType(com.google.android.gms.vision.face.FaceDetector.ALL_CLASSIFICATIONS)
                        .build();

                Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                SparseArray<com.google.android.gms.vision.face.Face> faceArray = googleFD.detect(frame);

                result = faceArray.size();
                googleFD.release();
            }

            bitmap.recycle();
        }
        catch (Throwable e) {
            //标记为弱设备
            SharedPreferenceProvider.getInstance().getAppSPEditor().putBoolean("IS_LOW_DEVICE", true);
            LogForServer.e("人脸识别Ex", "Ex:" + e.getMessage());
        }

        LogHelper.e("FaceDetectionFromCalculate", result+"="+path);
        return result;
    }

    /**
     * Returns only 0 or 1. The image is decoded small, forced to ARGB_8888, squashed to 224 by 224
     * without keeping its aspect ratio, and passed to the detector. The result is 1 only when the
     * returned string starts with '1'. A decode failure gives 0, and any error is logged and gives
     * 0.
     */
    public int getFaceCountByNCNN(String path) {
        int result = 0;

        try {
            if(squeezencnn == null) {
                try {
                    squeezencnn = new SqueezeNcnn();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(squeezencnn != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int width = options.outWidth;
                int height = options.outHeight;

                int scale = 1;
                // Halves both sides while each half stays at least 400. 4000 by 3000 goes to 2000
                // by 1500, then 1000 by 750, then stops because 375 is below 400, so the scale is
                // 4.
                while (width / 2 >= 400 && height / 2 >= 400) {
                    width /= 2;
                    height /= 2;
                    scale *= 2;
                }

                options = new BitmapFactory.Options();
                options.inSampleSize = scale;

                final Bitmap src = BitmapFactory.decodeFile(path, options);
                if(src != null) {
                    Bitmap argb = src.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap source = Bitmap.createScaledBitmap(argb, 224, 224, false);
                    String ret = squeezencnn.Detect(source);
                    // An empty returned string makes charAt throw, and the outer catch leaves the
                    // result at 0.
                    result = ret != null && '1' == ret.charAt(0) ? 1 : 0;

                    if(src != null)  src.recycle();
                    if(argb != null)    argb.recycle();
                    if(source != null)    source.recycle();
                }
            }
        }
        catch (Throwable e) {
            LogForServer.e("人脸识别AIEx", "Ex:" + e.getMessage());
        }
        return result;
    }

    /**
     * Asks the system media scanner to index the given file URI so it appears in the gallery. The
     * String overload first turns the path into a full file URI.
     */
    public static void sendBroadcastToRefreshSystemMediaDB(Uri uri) {
        SolteFenApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
    public static void sendBroadcastToRefreshSystemMediaDB(String path) {
        SolteFenApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(ImageHelper.getFullFileUri(path))));
    }
}

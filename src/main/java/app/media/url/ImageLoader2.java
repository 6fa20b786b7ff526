/*
 * Loads images through Glide into ImageViews, Fragment-bound views, background targets and
 * blocking bitmap or file fetches. Most display methods only pick RequestOptions, cloned from the
 * shared defaultOptions before any change, plus an optional thumbnail request, then hand off to
 * loadIntoViewInternal or loadIntoFragmentInternal. Those two clear the view, choose a GIF or
 * bitmap request from the url path, turn the address into a Glide model through resolveModel,
 * attach an ImageRequestListener and tag the view with the url. The blocking getters hold the
 * caller until Glide finishes, so they belong on a worker thread, as downloadFileAsync does for
 * fetchFile.
 */
package app.media.url;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;

import app.imageload.ImageLoadCallback;
import app.imageload.ImageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import com.bumptech.glide.request.target.Target;

import app.media4.MediaUtils;

import app.network.ServerConfig;

import app.support.EventLogger;

import upload.UploadTokenManager;

import com.bumptech.glide.load.engine.cache.DiskCache;

import analytics.EventTracker;

import schedulers.ThreadPools;

import com.soltefen.th_base.media.photos.oss.OSSGlideUrl;

import com.seltanex.soltefen.helper.ImageLoader.RotateTransformation;

import jp.wasabeef.glide.transformations.BlurTransformation;

import app.imageloader.ImageDiskCache;

/**
 * 基于 Glide 的图片加载工具，通过 {@link #getInstance()} 获取单例。
 */
public class ImageLoader2 {

    /**
     * Target of cancelLoad and cancelRequest; a different class with the same simple name, hence
     * the fully qualified type.
     */
    public final app.imageload.ImageLoader2 viewLoader;
    /**
     * Disk cache capped at 1048576000 bytes (1000 MiB), built once in the constructor.
     */
    public final DiskCache imageCache;
    public final Map requestMap;

    /**
     * Holds the screen width despite its name; thumbSize and remainingHeight derive from it, and
     * all three are fixed when the class initializes.
     */
    public static final int screenHeight = DensityUtils.screenWidth;
    /**
     * Integer division comes first: a 1080 px width gives 1080 / 5 = 216, times 2 = 432, and
     * remainingHeight is then 648.
     */
    public static final int thumbSize = ((screenHeight / 5) * 2); //屏宽的2/5
    public static final int remainingHeight = (screenHeight - thumbSize); //屏宽的3/5

    /**
     * Shared base for most loads: ARGB_8888 decoding plus a color fallback drawable, which Glide
     * shows when the model is null. Glide options change in place, so callers clone this before
     * adding anything.
     */
    public static final RequestOptions defaultOptions;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once even with concurrent callers.
     */
    public static abstract class InstanceHolder {
        public static final ImageLoader2 instance = new ImageLoader2();

        public static ImageLoader2 getInstance() {
            return instance;
        }
    }

    /**
     * 获取 ImageLoader2 单例实例。
     *
     * @return ImageLoader2 单例实例
     */
    public static ImageLoader2 getInstance() {
        return InstanceHolder.getInstance();
    }

    static {
        defaultOptions = (RequestOptions) ((RequestOptions) new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888))
                .fallback(new ColorDrawable(ResourceUtils.getColor(R.color.glide_default_error_color)));
    }

    /**
     * build() resolves the cache directory through the application instance right away, so that
     * instance must exist before the first getInstance call.
     */
    public ImageLoader2() {
        this.viewLoader = new app.imageload.ImageLoader2();
        // Beside Glide's folder (ImageDiskCache's image_manager_disk_cache), not in it.
        this.imageCache = new com.bumptech.glide.load.engine.cache.DiskLruCacheFactory(() -> new File(ImageDiskCache.getCacheRoot(SolteFenApplication.getInstance2()), "custom_bitmap_cache_url_loader2"), 1048576000L).build();
        this.requestMap = new HashMap();
    }

    /**
     * Null is never a network address. An http url containing one of the listed host substrings
     * returns true at once; any other string counts as network unless it contains content, storage
     * or data/user, so /storage/emulated/0/a.jpg is local while an http url on another host passes
     * through the last line.
     */
    public static boolean isNetworkUrl(String str) {
        if (str == null) {
            return false;
        }
        if (str.startsWith("http")
                && (str.contains("aliyun")
                || str.contains("alicn")
                || str.contains("alihk")
                || str.contains("/aws_jp/")
                || str.contains("peekaboo")
                || str.contains("bebecam")
                || str.contains("soltefen"))) {
            return true;
        }
        return !(str.startsWith("content") || str.contains("storage") || str.contains("data/user"));
    }

    /**
     * 加载文件模式，加载完成后才会回调
     *
     * @param imgUrl   源地址
     * @param listener 加载回调监听
     */
    public static void fetchFile(String imgUrl, final EventLogger listener) {
        // Blocks until Glide downloads or finds the file; any Throwable, including an interrupted
        // wait, ends in logDefault.
        try {
            File result = (File) Glide.with(SolteFenApplication.getInstance2()).asFile().load(imgUrl).submit().get();
            if (listener != null) {
                // A null file is reported the same way as a failure.
                if (result != null) {
                    listener.logEvent(result);
                } else {
                    listener.logDefault();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                listener.logDefault();
            }
        }
    }


    /**
     * 加载网络图片或者本地图片
     *
     * @param imgPath  本地地址
     * @param imgUrl   网络地址
     * @param to       显示的ImageView
     * @param listener 加载结果监听
     */
    public void displayWithCallback(String imgPath, String imgUrl, ImageView to, ImageLoadListener listener) {
        // Corner size 0 makes displayWithRadius keep defaultOptions unchanged.
        displayWithRadius(imgPath, imgUrl, to, 0, listener);
    }

    /**
     * 显示圆角
     *
     * @param imgPath 本地地址
     * @param imgUrl  网络地址
     * @param to      显示的ImageView
     */
    public void displayRounded(String imgPath, String imgUrl, ImageView to) {
        // Fixed 15 px radius; RoundedCorners takes pixels.
        displayRoundedCorners(imgPath, imgUrl, to, 15);
    }

    /**
     * 显示圆角
     *
     * @param imgPath    本地地址
     * @param imgUrl     网络地址
     * @param to         显示的ImageView
     * @param cornerSize 圆角大小
     */
    public void displayRoundedCorners(String imgPath, String imgUrl, ImageView to, int cornerSize) {
        // Cloning first keeps the shared defaultOptions untouched; a radius of 0 or less skips the
        // transform and uses the defaults as they are.
        RequestOptions options = cornerSize > 0 ? (RequestOptions) ((RequestOptions) defaultOptions.clone()).transform(new RoundedCorners(cornerSize)) : defaultOptions;
        // The true flag becomes ImageRequestListener's reportFailures, so failures show the error
        // hint on the view.
        loadIntoView(imgPath, imgUrl, to, options, true, null);
    }

    /**
     * 在Fragment中加载网络图片或者本地图片
     *
     * @param fragment  所属Fragment
     * @param imagePath 本地地址
     * @param imageURL  网络地址
     * @param thumbURL  缩略图地址
     * @param to        显示的ImageView
     * @param listener  加载结果监听
     */
    public void displayInFragmentWithCallback(Fragment fragment, String imagePath, String imageURL, String thumbURL, ImageView to, ImageLoadListener listener) {
        // loadIntoFragmentInternal receives true in its disableTransitions slot and calls
        // fitCenter() on the builder after these options are applied.
        RequestOptions options = (RequestOptions) ((RequestOptions) defaultOptions.clone()).transform(new CenterInside());
        // Null unless thumbURL is a non-GIF address different from imageURL; otherwise a small
        // bitmap loads alongside the full image.
        RequestBuilder thumbRequest = buildThumbnailRequest(imagePath, thumbURL, imageURL, to);
        loadIntoFragmentInternal(fragment, imagePath, imageURL, thumbRequest, to, options, true, false, true, listener);
    }

    /**
     * 加载大图，尺寸或大小超出限制时显示错误图
     *
     * @param frgmentIn      所属Fragment
     * @param imagePath      本地地址
     * @param to             显示的ImageView
     */
    public void displayLargeImage(Fragment frgmentIn, String imagePath, final ImageView to) {
        // Original size with at-most downsampling; placeholder and error both show the error
        // color.
        RequestOptions options = (RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) defaultOptions.clone())
                .placeholder(R.color.glide_default_error_color))
                .error(R.color.glide_default_error_color))
                .override(Target.SIZE_ORIGINAL))
                .centerCrop())
                .downsample(DownsampleStrategy.AT_MOST);
        // imagePath goes in the URL slot of resolveModel, so network addresses are wrapped in a
        // OSSGlideUrl and local ones load as plain strings.
        Glide.with(frgmentIn).asBitmap().load(resolveModel(null, imagePath)).apply(options).listener(new com.bumptech.glide.request.RequestListener() {
            // Example: a 2000x1500 ARGB_8888 bitmap is 12,000,000 bytes, over the 8,388,608 limit,
            // so the error color shows although both sides are under 4096.
            public boolean onBitmapReady(Bitmap resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                boolean tooLarge = resource.getWidth() > 4096 || resource.getHeight() > 4096;
                boolean tooHeavy = resource.getByteCount() > 8 * 1024 * 1024;
                // 宽或高超过4096，或大小超过8MB时显示错误图
                if (tooLarge || tooHeavy) {
                    to.setImageResource(R.color.glide_default_error_color);
                    // Returning true tells Glide the listener handled the result, so the bitmap is
                    // never set on the view and the error color set above stays.
                    return true;
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // The cast holds because the request was built with asBitmap().
                return onBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                // false lets Glide show the error drawable from the options.
                return false;
            }
        }).into(to);
    }

    /**
     * 显示网络图片
     *
     * @param imgUrl 网络地址
     * @param to     显示的ImageView
     */
    public void displayUrl(String imgPath, String imgUrl, ImageView to) {
        // errorRes 0 means no placeholder is set.
        displayUrlResized(imgPath, imgUrl, to, 0);
    }

    /**
     * 显示网络图片
     *
     * @param imgPath  本地地址
     * @param imgUrl   网络地址
     * @param to       显示的ImageView
     * @param errorRes 失败文件
     */
    public void displayUrlResized(String imgPath, String imgUrl, ImageView to, int errorRes) {
        displayUrlResizedWithCallback(imgPath, imgUrl, to, errorRes, null);
    }

    /**
     * 显示网络图片
     *
     * @param imgPath  本地地址
     * @param imgUrl   网络地址
     * @param to       显示的ImageView
     * @param errorRes 失败文件
     * @param listener 加载结果监听
     */
    public void displayUrlResizedWithCallback(String imgPath, String imgUrl, ImageView to, int errorRes, ImageLoadListener listener) {
        // With error and fallback cleared, a failed load or null model leaves Glide showing only
        // the placeholder, if one is set; the image is cropped to a circle.
        RequestOptions options = (RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) defaultOptions.clone())
                .error(null))
                .fallback(null))
                .circleCrop();

        if (errorRes > 0) {
            // The result need not be reassigned: the call changes the cloned options in place.
            options.placeholder(errorRes);
        }
        // reportFailures is false here, so failures show no hint and only reach the listener.
        loadIntoView(imgPath, imgUrl, to, options, false, listener);
    }

    public void displayForFragment(Fragment fragment, String imagePath, String imageURL, ImageView to, ImageLoadListener listener) {
        // No thumbnail and errorRes 0, so buildOptions adds no size override.
        displayForFragmentResized(fragment, imagePath, null, imageURL, to, 0, listener);
    }

    public void displayForFragmentResized(Fragment fragment, String imagePath, String thumbURL, String imageURL, ImageView to, int errorRes, ImageLoadListener listener) {
        // A null rotation leaves buildOptions with its plain fitCenter and no rotate transform.
        displayInFragment(fragment, imagePath, thumbURL, imageURL, to, errorRes, null, listener);
    }

    public void displayWithOptions(String imagePath, String thumbURL, String imageUrl, ImageView to, int errorRes, ImageLoadListener listener) {
        displayInView(imagePath, thumbURL, imageUrl, to, errorRes, null, listener);
    }

    public void displayInFragment(Fragment fragment, String imagePath, String thumbURL, String imageURL, ImageView to, int errorRes, Integer rotation, ImageLoadListener listener) {
        // imageURL fills buildOptions's filePath, so adjustRotation reads EXIF only when that
        // address is an existing local file.
        RequestOptions options = buildOptions(imageURL, errorRes, rotation);
        RequestBuilder thumbRequest = buildThumbnailRequest(imagePath, thumbURL, imageURL, to);
        // The true in the fade slot becomes reportFailures, so failures show the error hint.
        loadIntoFragmentInternal(fragment, imagePath, imageURL, thumbRequest, to, options, false, false, true, listener);
    }

    public void displayInView(String imagePath, String thumbURL, String imageUrl, ImageView to, int errorRes, Integer rotation, ImageLoadListener listener) {
        // Same steps as displayInFragment, but the request follows the view through
        // Glide.with(view) instead of a fragment.
        RequestOptions options = buildOptions(imageUrl, errorRes, rotation);
        RequestBuilder thumbRequest = buildThumbnailRequest(imagePath, thumbURL, imageUrl, to);
        loadIntoViewInternal(imagePath, imageUrl, thumbRequest, to, options, false, false, true, listener);
    }

    /** Whether the parsed url's path contains ".gif"; an empty url or one without a path is not. */
    private static boolean isGifPath(String imageUrl) {
        // Uri.getPath drops the query and fragment, so /p/a.gif?x=1 counts as a GIF while
        // /p/a.jpg?f=a.gif does not.
        String path = TextUtils.isEmpty(imageUrl) ? null : Uri.parse(imageUrl).getPath();
        return path != null && path.contains(".gif");
    }

    /**
     * Builds a GIF request for a view when the url path contains ".gif".
     */
    public final RequestBuilder buildGifRequest(ImageView to, String imagePath, String imageUrl) {
        // A null return tells the loaders to fall back to a bitmap request.
        boolean isGif = isGifPath(imageUrl);
        if (isGif) {
            return Glide.with(to).asGif().load(resolveModel(imagePath, imageUrl));
        }
        return null;
    }

    /**
     * Builds a GIF request for a fragment when the url path contains ".gif".
     */
    public final RequestBuilder buildGifRequestForFragment(Fragment fragment, String imagePath, String imageUrl) {
        boolean isGif = isGifPath(imageUrl);
        if (isGif) {
            // Bound to the fragment's lifecycle, so Glide stops it with the fragment.
            return Glide.with(fragment).asGif().load(resolveModel(imagePath, imageUrl));
        }
        return null;
    }

    /**
     * 纯图片显示
     *
     * @param imageUrl 网络地址
     * @param imageView 显示的ImageView
     */
    public void displayPlain(String imageUrl, ImageView imageView) {
        displayPlainWithCallback(imageUrl, imageView, null);
    }

    /**
     * 加载显示一张图片
     *
     * @param photo_url 网络地址
     * @param imgShow   显示的ImageView
     * @param listener  加载结果监听
     */
    public void displayPlainWithCallback(String photo_url, ImageView imgShow, ImageLoadListener listener) {
        // Skips both memory and disk caches, so every call fetches the source again.
        RequestOptions options = (RequestOptions) ((RequestOptions) ((RequestOptions) defaultOptions.clone())
                .skipMemoryCache(true))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);

        // The raw url is the model, without resolveModel's signing, and without asBitmap the
        // request yields a Drawable; a GIF reaches the listener as its first frame.
        RequestBuilder request = Glide.with(imgShow.getContext()).load(photo_url).apply(options);
        // reportFailures false: no error hint on failure.
        request.listener(new ImageRequestListener(photo_url, imgShow, false, listener));
        request.into(imgShow);
    }

    public void displayWithDrawable(String imgPath, String imgUrl, ImageView to, Drawable drawable, ImageLoadListener listener) {
        RequestOptions options = defaultOptions;
        // The drawable becomes the placeholder only on a clone; a null drawable keeps the shared
        // defaults.
        loadIntoView(imgPath, imgUrl, to, drawable != null ? (RequestOptions) ((RequestOptions) options.clone()).placeholder(drawable) : options, true, listener);
    }

    public void displayRotated(String imagePath, int angle, int errorRes, ImageView to, ImageLoadCallback listener) {
        // errorRes is the decode size here, as in buildOptions; imagePath is the model itself.
        displayInView(imagePath, null, imagePath, to, errorRes, angle, listener);
    }

    /**
     * Blocking blur of a network or local image; radius and borderSize go to BlurTransformation as
     * its radius and sampling arguments.
     */
    public Bitmap getTransformedBitmap(String imagePath, String imageUrl, int radius, int borderSize) {
        Bitmap bmp = null;
        try {
            // An empty url returns null without starting any load.
            if (TextUtils.isEmpty(imageUrl)) {
                return bmp;
            }
            RequestOptions options = (RequestOptions) ((RequestOptions) defaultOptions.clone()).transform(new BlurTransformation(radius, borderSize));
            // An ExecutionException or InterruptedException leaves bmp null.
            bmp = (Bitmap) Glide.with(SolteFenApplication.getInstance2()).asBitmap().load(resolveModel(imagePath, imageUrl)).apply(options).submit().get();
        } catch (ExecutionException | InterruptedException e) {
            // 加载失败时返回 null
        }
        return bmp;
    }

    public Bitmap getBitmapFromResource(int resID) {
        try {
            // Blocking decode of a drawable resource; errors are printed and the method returns
            // null.
            return (Bitmap) Glide.with(SolteFenApplication.getInstance2()).asBitmap().load(resID).submit().get();
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        } catch (ExecutionException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * A positive resID wins; otherwise an empty imageURL returns null with no load. errorRes here
     * is a text tag for failure tracking, not a resource id.
     */
    public Bitmap getBitmapFromResourceOrUrl(int resID, String imagePath, String imageURL, String errorRes) {
        Bitmap bmp = null;
        if (resID > 0) {
            bmp = getBitmapFromResource(resID);
        } else if (!TextUtils.isEmpty(imageURL)) {
            bmp = getBitmapDefault(imagePath, imageURL, errorRes);
        }
        return bmp;
    }

    public Bitmap getBitmapDefault(String filePath, String imageUrl, String errorRes) {
        return getBitmapWithRetry(filePath, imageUrl, errorRes, 0, 0);
    }

    /**
     * width and height apply only when both are positive; otherwise Glide decodes at its default
     * target size.
     */
    public Bitmap getBitmapWithRetry(String filePath, String imageUrl, String errorRes, int width, int height) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        Object model = resolveModel(filePath, imageUrl);
        Bitmap bmp;
        try {
            if (width > 0 && height > 0) {
                bmp = (Bitmap) Glide.with(SolteFenApplication.getInstance2()).asBitmap().load(model).submit(width, height).get();
            } else {
                bmp = (Bitmap) Glide.with(SolteFenApplication.getInstance2()).asBitmap().load(model).submit().get();
            }
        } catch (Exception e) {
            // 失败时重试一次
            try {
                // The single retry always loads unsized, even when the first try used width and
                // height.
                bmp = (Bitmap) Glide.with(SolteFenApplication.getInstance2()).asBitmap().load(model).submit().get();
            } catch (Exception e2) {
                bmp = null;
                // The report names the real address: a GlideUrl model reports toStringUrl() rather
                // than its object string.
                String realImageUrl = model.toString();
                if (model instanceof com.bumptech.glide.load.model.GlideUrl) {
                    realImageUrl = ((com.bumptech.glide.load.model.GlideUrl) model).toStringUrl();
                }
                // 人脸检测场景的错误不上报
                if (!TextUtils.equals(errorRes, "TimelineViewModel_detectFaceWithBaby")) {
                    // Tracked under syncGetBmp_retry_error with errorRes as the reason and a
                    // message like url=<address>, e=<first error>, e2=<second error>.
                    EventTracker.trackFailureReasons("syncGetBmp_retry_error", errorRes, "url=" + realImageUrl + ", e=" + e.getMessage() + ", e2=" + e2.getMessage());
                }
            }
        }
        return bmp;
    }

    public File getImageFile(String imagePath, String imageUrl, String errorInfo) {
        return getImageFileWithSize(imagePath, imageUrl, errorInfo, 0, 0);
    }

    // 获取图片文件 (指定下载大小)
    public File getImageFileWithSize(String imagePath, String imageUrl, String errorRes, int width, int height) {
        try {
            if (width > 0 && height > 0) {
                // Sized download only when both dimensions are positive.
                return (File) Glide.with(SolteFenApplication.getInstance2()).asFile().load(resolveModel(imagePath, imageUrl)).submit(width, height).get();
            }
            if (SolteFenApplication.getInstance2() == null) {
                return null;
            }
            return (File) Glide.with(SolteFenApplication.getInstance2()).asFile().load(resolveModel(imagePath, imageUrl)).submit().get();
        } catch (Exception e) {
            // File 取不到时，利用 Bitmap 进行转换
            Bitmap bmp = getBitmapWithRetry(imagePath, imageUrl, errorRes, width, height);
            if (bmp != null && !bmp.isRecycled()) {
                String bmpPath = BitmapHelper2.compressBitmapToFile(true, bmp, MediaUtils.tempImagePath());
                if (!TextUtils.isEmpty(bmpPath)) {
                    return new File(bmpPath);
                }
            }
            return null;
        }
    }

    public void cancelLoad(ImageView imgView) {
        // Delegates to viewLoader, passing false as the second argument.
        viewLoader.clearImageView(imgView, false);
    }

    public void displayRotatedDefault(String imagePath, int angle, ImageView to, ImageLoadCallback listener) {
        displayRotated(imagePath, angle, 0, to, listener);
    }

    public void preloadBitmap(String imagePath, String imageURL, int width, int height, ImageLoadListener listener) {
        // Cloned so override() leaves the shared defaults alone; the size applies only when both
        // values are positive.
        com.bumptech.glide.request.BaseRequestOptions options = (RequestOptions) defaultOptions.clone();
        if (width > 0 && height > 0) {
            options.override(width, height);
        }
        // Bound to the application through Glide.with, so no screen's lifecycle cancels it;
        // DrawableTargetListener reports under imageURL.
        Glide.with(SolteFenApplication.getInstance2()).load(resolveModel(imagePath, imageURL)).apply(options).into(new DrawableTargetListener(imageURL, listener));
    }

    public void preloadWithCallback(String imagePath, String imageURL, ImageLoadListener listener) {
        preloadBitmap(imagePath, imageURL, 0, 0, listener);
    }

    public void displayRotatedWithSize(String imagePath, String imageUrl, int angle, int errorRes, ImageView to, ImageLoadCallback listener) {
        displayInView(imagePath, null, imageUrl, to, errorRes, angle, listener);
    }

    /**
     * Reads the url the loaders store under image_view_tag after starting a request; a null view
     * or missing tag gives an empty string.
     */
    public String getViewTag(ImageView to) {
        if (to != null) {
            Object tag = to.getTag(R.id.image_view_tag);
            return tag == null ? "" : (String) tag;
        }
        return "";
    }

    public void cancelRequest(ImageView imgView) {
        viewLoader.cancelRequest(imgView);
    }

    /**
     * For a network url and a positive size, adds a !style suffix unless the url already has !,
     * .mp4 or .gif. Thresholds: 1080 and up fhd, over 720 hd, over 500 xlarge, over 250 xlthumb,
     * else sthumb. Example: a jpg url ending in ?x=1 with 800 becomes .../p.jpg!hd?x=1.
     */
    public static String withSizeSuffix(String imagePath, Integer integer) {
        String result;
        // isNetworkUrl rejects null first, so the contains calls never see a null path.
        if(isNetworkUrl(imagePath) && integer != null && integer > 0 && !imagePath.contains("!") && !imagePath.contains(".mp4") && !imagePath.contains(".gif")){
            if (integer >= 1080) {
                result = "fhd";

            } else if (integer > 720) {
                result = "hd";

            } else if (integer > 500) {
                result = "xlarge";

            } else if (integer > 250) {
                result = "xlthumb";

            } else {
                result = "sthumb";
            }

            String basePart = imagePath;
            String queryPart = null;

            // Splits at ? so the suffix lands before the query string rather than after it.
            String[] list = imagePath.split("\\?");
            if(list.length == 1){
                basePart = list[0];
            }else {
                basePart = list[0];
                queryPart = list[1];
            }
            if (queryPart == null) imagePath = basePart + "!" + result;
            else imagePath = basePart + "!" + result + "?" + queryPart;
        }
        return imagePath;
    }

    /**
     * Returns path unchanged when either argument is empty or path already starts with http;
     * otherwise joins it to the CDN root for base.
     */
    public static String resolveUrl(String base, String path) {
        String resolved;
        if (TextUtils.isEmpty(base) || TextUtils.isEmpty(path) || path.startsWith("http")) {
            resolved = path;
        } else {
            resolved = StringFormatUtils.joinPath(ServerConfig.getCdnUrl(base), path);
            StringBuilder sb2 = new StringBuilder();
            // 非 http 开头的地址补全 https 前缀
            if ((resolved == null || resolved.startsWith("http"))) {

            } else {
                sb2.append("https://");
            }
            sb2.append(resolved);
            resolved = sb2.toString();
        }
        return resolved;
    }

    /**
     * Rotation relative to the file's EXIF orientation: 0 for a missing file, 0 when EXIF already
     * matches, otherwise the difference mod 360. Example: 180 with EXIF 90 gives 90; 90 with EXIF
     * 180 gives -90, since Java's % keeps the sign.
     */
    public static int adjustRotation(String imagePath, int rotation) {
        int exifRotation;
        if (!ImageUtils.Companion.fileExists(imagePath)) {
            return 0;
        }
        // EXIF is read only for paths starting with /, and a negative EXIF value skips the
        // subtraction, leaving rotation mod 360.
        if (imagePath.charAt(0) == '/' && (exifRotation = ImageUtils.Companion.readExifRotation(imagePath)) >= 0) {
            if (exifRotation == rotation % 360) {
                return 0;
            }
            rotation -= exifRotation;
        }
        return rotation % 360;
    }

    /**
     * Null when there is no view, no thumbnail path, the thumbnail equals the main address, or its
     * path is a GIF. Otherwise a bitmap capped at a thumbSize square with fit-center and at-most
     * downsampling.
     */
    public final RequestBuilder buildThumbnailRequest(String localInput, String path, String secondaryKey, ImageView to) {
        RequestBuilder thumbnailRequest;
        if (to == null || TextUtils.isEmpty(path) || path.equals(secondaryKey)) {
            return null;
        }
        String pathUrl = Uri.parse(path).getPath();
        if (pathUrl != null && pathUrl.contains(".gif")) {
            return null;
        }
        // Keeps the override at least 1 px even when the screen width reads 0.
        int size = Math.max(1, thumbSize);
        RequestBuilder thumbnailRequest2 = (RequestBuilder) Glide.with(to).asBitmap().load(resolveModel(localInput, path)).override(size, size);
        RequestBuilder thumbnailRequest3 = (RequestBuilder) thumbnailRequest2.fitCenter();
        RequestBuilder thumbnailRequest4 = (RequestBuilder) thumbnailRequest3.downsample(DownsampleStrategy.AT_MOST);
        // This listener tags the view with the thumbnail path, but the main ImageRequestListener,
        // created later in the loaders, overwrites that tag.
        thumbnailRequest = thumbnailRequest4.listener(new ImageRequestListener(path, to, false, null));
        return thumbnailRequest;
    }

    /**
     * Resolves the address, adds the size suffix for the Integer named imageUrl, then signs the
     * result for category through Global.buildSignedUrl.
     */
    public static String buildImageUrl(String category, String imagePath, Integer imageUrl) {
        String generateSignedImageUrl;
        // Step 1: Resolve the URL
        String resolvedUrl = resolveUrl(category, imagePath);

        // Step 2: Generate the suffix for the image URL
        String suffix = withSizeSuffix(resolvedUrl, imageUrl);

        // Step 3: Generate the signed image URL
        generateSignedImageUrl = Global.buildSignedUrl(category, suffix);

        return generateSignedImageUrl;
    }

    /**
     * Network addresses are wrapped in an OSSGlideUrl built from UploadTokenManager.applyCdnSign(path,
     * secondaryKey). Anything else, including null, is returned as the plain string. path is used
     * only by that call.
     */
    public Object resolveModel(String path, String secondaryKey) {
        if (isNetworkUrl(secondaryKey)) {
            return new OSSGlideUrl(UploadTokenManager.applyCdnSign(path, secondaryKey));
        }
        return secondaryKey;
    }

    public final void loadIntoFragment(Fragment fragment, String imagePath, String imageUrl, ImageView to, RequestOptions options, boolean enableFade, ImageLoadListener listener) {
        // No thumbnail, no extra fitCenter and no cross-fade; enableFade becomes the listener's
        // reportFailures.
        loadIntoFragmentInternal(fragment, imagePath, imageUrl, null, to, options, false, false, enableFade, listener);
    }

    /**
     * filePath only feeds adjustRotation. A positive errorRes is a square override size, so 300
     * decodes at most 300x300. With a rotation, the FitCenter plus RotateTransformation pair
     * replaces the plain fitCenter, and AT_MOST keeps the decoded size at or below the target.
     */
    public final RequestOptions buildOptions(String filePath, int errorRes, Integer rotation) {
        com.bumptech.glide.request.BaseRequestOptions options = (RequestOptions) ((RequestOptions) defaultOptions.clone()).fitCenter();
        if (errorRes > 0) {
            options.override(errorRes, errorRes);
        }
        if (rotation != null) {
            options.transform(new FitCenter(), new RotateTransformation(adjustRotation(filePath, rotation)));
        }
        return (RequestOptions) options.downsample(DownsampleStrategy.AT_MOST);
    }

    /**
     * Order: clear the old request, choose a GIF or bitmap builder, apply options, add the
     * optional fitCenter, thumbnail and cross-fade, attach the listener, start the request, then
     * tag the view. Any exception is swallowed after the view was cleared, so no callback fires.
     */
    public final void loadIntoFragmentInternal(Fragment fragment, String path, String url, RequestBuilder thumbnail, ImageView imageView, RequestOptions options, boolean disableTransitions, boolean forceGif, boolean fade, ImageLoadListener onImageLoadListener) {
        ImageRequestListener imageRequestListener;
        if (imageView == null) {
            return;
        }
        try {
            // Clearing first stops an earlier request on this view from delivering into it after
            // the new one starts.
            Glide.with(fragment).clear(imageView);
            RequestBuilder requestBuilder = buildGifRequestForFragment(fragment, path, url);
            // A GIF builder goes straight into the view; bitmap loads use BitmapImageViewTarget
            // further down.
            boolean gifReady = requestBuilder != null;
            Object model = resolveModel(path, url);
            if (requestBuilder == null) {
                RequestBuilder load = Glide.with(fragment).asBitmap().load(model);
                requestBuilder = load.apply(options);
                gifReady = false;
            } else {
                // apply changes the builder in place, so its return value is not kept.
                requestBuilder.apply(options);
            }
            if (disableTransitions) {
                requestBuilder.fitCenter();
            }
            if (thumbnail != null) {
                requestBuilder.thumbnail(thumbnail);
            }
            if (forceGif && !gifReady) {
                // 300 ms cross-fade, applied only to bitmap requests when forceGif is set.
                requestBuilder.transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade(new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()));
            }
            // Callbacks receive the source URL of an OSSGlideUrl rather than the model object itself.
            if (model instanceof String) {
                imageRequestListener = new ImageRequestListener((String) model, imageView, fade, onImageLoadListener);
            } else if (model instanceof OSSGlideUrl) {
                imageRequestListener = new ImageRequestListener(((OSSGlideUrl) model).toStringUrl(), imageView, fade, onImageLoadListener);
            } else {
                // The model is null only when url is null, which gives the listener a null url.
                imageRequestListener = new ImageRequestListener(model != null ? model.toString() : null, imageView, fade, onImageLoadListener);
            }
            requestBuilder.listener(imageRequestListener);
            if (gifReady) {
                requestBuilder.into(imageView);
            } else {
                // waitForLayout makes the target wait for the view's laid-out size instead of
                // using a size it reports earlier.
                requestBuilder.into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView).waitForLayout());
            }
            // Set after the request starts; getViewTag reads it back.
            imageView.setTag(R.id.image_view_tag, url);
        } catch (Exception e) {
            // Suppress exceptions when image loading fails
        }
    }

    public final void loadIntoView(String path, String url, ImageView imageView, RequestOptions options, boolean fade, ImageLoadListener listener) {
        loadIntoViewInternal(path, url, null, imageView, options, false, false, fade, listener);
    }

    /**
     * Same flow as loadIntoFragmentInternal, but bound to the view through Glide.with(imageView),
     * and the listener receives the raw url instead of the resolved model's address.
     */
    public final void loadIntoViewInternal(String path, String url, RequestBuilder thumbnail, ImageView imageView, RequestOptions options, boolean disableTransitions, boolean forceGif, boolean fade, ImageLoadListener listener) {
        if (imageView == null) {
            return;
        }
        try {
            // Clearing first stops a previous request from delivering into this view later.
            Glide.with(imageView).clear(imageView);
            RequestBuilder requestBuilder = buildGifRequest(imageView, path, url);
            boolean gifReady = requestBuilder != null;
            if (requestBuilder == null) {
                RequestBuilder load = Glide.with(imageView).asBitmap().load(resolveModel(path, url));
                requestBuilder = load.apply(options);
                gifReady = false;
            } else {
                requestBuilder.apply(options);
            }
            if (disableTransitions) {
                requestBuilder.fitCenter();
            }
            if (thumbnail != null) {
                requestBuilder.thumbnail(thumbnail);
            }
            if (forceGif && !gifReady) {
                requestBuilder.transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade(new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()));
            }
            requestBuilder.listener(new ImageRequestListener(url, imageView, fade, listener));
            if (gifReady) {
                requestBuilder.into(imageView);
            } else {
                // waitForLayout defers size measurement until the view is laid out.
                requestBuilder.into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView).waitForLayout());
            }
            imageView.setTag(R.id.image_view_tag, url);
        } catch (Exception e) {
            // Suppress exceptions when image loading fails
        }
    }

    /**
     * 在后台线程中下载文件
     *
     * @param url      源地址
     * @param listener 下载回调监听
     */
    public void downloadFileAsync(String url, EventLogger listener) {
        // Runs the blocking fetchFile on the shared pool, so the listener is called on that pool
        // thread.
        ThreadPools.otherPool().submit(() -> fetchFile(url, listener));
    }

    public void displayInFragmentSimple(Fragment fragment, String imagePath, String imageURL, ImageView to) {
        displayInFragmentWithCallbackOnly(fragment, imagePath, imageURL, to, null);
    }

    public void displayInFragmentResized(Fragment targetFragment, String path, String secondaryKey, ImageView to, int fallbackAssetId, ImageLoadListener listener) {
        RequestOptions options = defaultOptions;
        // A nonzero fallbackAssetId becomes the placeholder on a cloned copy; 0 keeps the shared
        // defaults.
        if (fallbackAssetId != 0) {
            options = (RequestOptions) ((RequestOptions) defaultOptions.clone()).placeholder(fallbackAssetId);
        }
        // true becomes reportFailures, so failures show the error hint.
        loadIntoFragment(targetFragment, path, secondaryKey, to, options, true, listener);
    }

    public void displayInFragmentWithCallbackOnly(Fragment fragment, String imagePath, String imageURL, ImageView to, ImageLoadListener listener) {
        displayInFragmentResized(fragment, imagePath, imageURL, to, 0, listener);
    }

    public void displayImage(String photo_url, ImageView imgShow) {
        // No local path: resolveModel builds the model from the url alone.
        displayImageWithUrl(null, photo_url, imgShow);
    }

    public void displayImageWithUrl(String imgPath, String imgUrl, ImageView to) {
        displayWithCallback(imgPath, imgUrl, to, null);
    }

    public void displayWithRadius(String imgPath, String imgUrl, ImageView to, int cornerSize, ImageLoadListener listener) {
        // A nonzero cornerSize is passed to placeholder() on a cloned copy; 0 uses the shared
        // defaults.
        RequestOptions options = cornerSize != 0 ? (RequestOptions) ((RequestOptions) defaultOptions.clone()).placeholder(cornerSize) : defaultOptions;
        loadIntoView(imgPath, imgUrl, to, options, true, listener);
    }

}

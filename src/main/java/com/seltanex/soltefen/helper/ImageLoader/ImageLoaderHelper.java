/*
 * Loads images into ImageViews through Glide and also fetches bitmaps synchronously or
 * asynchronously, builds size-suffixed picture URLs, blurs bitmaps with RenderScript and keeps a
 * private bitmap cache on disk. Most show, rotate, resize, blur and circle methods clone the
 * shared simpleRO, add transformations, placeholders or size overrides, and pass through a chain
 * of processShowByRequestOptions overloads. The last overload clears the view, picks GIF or bitmap
 * decoding, maps the model through getTHGlideLoad, attaches thumbnail, cross-fade and a
 * THGlideRequestListener, then starts the load. getTHGlideLoad wraps URLs that isOurServerFilePath
 * accepts in OSSGlideUrl. The custom cache pairs a DiskLruCache with a map from key to file;
 * addBmpToCustomCache fills both and the get, delete and clear methods read or reset them. The
 * tiger-prefixed methods delegate to one Tiger2022ImgShowHelper instance.
 */
package com.seltanex.soltefen.helper.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import java.util.List;
import java.util.ArrayList;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.helpers.UploaderTokenManager;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.soltefen.th_base.media.photos.PhotoTools;
import com.soltefen.th_base.media.photos.Tiger2022ImageLoaderListener;
import com.soltefen.th_base.media.photos.Tiger2022ImgShowHelper;
import com.soltefen.th_base.media.photos.oss.OSSGlideUrl;
import com.seltanex.soltefen.helper.ImageLoader.RotateTransformation;
import com.soltefen.th_base.thread.ThreadHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import velvenor.freedom.media.recorder.GetMediaContent.helper.GetContentHelper;
import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

/**
 * 基于 Glide 的图片加载（只做图片加载工作）
 *
 * 支持滤镜、圆形切割等
 */
@Deprecated
public class ImageLoaderHelper implements ITHImageLoader {

    /**
     * Widths derived from the screen width when the class is initialised, so later changes to
     * DeviceUtils.screenWPixels are not seen; on a 1080 px screen LARGE, BIG, MIDDLE and SMALL are
     * 2160, 1080, 540 and 270.
     */
    public final static int IMG_WIDTH_LARGE = DeviceUtils.screenWPixels * 2;
    public final static int IMG_WIDTH_BIG = DeviceUtils.screenWPixels;
    public final static int IMG_WIDTH_MIDDLE = DeviceUtils.screenWPixels / 2;
    public final static int IMG_WIDTH_SMALL = DeviceUtils.screenWPixels / 4;
    /**
     * Base options shared by every caller: downsampling never enlarges the decode past the target,
     * low-performance devices decode as RGB_565 at 2 bytes per pixel instead of 4, and a null
     * model shows the photo background colour. Glide option setters change the object they are
     * called on, so callers clone before adding anything and pass simpleRO itself only unchanged.
     */
    private static final RequestOptions simpleRO = new RequestOptions()
            .downsample(DownsampleStrategy.AT_MOST)
            .format(DeviceUtils.isLowPerformanceDevice() ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888)
            .fallback(new ColorDrawable(ResourceUtils.getColorResource(R.color.soltefen_photoBG)));
    /**
     * View tag id under which processShowByRequestOptions records the last requested model;
     * getLoadTag reads it back.
     */
    private final int LOAD_TAG = R.id.imageLoadNormal;
    /**
     * Headers already sent by reportImgErr. It is created on first use, and because the helper is
     * a singleton each header is reported at most once per process.
     */
    private HashSet<String> errReportCache;
    private Tiger2022ImgShowHelper tigerShower = new Tiger2022ImgShowHelper();
    /**
     * Built in the constructor with a limit of 1048576000 bytes, which is 1000 MiB.
     */
    private final DiskCache diskCache;//add bitmap custom cache
    /**
     * Maps a cache key to the file the disk cache returned for it, so repeated lookups skip the
     * disk index. It holds file references, not bitmaps.
     */
    private final Map<String, File> memoryCache;

    private ImageLoaderHelper() {
        // Beside Glide's folder (THDiskLruCacheFactory's image_manager_disk_cache), not in it.
        diskCache = new DiskLruCacheFactory(() -> new File(THDiskLruCacheFactory.getCustomCacheDirectory(SolteFenApplication.getInstance()), "custom_bitmap_cache_helper"), 1048576000L).build();
        memoryCache = new HashMap<>();
    }

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches HolderClass, and JVM
     * class initialisation runs once, so exactly one helper exists per process.
     */
    private static final class HolderClass {
        private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();
    }

    public static ImageLoaderHelper getInstance() {
        return HolderClass.INSTANCE;
    }


    /**
     * Overload chosen whenever the argument's static type is Object, as in
     * processShowByRequestOptions, showGif and preLoad(Object). Only a String that starts with
     * "http" and passes isOurServerFilePath is wrapped in OSSGlideUrl, and it is wrapped as given
     * without getOSSViewerUrl. A Uri, File, resource id or other URL is returned unchanged.
     */
    private Object getTHGlideLoad(Object url) {
        if (url == null) {
            return null;
        }
        if (url instanceof String) {
            String filePath = (String) url;
            if (!TextUtils.isEmpty(filePath) && filePath.startsWith("http")) {
                if (isOurServerFilePath(filePath)) {
                    return new OSSGlideUrl(filePath);
                }
            }
        }
        return url;
    }

    /**
     * Used for String-typed callers such as the sync and async getters and thumbnails. Server URLs
     * are first rewritten by UploaderTokenManager.getOSSViewerUrl and then wrapped. Null and
     * non-http strings pass through as they are.
     */
    private Object getTHGlideLoad(String filePath) {
        boolean isOurServer = false;
        if (filePath != null && filePath.startsWith("http")) {
            isOurServer = isOurServerFilePath(filePath);
            if (isOurServer) {
                return new OSSGlideUrl(UploaderTokenManager.getOSSViewerUrl(filePath));
            }
        }
        return filePath;
    }

    /**
     * Same mapping as the String overload for a Uri. The Uri itself, not its string form, is
     * returned when it is not a server URL, so Glide still loads it through its Uri loaders.
     */
    public Object getTHGlideLoad(Uri filePath) {
        if (filePath == null) {
            return filePath;
        }
        String tmpFP = filePath.toString();
        boolean isOurServer = false;
        if (tmpFP.startsWith("http")) {
            isOurServer = isOurServerFilePath(tmpFP);
            if (isOurServer) {
                return new OSSGlideUrl(UploaderTokenManager.getOSSViewerUrl(tmpFP));
            }
        }
        return filePath;
    }

    /**
     * 【不缓存】localPath可以是网络地址/本地地址/URI
     *
     * @param localPath 文件地址
     * @param iv        显示View
     */
    public void showNoCache(String localPath, ImageView iv) {
        RequestOptions originOptions = simpleRO.clone()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        try {
            Glide.with(iv.getContext()).load(localPath).apply(originOptions).into(iv);
        } catch (Throwable evt) {
        }
    }

    /**
     * 本地文件显示（File形式）
     *
     * @param iv
     * @param localPath
     */
    public void loadByFile(ImageView iv, File localPath) {
        // Plain file load with the base options: no clear of the previous request, no listener and
        // no load tag.
        RequestOptions requestOptions = simpleRO.clone();
        Glide.with(iv).
                load(localPath)
                .apply(requestOptions)
                .into(iv);
    }

    /**
     * 照片旋转
     * <p>
     * transform(MultiTransformation<Bitimap> multiTransformation)
     * 或者
     * transform(Transformation<Bitmap>... transformations)
     * 或者
     * transforms(Transformation<Bitmap>... transformations
     *
     * @param rotationAngle
     */
    public void rotate(String path, ImageView iv, int rotationAngle) {
        rotate(path, iv, rotationAngle, null);
    }

    /**
     * 旋转角度必须是正数
     *
     * @param path
     * @param iv
     * @param rotationAngle
     * @param listener
     */
    public void rotate(String path, ImageView iv, int rotationAngle, ImageLoaderListener listener) {
        // CenterCrop runs before the rotation, and the angle is first corrected by
        // getReallyOrientation against the orientation stored in a local file.
        RequestOptions simpleRequestOptions = simpleRO.clone().transform(new CenterCrop(), new RotateTransformation(getReallyOrientation(path, rotationAngle)));
        processShowByRequestOptions(path, iv, simpleRequestOptions, true, listener);
    }

    /**
     * 旋转角度必须是正数
     *
     * @param path
     * @param iv
     * @param rotationAngle
     */
    public void rotateCircle(String path, ImageView iv, int rotationAngle) {
        // Crop and rotation are done by a single CircleRotateTransformation, with the angle
        // corrected the same way as rotate.
        CircleRotateTransformation circleRotateTransform = new CircleRotateTransformation(getReallyOrientation(path, rotationAngle));
        RequestOptions simpleRequestOptions = simpleRO.clone();
        RequestOptions requestOptions = simpleRequestOptions.transform(circleRotateTransform);

        processShowByRequestOptions(path, iv, requestOptions, false, null);
    }


    public void resize(String path, ImageView iv, int width, int height) {
        resize(path, iv, width, height, null);
    }

    /**
     * 已过时，请使用ITHImgeLoader
     *
     * @param path     图片路径
     * @param iv       显示View
     * @param width    显示宽度
     * @param height   显示高度
     * @param listener 监听
     */
    public void resize(String path, ImageView iv, int width, int height, ImageLoaderListener listener) {
        RequestOptions simpleRequestOptions = simpleRO.clone();
        // override fixes the decode size. This path sets isFitCenter to false, so no fitCenter is
        // added.
        processShowByRequestOptions(path, iv, simpleRequestOptions.override(width, height), true, listener);
    }

    /**
     * 已过时，请使用ITHImgeLoader
     *
     * @param path     图片路径
     * @param iv       显示View
     * @param width    显示宽度
     * @param height   显示高度
     */
    public void resizeWithAnim(String path, ImageView iv, int width, int height) {
        RequestOptions simpleRequestOptions = simpleRO.clone();
        // Goes to the nine-argument overload with the listener flag and cross-fade both on and no
        // thumbnail.
        processShowByRequestOptions(path, null, iv, simpleRequestOptions.override(width, height), false, false,true,null,true);
    }

    /**
     * 已过时，请使用ITHImgeLoader
     *
     * @param path     图片路径
     * @param iv       显示View
     * @param width    显示宽度
     * @param height   显示高度
     * @param dv       角度
     */
    public void resizeAndRotate(String path, ImageView iv, int width, int height, int dv) {
        resizeAndRotate(path, iv, width, height, dv, null);
    }

    /**
     * 已过时，请使用ITHImgeLoader
     *
     * @param path     图片路径
     * @param iv       显示View
     * @param width    显示宽度
     * @param height   显示高度
     * @param dv       角度
     * @param listener 监听
     */
    public void resizeAndRotate(String path, ImageView iv, int width, int height, int dv, ImageLoaderListener listener) {
        // If either dimension is below 1 the sizes are dropped and rotate is used, which also
        // center-crops; for example width 0 with height 300 ends in rotate. Otherwise the image is
        // sized and rotated without any crop.
        if (width < 1 || height < 1) {
            rotate(path, iv, dv, listener);
        } else {
            RequestOptions simpleRequestOptions = simpleRO.clone();
            processShowByRequestOptions(path, iv, simpleRequestOptions.override(width, height).transform(new RotateTransformation(getReallyOrientation(path, dv))), true, listener);
        }
    }

    /**
     * 主要用来显示缩略图
     *
     * @param thumbFilePath
     * @param filePath
     * @param view
     * @param listener
     */
    public void showByThumb(String thumbFilePath, String filePath, ImageView view, ImageLoaderListener listener) {
        RequestOptions simpleRequestOptions = simpleRO.clone();
        // The thumbnail request loads thumbFilePath while the full image loads. isFitCenter is
        // true and no transformation is set, so fitCenter is applied.
        processShowByRequestOptions(filePath, getThumbnailRequestBuilder(thumbFilePath, view), view, simpleRequestOptions, true, false, true, listener);
    }

    /**
     * 显示缩略图（尽可能全部显示）
     *
     * @param thumbFilePath
     * @param view
     * @param listener
     */
    public void showByThumbCenterInside(String thumbFilePath, String filePath, ImageView view, ImageLoaderListener listener) {
        RequestOptions simpleRequestOptions = simpleRO.clone();
        // The CenterInside transformation counts as a set transformation, so the fitCenter step in
        // processShowByRequestOptions is skipped.
        RequestOptions requestOptions = simpleRequestOptions.transform(new CenterInside());
        processShowByRequestOptions(filePath, getThumbnailRequestBuilder(thumbFilePath, view), view, requestOptions, true, false, true, listener);
    }

    /**
     * 显示缩略图（尽可能全部显示 + 旋转）
     *
     * @param thumbFilePath
     * @param filePath
     * @param view
     * @param rotateAngle
     * @param listener
     */
    public void showByThumbCenterInsideRotate(String thumbFilePath, String filePath, ImageView view, int rotateAngle, ImageLoaderListener listener) {
        RequestOptions simpleRequestOptions = simpleRO.clone();
        // rotateAngle is used as given; unlike rotate it is not corrected by getReallyOrientation.
        RequestOptions requestOptions = simpleRequestOptions.transform(new CenterInside(), new RotateTransformation(rotateAngle));
        processShowByRequestOptions(filePath, getThumbnailRequestBuilder(thumbFilePath, view), view, requestOptions, true, false, true, listener);
    }

    public void showWithAnim(String adr, int defaultResId, ImageView iv) {
        // Calls the five-argument show with center crop on and the given placeholder. That
        // overload sets no cross-fade.
        this.show(adr, iv, defaultResId, true, null);
    }

    /**
     * 带渐变动画显示
     *
     * @param obj
     * @param iv
     */
    public void showWithAnim(Object obj, ImageView iv) {
        // No placeholder, no crop, cross-fade on; the listener flag is set but no listener is
        // passed.
        this.show(obj, iv, 0, false, null, true);
    }

    /**
     * 带占位色和渐变动画显示
     *
     * @param obj
     * @param iv
     */
    public void showWithPlaceHolderAnim(Object obj, ImageView iv) {
        this.show(obj, iv, R.color.soltefen_photoBG, false, null, true);
    }

    public void show(Object url, ImageView iv, ImageLoaderListener listener) {
        show(url, iv, R.color.soltefen_photoBG, false, listener);
    }

    public void show(Object url, ImageView iv) {
        show(url, iv, 0, false, null);
    }

    public void show(Object url, ImageView iv, int defaultResId, ImageLoaderListener listener) {
        show(url, iv, defaultResId, false, listener);
    }

    /** Shows with the caller's request options (placeholder added when defaultResId is not 0). */
    public void show(Object url, ImageView iv, RequestOptions requestOptions, int defaultResId, ImageLoaderListener listener) {
        // A null requestOptions falls back to the shared base. The options are cloned only when a
        // placeholder is added, so the caller's object is changed only by Glide itself.
        RequestOptions options = requestOptions != null ? requestOptions : simpleRO;
        if (defaultResId != 0) {
            options = options.clone().placeholder(defaultResId);
        }
        processShowByRequestOptions(url, iv, options, true, listener);
    }

    public void show(Object url, ImageView iv, int defaultResId, boolean isCenterCrop, ImageLoaderListener listener) {
        // Each added step clones first, so simpleRO is never changed; with both a placeholder and
        // center crop the options are cloned twice.
        RequestOptions requestOptions = simpleRO;
        if (defaultResId != 0) {
            requestOptions = requestOptions.clone().placeholder(defaultResId);
        }
        if (isCenterCrop) {
            requestOptions = requestOptions.clone().transform(new CenterCrop());
        }
        processShowByRequestOptions(url, iv, requestOptions, true, listener);
    }

    /**
     * @param obj
     * @param iv
     * @param defaultResId
     * @param isCenterCrop
     * @param listener
     * @param withAnim     是否显示渐变动画
     */
    public void show(Object obj, ImageView iv, int defaultResId, boolean isCenterCrop, ImageLoaderListener listener, boolean withAnim) {
        // Builds the same options as the five-argument show but goes to the nine-argument overload
        // so that withAnim can turn on the cross-fade.
        RequestOptions requestOptions = simpleRO;
        if (defaultResId != 0) {
            requestOptions = requestOptions.clone().placeholder(defaultResId);
        }
        if (isCenterCrop) {
            requestOptions = requestOptions.clone().transform(new CenterCrop());
        }
        processShowByRequestOptions(obj, null, iv, requestOptions, false, false, true, listener, withAnim);
    }

    public void showRoundCorners(String path, ImageView iv, boolean isCenterCrop, int roundCorner) {
        // transform is called on the clone without reassigning, which works because Glide's
        // setters change the clone in place. With center crop the corners are rounded on the
        // cropped bitmap.
        RequestOptions requestOptions = simpleRO.clone();
        if (isCenterCrop) {
            requestOptions.transform(new CenterCrop(), new RoundedCornersTransformation(roundCorner, 0, RoundedCornersTransformation.CornerType.ALL));
        } else {
            requestOptions.transform(new RoundedCornersTransformation(roundCorner, 0, RoundedCornersTransformation.CornerType.ALL));
        }
        processShowByRequestOptions(path, iv, requestOptions, true, null);
    }

    /**
     * Center-cropped image with rounded corners: radiusDp in dp, corners as {top-left, top-right,
     * bottom-right, bottom-left} (all rounded when null); placeholder while loading, errorRes on
     * failure (0 for none).
     */
    public void showCenterCropRound(String path, ImageView iv, int radiusDp, int placeholderRes, int errorRes, boolean[] corners) {
        // Converts dp to pixels and rounds; for example 8 dp at density 2.75 gives 22 px.
        int radius = Math.round(radiusDp * iv.getResources().getDisplayMetrics().density);
        RoundedCornersTransformation.CornerType[] types = {RoundedCornersTransformation.CornerType.TOP_LEFT,
                RoundedCornersTransformation.CornerType.TOP_RIGHT, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,
                RoundedCornersTransformation.CornerType.BOTTOM_LEFT};
        List<Transformation<Bitmap>> transforms = new ArrayList<>();
        transforms.add(new CenterCrop());
        if (corners == null) {
            transforms.add(new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL));
        } else {
            // corners[i] maps to types[i] in top-left, top-right, bottom-right, bottom-left order.
            // Extra entries are ignored and missing ones leave corners square. An empty array or
            // all false leaves only CenterCrop.
            for (int i = 0; i < types.length && i < corners.length; i++) {
                if (corners[i]) {
                    transforms.add(new RoundedCornersTransformation(radius, 0, types[i]));
                }
            }
        }
        // MultiTransformation runs the list in order: crop first, then each selected corner is
        // rounded in turn.
        RequestOptions requestOptions = simpleRO.clone().transform(new MultiTransformation<>(transforms));
        if (placeholderRes != 0) {
            requestOptions = requestOptions.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            requestOptions = requestOptions.error(errorRes);
        }
        processShowByRequestOptions(path, iv, requestOptions, true, null);
    }

    /** Image scaled to fit inside the view; placeholder while loading, errorRes on failure (0 for none). */
    public void showFitCenter(String path, ImageView iv, int placeholderRes, int errorRes) {
        // FitCenter is set explicitly, so the fitCenter step added for a true isFitCenter is
        // skipped.
        RequestOptions requestOptions = simpleRO.clone().transform(new FitCenter());
        if (placeholderRes != 0) {
            requestOptions = requestOptions.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            requestOptions = requestOptions.error(errorRes);
        }
        processShowByRequestOptions(path, iv, requestOptions, true, null);
    }

    public void showCircle(String path, ImageView iv) {
        showCircle(path, iv, 0);
    }

    /**
     * 已过时，请使用ITHImgeLoader
     *
     * @param path
     * @param iv
     */
    public void showCircle(String path, ImageView iv, int defaultRes) {
        showCircle(path, iv, defaultRes, 0, null);
    }

    /**
     * 已过时，请使用ITHImgeLoader
     *
     * @param path
     * @param iv
     * @param listener
     */
    public void showCircle(String path, ImageView iv, int defaultRes, int errRes, ImageLoaderListener listener) {
        // fallback(null) removes the shared colour fallback. A null path then shows the error
        // drawable or the placeholder, following Glide's order for null models. Placeholder and
        // error are added only when their ids are not 0.
        RequestOptions requestOptions = simpleRO.clone()
                .fallback(null)
                .circleCrop();
        if (defaultRes != 0) {
            requestOptions.placeholder(defaultRes);
        }
        if (errRes != 0) {
            requestOptions.error(errRes);
        }
        processShowByRequestOptions(path, iv, requestOptions, false, listener);
    }

    /**
     * @param path
     * @param iv
     * @param isConvertBitmap 为true时，使用asBitmap加载
     */
    public void showCircle(String path, ImageView iv, int defaultRes, boolean isConvertBitmap, ImageLoaderListener listener) {
        // The six-argument overload passes isConvertBitmap through. When it is true the request is
        // forced to asBitmap, so a GIF shows only a still frame. No error drawable is set here,
        // and the listener flag is off.
        RequestOptions requestOptions = simpleRO.clone()
                .fallback(null)
                .circleCrop();
        if (defaultRes != 0) {
            requestOptions.placeholder(defaultRes);
        }
        processShowByRequestOptions(path, iv, requestOptions, isConvertBitmap, false, listener);
    }

    /**
     * 根据屏幕大小加载图（主要需求：太大的图尽可能比例显示）
     *
     * @param filePath
     * @param view
     * @param listener
     */
    public void showFitWithScreen(String filePath, ImageView view, ImageLoaderListener listener) {
        // Passes no thumbnail, no target width and no rotation, so simpleRO is used unchanged.
        showFitWithScreen(null, filePath, view, 0, listener);
    }

    /**
     * 根据屏幕大小加载图（主要需求：太大的图尽可能比例显示，不一定占满屏幕）
     *
     * @param filePath
     * @param view
     * @param listener
     */
    public void showFitWithScreen(String thumbURL, String filePath, ImageView view, int targetWidth, ImageLoaderListener listener) {
        showFitWithScreenAndRotate(thumbURL, filePath, view, targetWidth, 0, listener);
    }

    /**
     * 根据宽度加载图
     */
    public void showFitWithScreenAndRotate(String thumbURL, String filePath, ImageView view, int targetWidth, int rotation, ImageLoaderListener listener) {
        RequestOptions simpleRequestOptions = simpleRO;

        // The shared options are cloned only when a width or rotation changes them. A rotation of
        // 360 gives 0 and adds nothing; 450 gives 90 and adds a rotation.
        if (targetWidth > 0 || rotation % 360 != 0) {
            simpleRequestOptions = simpleRequestOptions.clone();
            if (targetWidth > 0) {
                // targetWidth bounds both sides, so an image is fitted into a targetWidth by
                // targetWidth square.
                simpleRequestOptions = simpleRequestOptions.override(targetWidth, targetWidth);
            }

            if (rotation % 360 != 0) {
                // Once a rotation is added a transformation is set, so the fitCenter step for
                // isFitCenter is skipped.
                int toRotate = getReallyOrientation(filePath, rotation);
                simpleRequestOptions = simpleRequestOptions.transform(new RotateTransformation(toRotate));
            }
        }
        processShowByRequestOptions(filePath, getThumbnailRequestBuilder(thumbURL, view), view, simpleRequestOptions, true, false, true, listener);
    }

    /**
     * 根据宽度加载图
     *
     * @param filePath
     * @param iv
     * @param width    显示宽
     */
    public void showFitByWidth(String filePath, ImageView iv, int width, ImageLoaderListener listener) {
        // The wrapping listener sizes the view before showing the bitmap. It reports success and
        // failure with filePath, not the url that Glide reports.
        processShowByRequestOptions(filePath, iv, simpleRO, true, new ImageLoaderListener() {

            @Override
            public void OnImageLoaderSuccess(String url, Bitmap bitmap) {
                int w = width;
                // Height keeps the bitmap's aspect ratio; multiplying before dividing keeps
                // precision, and the integer division truncates. For example width 540 and a
                // 1080x720 bitmap give 720*540/1080 = 360.
                int h = bitmap.getHeight() * w / bitmap.getWidth();
                ViewHelper.resetLayoutParams(iv).setHeight(h).requestLayout();

                // The bitmap is set here directly, after the layout change has been requested.
                iv.setImageBitmap(bitmap);

                if (listener != null) {
                    listener.OnImageLoaderSuccess(filePath, bitmap);
                }
            }

            @Override
            public void OnImageLoaderFail(String url, int errorCode) {
                if (listener != null) {
                    listener.OnImageLoaderFail(filePath, errorCode);
                }
            }
        });
    }

    /**
     * 根据高度加载图
     *
     * @param filePath
     * @param iv
     * @param height   显示高
     */
    public void showFitByHeight(String filePath, ImageView iv, int height, ImageLoaderListener listener) {
        processShowByRequestOptions(filePath, iv, simpleRO, true, new ImageLoaderListener() {

            @Override
            public void OnImageLoaderSuccess(String url, Bitmap bitmap) {
                int h = height;
                // Width keeps the bitmap's aspect ratio; for example height 300 and an 800x600
                // bitmap give 300*800/600 = 400.
                int w = h * bitmap.getWidth() / bitmap.getHeight();
                ViewHelper.resetLayoutParams(iv).setWidth(w).requestLayout();

                iv.setImageBitmap(bitmap);

                if (listener != null) {
                    listener.OnImageLoaderSuccess(filePath, bitmap);
                }
            }

            @Override
            public void OnImageLoaderFail(String url, int errorCode) {
                if (listener != null) {
                    listener.OnImageLoaderFail(filePath, errorCode);
                }
            }
        });
    }

    /**
     * GifDrawableImageViewTarget receives loopCount so that it can control how often the animation
     * repeats. Any exception is swallowed.
     */
    public void showGifRes(int resId, ImageView iv, int loopCount, DataCallback callback) {
        try {
            Glide.with(iv.getContext())
                    .asGif()
                    .load(resId)
                    .into(new GifDrawableImageViewTarget(iv, loopCount));
        } catch (Exception e) {
        }
    }

    /**
     * Returns a GIF request only when isGif accepts the model. Otherwise it returns null, and
     * processShowByRequestOptions then builds a bitmap request.
     */
    private RequestBuilder showGif(Context con, Object path) {
        if (path == null) {
            return null;
        }

        RequestBuilder builder = null;
        if (isGif(path)) {
            builder = Glide.with(con).asGif().load(getTHGlideLoad(path));
        }

        return builder;
    }

    public void showBlur(String path, ImageView iv) {
        // A radius of 15 is the default used by this overload.
        showBlur(path, iv, 15);
    }

    public void showBlur(String path, ImageView iv, int blurValue) {
        // The second argument to BlurTransformation is the sampling factor, fixed at 3 here, which
        // is the value the four-argument overload names sampling.
        RequestOptions requestOptions = simpleRO.clone().transform(new BlurTransformation(blurValue, 3));
        processShowByRequestOptions(path, iv, requestOptions, true, null);
    }

    public void showBlur(Context context, ImageView dstView) {
        // Only an Activity gives a root view to snapshot; any other context does nothing.
        if (!(context instanceof Activity)) {
            return;
        }

        showBlur(ViewHelper.getRootViewFromActivity((Activity) context), dstView);
    }

    /**
     * 对view中的图像进行模糊处理
     *
     * @param sourceView 需要处理的view
     * @param dstView    处理后显示的地方
     */
    public void showBlur(View sourceView, ImageView dstView) {
        if (sourceView == null || dstView == null) {
            return;
        }

        RequestOptions requestOptions = simpleRO.clone().transform(new BlurTransformation(15, 3));
        // The view is drawn to a bitmap by ImageHelper.convertViewToBmp, and that bitmap is
        // blurred with radius 15 and sampling 3. Both listener callbacks return false, so Glide's
        // default handling sets the result or the error on dstView.
        Glide.with(sourceView.getContext())
                .load(ImageHelper.convertViewToBmp(sourceView))
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(dstView);
    }

    /**
     * @param sampling 采样倍数
     * @param radius   模糊半径
     */
    public void showBlur(String path, ImageView iv, int sampling, int radius) {
        // The parameters reach BlurTransformation in reverse order: radius first, then sampling.
        RequestOptions requestOptions = simpleRO.clone().transform(new BlurTransformation(radius, sampling));
        processShowByRequestOptions(path, iv, requestOptions, true, null);
    }

    public static String getAccUrl(String originUrl) {
        if (originUrl == null) {
            return null;
        }

        String host = Uri.parse(originUrl).getHost();
        if (!TextUtils.isEmpty(host) && GlobalData.gViewAccMap != null && !GlobalData.gViewAccMap.isEmpty() && GlobalData.gViewAccMap.containsKey(host)) {
            String dstDomain = GlobalData.gViewAccMap.get(host);
            if (!TextUtils.isEmpty(dstDomain)) {
                return originUrl.replace(host, Objects.requireNonNull(dstDomain));
            } else {
                return originUrl;
            }
        } else if (UserProvider.getUserId() == 538028797 && originUrl.contains("img-cdn-a.example")) {
            return originUrl.replace("img-cdn-a.example", "img-accel-hk.example");
        }
        return originUrl;
    }

    private RequestBuilder getThumbnailRequestBuilder(String urlFile, ImageView iv) {
        // No thumbnail is built for a null view, an empty URL or a path containing ".gif". Any
        // error also yields null, which the caller treats as having no thumbnail.
        if (iv != null && !TextUtils.isEmpty(urlFile) && (Uri.parse(urlFile).getPath() == null || !Uri.parse(urlFile).getPath().contains(".gif"))) {
            try {
                return Glide.with(iv.getContext())
                        .asBitmap()
                        .load(getTHGlideLoad(urlFile));
            } catch (Throwable evt) {
                return null;
            }
        }
        return null;
    }

    private void processShowByRequestOptions(Object obj, ImageView iv, RequestOptions requestOptions, boolean listenerFlag, ImageLoaderListener listener) {
        // isFitCenter and isConvertBitmap both default to false here.
        processShowByRequestOptions(obj, null, iv, requestOptions, false, false, listenerFlag, listener);
    }

    private void processShowByRequestOptions(Object obj, ImageView iv, RequestOptions requestOptions, boolean isBitmap, boolean listenerFlag, ImageLoaderListener listener) {
        // The isBitmap argument becomes isConvertBitmap, and isFitCenter stays false.
        processShowByRequestOptions(obj, null, iv, requestOptions, false, isBitmap, listenerFlag, listener);
    }

    private void processShowByRequestOptions(Object obj, RequestBuilder builder, ImageView iv, RequestOptions requestOptions, boolean isFitCenter, boolean isConvertBitmap, boolean listenerFlag, ImageLoaderListener listener) {
        // Cross-fade defaults to off.
        processShowByRequestOptions(obj, builder, iv, requestOptions, isFitCenter, isConvertBitmap, listenerFlag, listener, false);
    }

    private void processShowByRequestOptions(Object obj, RequestBuilder builder, ImageView iv, RequestOptions requestOptions, boolean isFitCenter, boolean isConvertBitmap, boolean listenerFlag, ImageLoaderListener listener, boolean isCrossFade) {
        // Every public entry starts with a retry count of 0.
        processShowByRequestOptions(obj, builder, iv, requestOptions, isFitCenter, isConvertBitmap, listenerFlag, listener, isCrossFade, 0);
    }

    /**
     * @param obj
     * @param builder         缩略图请求
     * @param iv
     * @param requestOptions
     * @param isFitCenter
     * @param isConvertBitmap 为true时，使用asBitmap 将请求转换为Bitmap格式，只会显示静态的Bitmap，而不会显示GIF
     * @param listenerFlag
     * @param listener
     * @param isCrossFade     是否显示渐变动画（GIF除外）
     * @param retryCount      重试次数
     */
    private void processShowByRequestOptions(Object obj, RequestBuilder builder, ImageView iv, RequestOptions requestOptions, boolean isFitCenter, boolean isConvertBitmap, boolean listenerFlag, ImageLoaderListener listener, boolean isCrossFade, int retryCount) {
        // With no view nothing is loaded and the listener is never called.
        if (iv == null) {
            return;
        }
        try {
            // Cancels whatever request the view still has. Without this, a view reused in a list
            // could receive a late result for an older model.
            Glide.with(iv.getContext()).clear(iv);

            RequestBuilder submit = showGif(iv.getContext(), obj);
            // GIF detection comes first; isConvertBitmap overrides it, and any model that is not a
            // GIF gets a bitmap request.
            if (isConvertBitmap || submit == null) {

                submit = Glide.with(iv.getContext())
                        .asBitmap()
                        .load(getTHGlideLoad(obj));
            }
            submit.apply(requestOptions);

            // fitCenter would replace a transformation the caller already set, such as CenterCrop
            // or a rotation, so it is added only when requestOptions has none.
            if (isFitCenter && !requestOptions.isTransformationSet()) {
                //缩放图片至合适尺寸，使另一边与所给尺寸匹配或小于所给尺寸
                submit.fitCenter();
            }
            if (builder != null) {
                submit.thumbnail(builder);//显示缩略图
            }

            // Cross-fade uses BitmapTransitionOptions, which only suits the bitmap request. submit
            // is a GIF request only when isGif is true, and in that case this branch is skipped.
            if (isCrossFade && !isGif(obj)) {
                submit.transition(BitmapTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder()//显示渐变动画
                        .setCrossFadeEnabled(true)
                        .build()));
            }
            THGlideRequestListener listenter;
            // The last argument is true only on the first attempt, when retryCount is 0. The retry
            // override only calls the base implementation.
            listenter = new THGlideRequestListener(obj, iv, listenerFlag, retryCount, listener, retryCount == 0) {
                @Override
                public void retry(int curAreaCode, String curUrl, int errCount) {
                    super.retry(curAreaCode, curUrl, errCount);
                }
            };

            submit.listener(listenter);
            submit.into(iv);
            // Tagged after into, recording the model last requested for this view; getLoadTag
            // reads it back.
            iv.setTag(R.id.imageLoadNormal, obj);
        } catch (Exception e) {
        }
    }

    //判断是否为Gif
    private boolean isGif(Object url) {
        if (url == null) {
            return false;
        }

        if (url instanceof String) {
            String urlFile = (String) url;
            if (TextUtils.isEmpty(urlFile)) {
                return false;
            }
            return Uri.parse(urlFile).getPath().contains(".gif");
        } else if (url instanceof Uri) {
            Uri uriFile = (Uri) url;
            // A Uri is judged by the MIME type the content resolver reports. Models of any other
            // type are never treated as GIFs.
            String mimeType = SolteFenApplication.getInstance().getContentResolver().getType(uriFile);
            return MimeType.isGif(mimeType);
        }
        return false;
    }

    public String getLoadTag(ImageView iv) {
        if (iv == null) {
            return "";
        }

        Object tag = iv.getTag(LOAD_TAG);
        if (tag == null) {
            return "";
        }

        // Returns an empty string when there is no view or no tag. The tag is cast to String as
        // stored.
        return (String) tag;
    }

    /**
     * 【注意】
     * 同步方法
     * 尽可能使用asyncGetBmp
     *
     * @param resId
     * @param path
     * @return
     */
    public Bitmap syncGetBmp(int resId, String path) {
        // A positive resource id wins over the path. When neither is usable it returns null
        // without loading anything.
        if (resId > 0) {
            return syncGetBmp(resId);
        } else if (!TextUtils.isEmpty(path)) {
            return syncGetBmp(path);
        }
        return null;
    }

    /**
     * 【注意】
     * 同步方法
     * 尽可能使用asyncGetBmp
     *
     * @param resId
     * @return
     */
    public Bitmap syncGetBmp(int resId) {
        Bitmap result = null;
        try {
            // Blocks the calling thread until Glide finishes; Glide's future get must not be
            // called on the main thread. Interruption or a failed load is printed and yields null.
            result = Glide
                    .with(SolteFenApplication.getInstance())
                    .asBitmap()
                    .load(resId)
                    .submit()
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void deleteBmpFromCustomCache(String key) {
        // Removes the entry from both layers under the same key, so a later get cannot find a
        // stale file in either one.
        diskCache.delete(new ObjectKey(key));
        memoryCache.remove(key);
    }


    /**
     * 【注意】
     * 尽可能使用asyncGetBmp
     *
     * @param path url
     * @return Bitmap
     */
    public Bitmap syncGetBmp(String path) {
        return syncGetBmp(path, 0, 0);
    }

    public File syncGetBmpAsFile(String path) {
        return syncGetBmpAsFile(path, 0, 0);
    }

    /**
     * 【注意】
     * 同步方法
     * 尽可能使用asyncGetBmp
     *
     * @param url
     * @param width  宽度
     * @param height 高度
     * @return
     */
    @Override
    public Bitmap syncGetBmp(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap result = null;
        try {
            // Both sizes must be positive to be used; otherwise submit() decodes at the original
            // size. For example 300 by 0 loads full size. simpleRO is not applied here, and any
            // failure yields null.
            if (width > 0 && height > 0) {
                result = Glide
                        .with(SolteFenApplication.getInstance())
                        .asBitmap()
                        .load(getTHGlideLoad(url))
                        .submit(width, height)
                        .get();
            } else {
                result = Glide
                        .with(SolteFenApplication.getInstance())
                        .asBitmap()
                        .load(getTHGlideLoad(url))
                        .submit()
                        .get();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public Bitmap syncGetCircleBmp(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap result = null;
        try {
            // Circle-cropped variant of syncGetBmp with its own RGB_565 options instead of
            // simpleRO. An interrupt is restored on the thread before the error is printed.
            RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_RGB_565)
                    .circleCrop();
            if (width > 0 && height > 0) {
                result = Glide
                        .with(SolteFenApplication.getInstance())
                        .asBitmap()
                        .load(getTHGlideLoad(url))
                        .apply(options)
                        .submit(width, height)
                        .get();
            } else {
                result = Glide
                        .with(SolteFenApplication.getInstance())
                        .asBitmap()
                        .load(getTHGlideLoad(url))
                        .apply(options)
                        .submit()
                        .get();
            }
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 【注意】
     * 同步方法
     * 尽可能使用asyncGetBmp
     *
     * @param url
     * @param width  宽度
     * @param height 高度
     * @return
     */
    @Override
    public File syncGetBmpAsFile(String url, int width, int height) {
        File result = null;
        try {
            // asFile returns the file Glide holds for the source. If that fails for any reason,
            // the image is decoded as a bitmap and compressed into GetContentHelper's cache path,
            // and that file is returned; null results at either step end in null.
            if (width > 0 && height > 0) {
                result = Glide
                        .with(SolteFenApplication.getInstance())
                        .asFile()
                        .load(getTHGlideLoad(url))
                        .submit(width, height)
                        .get();
            } else {
                result = Glide
                        .with(SolteFenApplication.getInstance())
                        .asFile()
                        .load(getTHGlideLoad(url))
                        .submit()
                        .get();
            }
        } catch (Exception e) {
            Bitmap bmp = syncGetBmp(url, width, height);
            if (bmp == null || bmp.isRecycled()) {
                return null;
            }

            String localPath = ImageHelper.compressBitmap(true, bmp, GetContentHelper.getCachePath());
            if (TextUtils.isEmpty(localPath)) {
                return null;
            }

            result = new File(localPath);
        }

        return result;
    }

    public void asyncGetCircleBmp(String filePath, ImageLoaderListener listener) {
        RequestOptions requestOptions = simpleRO.clone().circleCrop();
        // Loads through the application context, so the request is not tied to any Activity
        // lifecycle; THGlideTarget passes the result to the listener.
        Glide.with(SolteFenApplication.getInstance())
                .load(getTHGlideLoad(filePath))
                .apply(requestOptions)
                .into(new THGlideTarget(filePath, listener));
    }

    /**
     * 异步获取（注意：耗时操作）
     *
     * @param filePath 路径
     * @param listener 监听
     */
    public void asyncGetBmp(String filePath, ImageLoaderListener listener) {
        asyncGetBmp(filePath, 0, 0, listener);
    }

    /**
     * 异步获取
     *
     * @param filePath
     * @param width    宽度
     * @param height   高度
     * @param listener 监听
     */
    @Override
    public void asyncGetBmp(String filePath, int width, int height, ImageLoaderListener listener) {
        RequestOptions requestOptions = simpleRO.clone();
        // The size override is used only when both sides are positive, and it is set on the clone
        // in place.
        if (width > 0 && height > 0) {
            requestOptions.override(width, height);
        }

        Glide.with(SolteFenApplication.getInstance())
                .load(getTHGlideLoad(filePath))
                .apply(requestOptions)
                .into(new THGlideTarget(filePath, listener));
    }

    private static int getReallyOrientation(String localUrl, int rotate) {
        // Only a path that exists as a local file is checked against its stored orientation, and a
        // negative orientation leaves the angle alone. For example, orientation 90 with rotate 450
        // gives 450 % 360 = 90, which matches, so 0 is returned. Rotate 180 gives 90. Rotate 0
        // gives -90, because Java's % keeps the sign. Other paths just return rotate % 360.
        boolean isLocalFile = FileUtils.isFileExists(localUrl);
        int o = 0;
        if (isLocalFile) {
            o = PhotoTools.Companion.getPhotoOrientationBG(localUrl);
            if (o >= 0) {
                if (o == rotate % 360) {//如果当前的照片旋转角度与原始属性相同，那么兼容相机的属性，把角度抹平
                    rotate = 0;
                } else {//角度相减
                    rotate -= o;
                }
            }
        }
        return rotate % 360;
    }

    //---------------------------图片URL地址处理 - START-------------------------------------------

    /**
     * 【注意】
     * 尽可能不用
     *
     * @param service 客户服务
     * @param path    图片地址
     * @return 图片地址
     */
    public static String getPictureWithService(String service, String path, int width) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // An empty path gives null. Without a service the width suffix is added to the path as
        // given; with one, the service host is joined first. The result then passes through
        // Global.getTHResourceUrl.
        return Global.getTHResourceUrl(TextUtils.isEmpty(service) ? getPictureSuffixWith(path, width) : getPictureSuffixWith(getPictureWithService(service, path), width));
    }

    public static String getPictureWithService(String service, String path) {
        // An empty service or an already absolute http path is returned unchanged.
        if (TextUtils.isEmpty(service) || StringHelper.isStartsWithHttp(path)) {
            return path;
        }

        // A host from THNetworkHelper.getCDNByService is used first. Known service names then map
        // to fixed hosts, ignoring case. Unknown services pick a host by network area, with https
        // only for area "cn".
        String host = THNetworkHelper.getCDNByService(service);
        if (host != null) {
            return StringHelper.joinUrl(host, path);
        } else if ("upyun".equalsIgnoreCase(service)) {
            return "http://" + StringHelper.joinUrl("img-up.example", path);
        } else if ("aliyun_cn".equalsIgnoreCase(service)) {
            return "http://" + StringHelper.joinUrl("img-sz.example", path);
        } else if ("aliyun_hk".equalsIgnoreCase(service)) {
            return "http://" + StringHelper.joinUrl("img-hk.example", path);
        } else if ("aliyun_sv".equalsIgnoreCase(service)) {
            return "http://" + StringHelper.joinUrl("img-sv.example", path);
        } else if ("aliyun_jp".equalsIgnoreCase(service)) {
            return "http://" + StringHelper.joinUrl("img-jp.example", path);
        } else if ("aliyun_au".equalsIgnoreCase(service)) {
            return "http://" + StringHelper.joinUrl("img-au.example", path);
        } else if ("aliyun_sg".equalsIgnoreCase(service)) {
            return "http://" + StringHelper.joinUrl("img-sg.example", path);
        } else if ("cn".equalsIgnoreCase(THNetworkHelper.getArea())) {
            return "https://" + StringHelper.joinUrl("img-cn.example", path);
        } else {
            return "http://" + StringHelper.joinUrl("img-sz.example", path);
        }
    }

    public static String getFullUrlFromWith(String path, int width) {
        // The width suffix is added first, so the viewer URL mapping sees the suffixed path.
        String host = getPictureSuffixWith(path, width);
        return UploaderTokenManager.getOSSViewerUrl(host);
    }

    public static String getPictureSuffixWith(String path, int width) {
        // Suffixes apply only to server URLs with a positive width. Paths that already have a "!"
        // style, videos, GIFs, mp4 files and content URIs are left alone.
        if (isOurServerFilePath(path) && width > 0) {
            if (!path.contains("!") && !THUploadTask.isMayVideoFilePath(path) && !path.contains(".gif") && !path.contains(".mp4") && !MimeType.isContent(path)) {
                String suffixName;
                // Width thresholds: 1080 and up gives fhd, above 720 gives hd, above 500 gives
                // xlarge, above 250 gives xlthumb, else sthumb. Widths of exactly 720 and 250 fall
                // into xlarge and sthumb.
                if (width >= 1080) {
                    suffixName = "fhd";
                } else if (width > 720) {
                    suffixName = "hd";
                } else if (width > 500) {
                    suffixName = "xlarge";
                } else if (width > 250) {
                    suffixName = "xlthumb";
                } else {
                    suffixName = "sthumb";
                }
                String[] splits = path.split("\\?");
                if (splits.length == 1) {
                    return splits[0] + "!" + suffixName;
                } else {
                    return splits[0] + "!" + suffixName + "?" + splits[1];
                }
            }
        }
        return path;
    }

    /**
     * 是否为我们服务器上的文件地址（排除 .amap. 及应用内资源图片）
     */
    public static boolean isOurServerFilePath(String path) {
        // Requires an http prefix. Paths containing ".amap." are rejected, and then one of several
        // fixed host substrings must appear; for one of them, its asset host and "/assets/" paths
        // are excluded.
        return path != null && path.startsWith("http")
                && !path.contains(".amap.")
                &&//应用内资源图片不需要返回true
                (path.contains("aliyun")
                        || path.contains("alicn")
                        || path.contains("alihk")
                        || (path.contains("peekaboo") && !path.contains("assets.peekaboomoments") && !path.contains("/assets/"))
                        || path.contains("soltefen")
                );
    }

    public static String[] getMomentPhotoUrlByViewWidth(NMoment moment, int imgW) {
        // On a 1080 px screen, widths above 810 get BIG (1080), above 360 get MIDDLE (540), and
        // the rest get SMALL (270); for example a 400 px view gets 540.
        if (imgW > (DeviceUtils.screenWPixels * 3 / 4)) {
            return moment.getPictures(IMG_WIDTH_BIG, false);
        } else if (imgW > (DeviceUtils.screenWPixels / 3)) {
            return moment.getPictures(IMG_WIDTH_MIDDLE, false);
        } else {
            return moment.getPictures(IMG_WIDTH_SMALL, false);
        }
    }
    //---------------------------图片URL地址处理 - END-------------------------------------------

    @Override
    public Bitmap getBmpFromCustomCache(String key) {
        File file = getBmpFileFromCustomCache(key);
        // Decodes the whole file at full size each call, with no sampling; a missing or deleted
        // file gives null.
        return file != null && file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    @Override
    public File getBmpFileFromCustomCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // The map is checked first, then the disk cache. A disk hit is not copied back into the
        // map.
        File file = memoryCache.get(key);
        return file != null ? file : diskCache.get(new ObjectKey(key));
    }

    @Override
    public void addBmpToCustomCache(String key, Bitmap bmp, boolean isRecycle) {
        final ObjectKey sign = new ObjectKey(key);
        // Glide's disk cache keeps an existing entry when put is called for the same key, so the
        // old entry is deleted first to let the new bitmap replace it.
        diskCache.delete(sign);
        diskCache.put(sign, new BitmapWriter(bmp));
        // Stores whatever file the disk cache now returns, which is null if the write failed.
        memoryCache.put(key, diskCache.get(sign));

        if (isRecycle) {
            // The bitmap is recycled only after it has been written, so a caller passing true must
            // not use it afterwards.
            bmp.recycle();
        }
    }

    @Override
    public void clearCache() {
        memoryCache.clear();
        diskCache.clear();

        // Glide clears its disk cache only off the main thread and its memory only on it, so
        // memory clearing is posted to the UI thread. clearCache must therefore be called from a
        // background thread.
        Glide.get(SolteFenApplication.getInstance()).clearDiskCache();
        ThreadHelper.runOnUI(new Runnable() {
            @Override
            public void run() {
                Glide.get(SolteFenApplication.getInstance()).clearMemory();
            }
        });
    }

    @Override
    public Bitmap coverBmpToBlur(Context context, Bitmap original, int radius) {
        if (original == null || original.isRecycled()) {
            return null;
        }

        try {
            //先缩小到1/8再模糊
            Bitmap bitmap = Bitmap.createScaledBitmap(original, original.getWidth() / 8, original.getHeight() / 8, false);
            // The blur is copied into a mutable copy of the scaled bitmap, so the output has the
            // same size and config as the scaled bitmap.
            Bitmap output = bitmap.copy(bitmap.getConfig(), true);

            RenderScript rs = RenderScript.create(context);
            try {
                Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                Allocation output1 = Allocation.createTyped(rs, input.getType());
                ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

                // ScriptIntrinsicBlur accepts radii above 0 and up to 25; other values throw and
                // end in null.
                script.setRadius(radius);
                script.setInput(input);
                script.forEach(output1);
                output1.copyTo(output);
            } finally {
                // The RenderScript context is destroyed even when the blur throws.
                rs.destroy();
            }
            bitmap.recycle();
            return output;
        } catch (Throwable evt) {
            evt.printStackTrace();
            return null;
        }
    }

    /**
     * 不缩放直接模糊（会回收原图）
     *
     * @param context
     * @param original
     * @param radius
     * @return
     */
    public Bitmap coverBmpNoScaleToBlur(Context context, Bitmap original, int radius) {
        if (original == null || original.isRecycled()) {
            return null;
        }

        Bitmap output = null;

        try {
            // The output is a full-size mutable copy of the original, so memory use briefly
            // doubles.
            output = original.copy(original.getConfig(), true);

            RenderScript rs = RenderScript.create(context);
            try {
                Allocation input = Allocation.createFromBitmap(rs, original, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                Allocation output1 = Allocation.createTyped(rs, input.getType());
                ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

                script.setRadius(radius);
                script.setInput(input);
                script.forEach(output1);
                output1.copyTo(output);
            } finally {
                rs.destroy();
            }
            // The original is recycled only after a successful blur. If anything throws, the
            // original stays intact and null is returned.
            original.recycle();
        } catch (Throwable evt) {
            evt.printStackTrace();
            output = null;
        }
        return output;
    }

    @Override
    public int[] getPictureWHinServer(String url) {
        // Returns width and height, or {0, 0} for an empty URL or a failed load. It downloads and
        // decodes the whole image synchronously just to read its size.
        int[] wh = new int[]{0, 0};

        if (!TextUtils.isEmpty(url)) {
            Bitmap bmp = syncGetBmp(url);
            if (bmp != null && !bmp.isRecycled()) {
                wh[0] = bmp.getWidth();
                wh[1] = bmp.getHeight();
            }
        }

        return wh;
    }

    public void preLoad(String url){
        if(TextUtils.isEmpty(url))
            return;
        // Low priority load with no view, which fills Glide's caches for a later show.
        Glide.with(SolteFenApplication.getInstance()).load(getTHGlideLoad(url)).priority(Priority.LOW).preload();
    }

    public void preLoad(Object model, ImageLoaderListener listener) {
        // Uses the Object overload of getTHGlideLoad and passes a null view to the listener, so
        // only the callbacks report the outcome.
        Glide.with(SolteFenApplication.getInstance()).load(getTHGlideLoad(model))
                .listener(new THGlideRequestListener(model, null, false, 0, listener))
                .preload();
    }

    public void reportImgErr(String header, String err) {
        // A null or already seen header is ignored, so only the first error text for each header
        // is recorded.
        if ((errReportCache != null && errReportCache.contains(header)) || header == null) {
            return;
        }
        if (errReportCache == null) {
            errReportCache = new HashSet<>();
        }
        errReportCache.add(header);
        THStatisticsUtils.recordEventOnlyToOurServer("IMG_ERR", header, err);
    }

    public void tigerShow(String filePath, int screenWPixels, ImageView iv, Tiger2022ImageLoaderListener listener) {
        tigerShow(filePath, screenWPixels, 0, iv, listener);
    }

    public void tigerShowSkipErr(String filePath, int screenWPixels, ImageView iv, Tiger2022ImageLoaderListener listener) {
        // Same as tigerShow with orientation 0, except that true is passed where tigerShow passes
        // null.
        tigerShower.showWithOrientation(filePath, 0, iv, screenWPixels, true, listener);
    }

    public void tigerShow(String filePath, int screenWPixels, int orientation, ImageView iv, Tiger2022ImageLoaderListener listener) {
        tigerShower.showWithOrientation(filePath, orientation, iv, screenWPixels, null, listener);
    }

    public void tigerShowPlus(String x1Pic, String localFilePath, int screenWPixels, int orientation, ImageView iv, Tiger2022ImageLoaderListener listener) {
        tigerShower.showPlus(x1Pic, localFilePath, iv, screenWPixels, orientation, listener);
    }

    public void tigerGetBmpAsync(Context context, String filePath, int orientation, ImageLoaderListener listener) {
        tigerShower.getBmpAsync(context, orientation, orientation, filePath, listener);
    }

    public void tigerGetBmpFromCache(String path, ImageLoaderListener listener) {
        tigerShower.tigerGetBmpFromCache(path, listener);
    }

    public Bitmap tigerGetBmpFromCacheBG(String path) {
        return tigerShower.tigerGetBmpFromCacheBG(path);
    }

    /**
     * Disk cache writer that stores the bitmap as PNG. The quality of 90 has no effect on a
     * lossless format.
     */
    private static class BitmapWriter implements DiskCache.Writer {

        private final Bitmap mBitmap;

        BitmapWriter(Bitmap data) {
            mBitmap = data;
        }

        /**
         * Returns false when the file cannot be opened or compress fails. Glide's disk cache then
         * does not keep the entry.
         */
        @Override
        public boolean write(File file) {
            OutputStream os = null;
            boolean isSuccess = false;

            try {
                os = new BufferedOutputStream(new FileOutputStream(file));
                isSuccess = mBitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
            } catch (FileNotFoundException e) {
                LogHelper.e("Failed to find file to write to disk cache");
            } finally {
                // The stream is closed in finally whether or not compress succeeded, and close
                // errors are ignored.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        // Do nothing.
                    }
                }
            }
            return isSuccess;
        }
    }
}

/*
 * Loads images into ImageViews through Glide, fetches bitmaps or cached files in blocking and
 * callback styles, keeps a separate URL-keyed bitmap disk cache, builds server image URLs with
 * size suffixes, and blurs bitmaps with RenderScript. Most display methods clone the shared
 * simpleRO options, add sizing, rotation, crop or blur transformations, and pass them to the
 * nine-argument processShowByRequestOptions. That method clears the view, picks a GIF or bitmap
 * request, attaches thumbnail, cross-fade and THGlideRequestListener2, then tags the view with the
 * URL. Every network model first goes through getTHGlideLoad, which wraps server paths in
 * OSSGlideUrl. The tiger* and request-control methods only delegate to one Tiger2022ImgShowHelper.
 */
package com.seltanex.soltefen.helper.ImageLoader.version2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.GifDrawableImageViewTarget;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ImageLoader.THDiskLruCacheFactory;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.uploader.helpers.UploaderTokenManager;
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
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;

import velvenor.freedom.media.recorder.GetMediaContent.helper.GetContentHelper;
import me.garvanor.foundation.helper.LogHelper;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Singleton implementing ITHImageLoader2; the private constructor means instances come only from
 * getInstance, so the caches and tigerShower below are shared process-wide.
 */
public class ImageLoaderHelper2 implements ITHImageLoader2 {

    /**
     * Read once at class initialisation, so a later change to DeviceUtils.screenWPixels does not
     * update these widths.
     */
    public static final int IMG_WIDTH_BIG = DeviceUtils.screenWPixels;
    /**
     * Division runs before multiplication on ints, e.g. 1080 / 5 = 216, then * 2 = 432.
     */
    public static final int IMG_WIDTH_SMALL = DeviceUtils.screenWPixels /5*2;
    /**
     * The remainder of the screen width, e.g. 1080 - 432 = 648.
     */
    public static final int IMG_WIDTH_MIDDLE = IMG_WIDTH_BIG-IMG_WIDTH_SMALL;

    /**
     * One shared helper for the whole singleton; the tiger*, pauseRequests, resumeRequests and
     * onDestroy methods forward to it.
     */
    private final Tiger2022ImgShowHelper tigerShower = new Tiger2022ImgShowHelper();

    /**
     * Filled lazily by getAccUrl with the first key of GlobalData.gViewAccMap; once set, nothing
     * in this class resets it.
     */
    private static String orgPhotoHost = null;

    /**
     * Base options shared by every caller: ARGB_8888 decoding plus a colour drawable shown when
     * the model is null. RequestOptions is mutable, so any method that adds a setting clones it
     * first; methods that add nothing pass this instance unchanged.
     */
    private static final RequestOptions simpleRO = new RequestOptions()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .fallback(new ColorDrawable(ResourceUtils.getColorResource(R.color.th_photoBG)));
    // Beside Glide's folder (THDiskLruCacheFactory's image_manager_disk_cache), not in it.
    private final DiskCache diskCache = new DiskLruCacheFactory(() -> new File(THDiskLruCacheFactory.getCustomCacheDirectory(SolteFenApplication.getInstance()), "custom_bitmap_cache_helper2"), 1048576000L).build();

    /**
     * Maps a URL to the file written for it in diskCache (declared just above, size limit in bytes
     * given to DiskLruCacheFactory, keyed by ObjectKey(url)). Only addBmpToCustomCache puts
     * entries here. It is a plain HashMap with no locking.
     */
    private final Map<String, File> memoryCache = new HashMap<>();


    private static final class HolderClass{
        /**
         * The JVM creates this instance the first time getInstance touches HolderClass; class
         * initialisation is serialised, so concurrent first calls still get one instance.
         */
        private static final ImageLoaderHelper2 INSTANCE = new ImageLoaderHelper2();
    }

    private ImageLoaderHelper2() {}

    public static ImageLoaderHelper2 getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * 服务器URL转换OSS URL
     */
    public Object getTHGlideLoad(String url) {
        // Server paths are loaded through an OSSGlideUrl built from UploaderTokenManager's viewer
        // URL; anything else goes to Glide as the plain string. Because isOurServerFilePath also
        // accepts most non-http strings, this branch covers more than http URLs.
        if(isOurServerFilePath(url)){
            return new OSSGlideUrl(UploaderTokenManager.getOSSViewerUrl(url));
        }
        return url;
    }
    public Object getTHGlideLoad(Uri uri) {
        // A null Uri is returned as null and reaches Glide's null-model handling, which shows
        // simpleRO's fallback colour.
        if (uri == null)
            return uri;
        String url = uri.toString();
        if(isOurServerFilePath(url)){
            return new OSSGlideUrl(UploaderTokenManager.getOSSViewerUrl(url));
        }
        // The Uri object itself is returned, not its string, so Glide loads it as a Uri model.
        return uri;
    }

    /////////////////////////////旋转///////////////////
    public void rotate(String path, ImageView iv, int rotate) {
        // Forwards with no listener.
        rotate(path, iv, rotate, null);
    }
    public void rotate(String path, ImageView iv, int rotate, ImageLoaderListener2 listener) {
        // Crops to the view first, then rotates by the angle left after subtracting the
        // orientation already stored in a local file (see getReallyOrientation).
        RequestOptions options = simpleRO.clone().transform(new CenterCrop(), new RotateTransformation(getReallyOrientation(path, rotate)));
        processShowByRequestOptions(path, iv, options, true, listener);
    }
    ///////////////////////////缩放操作///////////////////////////
    public void resize(String url, ImageView iv, int w, int h) {
        resize(url, iv, w, h, null);
    }
    public void resize(String url, ImageView iv, int w, int h, ImageLoaderListener2 listener) {
        // Decodes at exactly w by h; needBlur true is forwarded to THGlideRequestListener2.
        processShowByRequestOptions(url, iv, simpleRO.clone().override(w, h), true, listener);
    }
    public void resize(String thumbnailUrl, String url, ImageView iv, int w, int h, ImageLoaderListener2 listener) {
        // Same as above, with thumbnailUrl shown first unless getThumbnailRequestBuilder rejects
        // it.
        processShowByRequestOptions(thumbnailUrl, url, iv, simpleRO.clone().override(w, h), true, listener);
    }
    ////////////////////缩放和旋转//////////////////////////
    public void resizeAndRotate(String url, ImageView iv, int w, int h, Integer rotate) {
        // Any size below 1 drops resizing and only rotates; rotate must then be non-null, since it
        // is unboxed to int for rotate().
        if(w < 1 || h < 1) {
            rotate(url, iv, rotate);
        }
        else if(rotate == null) {
            // A null rotate with valid sizes is plain resize.
            resize(url, iv, w, h);
        }
        else {
            // Both set: override to w by h, then rotate by the corrected angle.
            RequestOptions options = simpleRO.clone().override(w, h).transform(new RotateTransformation(getReallyOrientation(url, rotate)));
            processShowByRequestOptions(url, iv, options, true, null);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////^^^^^^^^^^^^^^^^^^^^^^^^^^/////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void noCutHead(String url, ImageView iv) {
        // No thumbnail is used.
        noCutHead(null, url, iv);
    }
    public void noCutHead(String thumbnailUrl, String url, ImageView iv) {
        noCutHead(thumbnailUrl, url, iv, null);
    }
    public void noCutHead(String thumbnailUrl, String url, ImageView iv, ImageLoaderListener2 listener) {
        // Passes ImageLoaderHelper's IMG_WIDTH_SMALL as the ScanTransformation argument, with no
        // rotation.
        showV2(thumbnailUrl, url, ImageLoaderHelper.IMG_WIDTH_SMALL, iv, listener);
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////vvvvvvvvvvvvvvvvvvvvvvvvvv/////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void showV2(String thumbnailUrl, String url, int screenPercent, ImageView iv) {
        // No rotation and no listener.
        showV2(thumbnailUrl, url, null, screenPercent, iv, null);
    }
    public void showV2(String thumbnailUrl, String url, int screenPercent, ImageView iv, ImageLoaderListener2 listener) {
        showV2(thumbnailUrl, url, null, screenPercent, iv, listener);
    }
    public void showV2(String thumbnailUrl, String url, Integer rotate, int screenPercent, ImageView iv) {
        showV2(thumbnailUrl, url, rotate, screenPercent, iv, null);
    }
    public void showV2(String thumbnailUrl, String url, Integer rotate, int screenPercent, ImageView iv, ImageLoaderListener2 listener) {
        // Centre crop is set on a clone, so the shared simpleRO stays unchanged.
        RequestOptions options = simpleRO.clone().centerCrop();
        // Rotation is added only for an angle that is not a whole turn, e.g. 450 % 360 = 90
        // rotates while 720 % 360 = 0 skips the rotate transformation.
        if (rotate != null && rotate % 360 != 0) {
            // ScanTransformation runs first, then the rotation by the angle corrected in
            // getReallyOrientation.
            options.transform(new ScanTransformation(screenPercent), new RotateTransformation(getReallyOrientation(url, rotate)));
        } else {
            options.transform(new ScanTransformation(screenPercent));
        }
        // fitCenter and fadeIn are off and needBlur is on; the thumbnail is loaded only when it
        // differs from url and is not a GIF.
        processShowByRequestOptions(url, getThumbnailRequestBuilder(thumbnailUrl, url, iv), iv, options, false, false, true, listener);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////^^^^^^^^^^^^^^^^^^^^^^^^^^/////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void show(String url, ImageView iv)  {
        // No placeholder and no listener.
        show(url, iv, null);
    }
    public void show(Fragment fragment, String url, ImageView iv)  {
        show(fragment, url, iv, null);
    }
    public void showWithAnim(String url, ImageView iv)  {
        // Placeholder id 0 means none; fadeIn true adds a 300 ms cross-fade for bitmap loads.
        show(url, iv, 0, true, null);
    }
    public void showWithAnim(String url, int placeHolderId, ImageView iv)  {
        show(url, iv, placeHolderId, true, null);
    }
    public void show(String url, ImageView iv, ImageLoaderListener2 listener) {
        // Placeholder id 0 means none.
        show(url, iv, 0, listener);
    }
    public void show(Fragment fragment, String url, ImageView iv, ImageLoaderListener2 listener) {
        show(fragment, url, iv, 0, listener);
    }
    public void show(Fragment fragment, String url, ImageView iv, int placeHolderId, ImageLoaderListener2 listener) {
        RequestOptions options;
        // Id 0 means no placeholder; only then is the shared simpleRO passed without cloning.
        if(placeHolderId != 0) {
            options = simpleRO.clone().placeholder(placeHolderId);
        }
        else {
            options = simpleRO;
        }
        // This overload binds the request to the fragment's lifecycle instead of the view's.
        processShowByRequestOptions(fragment, url, iv, options, true, listener);
    }
    public void show(String url, ImageView iv, int placeHolderId, ImageLoaderListener2 listener) {
        RequestOptions options;
        // Id 0 means no placeholder, so the shared options are reused without a copy.
        if(placeHolderId != 0) {
            options = simpleRO.clone().placeholder(placeHolderId);
        }
        else {
            options = simpleRO;
        }
        processShowByRequestOptions(url, iv, options, true, listener);
    }
    public void showWithPlaceholder(String url, ImageView iv, Drawable placeHolder, ImageLoaderListener2 listener){
        RequestOptions options;
        // A null drawable means no placeholder.
        if (placeHolder != null) {
            options = simpleRO.clone().placeholder(placeHolder);
        } else {
            options = simpleRO;
        }
        processShowByRequestOptions(url, iv, options, true, listener);
    }
    public void show(String url, ImageView iv, int placeHolderId, boolean fadeIn, ImageLoaderListener2 listener)  {
        RequestOptions options;
        if(placeHolderId != 0) {
            options = simpleRO.clone().placeholder(placeHolderId);
        }
        else {
            options = simpleRO;
        }
        // fadeIn is forwarded to the cross-fade step in processShowByRequestOptions; it has no
        // effect on GIF URLs.
        processShowByRequestOptions(url, iv, options, fadeIn, true, listener);
    }
    public void show(String thumbnailUrl, String url, ImageView iv, int placeHolderId, boolean fadeIn, ImageLoaderListener2 listener) {
        RequestOptions options;
        if (placeHolderId != 0) {
            options = simpleRO.clone().placeholder(placeHolderId);
        } else {
            options = simpleRO;
        }
        // Same as above plus a thumbnail request, with fitCenter off.
        processShowByRequestOptions(url, getThumbnailRequestBuilder(thumbnailUrl, url, iv), iv, options, false, fadeIn, true, listener);
    }

    public void showCircle(String url, ImageView iv) {
        showCircle(url, iv, 0);
    }

    /**
     * Loads a drawable resource as a circle-cropped bitmap straight through Glide, with no
     * listener and no URL tag on the view.
     */
    public void showCircle(int resId, ImageView iv){
        // error(null) and fallback(null) remove simpleRO's colour drawable, so a failed or null
        // load leaves nothing in the view.
        RequestOptions options = simpleRO.clone().error(null).fallback(null).circleCrop();
        Glide.with(iv.getContext())
                .asBitmap()
                .load(resId)
                .apply(options)
                .into(iv);
    }

    public void showCircle(String url, ImageView iv, ImageLoaderListener2 listener) {
        showCircle(url, iv, 0, listener);
    }

    public void showCircle(String url, ImageView iv, int placeholder) {
        showCircle(url, iv, placeholder, null);
    }

    public void showCircle(String url, ImageView iv, int placeholder, ImageLoaderListener2 listener) {
        // Circle crop with no error or fallback drawable; needBlur is false for circle avatars.
        RequestOptions options = simpleRO.clone().error(null).fallback(null).circleCrop();
        // Only a positive resource id is set as placeholder; 0 keeps none.
        if (placeholder > 0) {
            options.placeholder(placeholder);
        }
        processShowByRequestOptions(url, iv, options, false, listener);
    }

    public void showCircleBitmap(Bitmap bmp, ImageView iv, int placeholder, ImageLoaderListener2 listener) {
        // Without a usable bitmap the placeholder resource is set directly and Glide is not
        // involved.
        if (bmp == null || bmp.isRecycled()) {
            iv.setImageResource(placeholder);
        } else {
            // Fresh options, not simpleRO: RGB_565, no animation and no fallback colour.
            RequestOptions options = new RequestOptions().dontAnimate().format(DecodeFormat.PREFER_RGB_565).circleCrop();
            options.placeholder(placeholder);
            try {
                RequestBuilder builder = Glide.with(iv.getContext()).load(bmp).apply(options);
                // The listener gets a null URL, since the model is a Bitmap.
                builder.listener(new THGlideRequestListener2(null, iv, false, listener));
                builder.into(iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showFitWithScreen(String url, ImageView iv, ImageLoaderListener2 listener) {
        // No fragment, no thumbnail and no square size.
        showFitWithScreen(null, url, iv, 0, listener);
    }
    public void showFitWithScreen(Fragment fragment, String url, ImageView iv, ImageLoaderListener2 listener) {
        showFitWithScreen(fragment, null, url, iv, 0, listener);
    }
    public void showFitWithScreen(Fragment fragment, String thumbnailUrl, String url, ImageView iv, int targetSize, ImageLoaderListener2 listener){
        // A null rotation keeps the fitCenter behaviour.
        showFitWithScreenAndRotate(fragment, thumbnailUrl, url, iv, targetSize, null, listener);
    }
    public void showFitWithScreen(String thumbnailUrl, String url, ImageView iv, int targetSize, ImageLoaderListener2 listener) {
        showFitWithScreenAndRotate(thumbnailUrl, url, iv, targetSize, null, listener);
    }
    public void showFitWithScreenAndRotate(String thumbnailUrl, String url, ImageView iv, int targetSize, Integer rotation, ImageLoaderListener2 listener) {
        RequestOptions options;
        boolean fitCenter = true;
        // Only a positive size or a non-null rotation needs a private copy of the options;
        // otherwise simpleRO is passed unchanged.
        if (targetSize > 0 || rotation != null) {
            options = simpleRO.clone();
            if (targetSize > 0) {
                // A square bound, e.g. 1080 decodes within 1080 by 1080.
                options.override(targetSize, targetSize);
            }
            if (rotation != null) {
                // Any non-null rotation, even 0, disables fitCenter, because builder.fitCenter()
                // runs after these options in processShowByRequestOptions and would set its own
                // transformation in place of the rotation.
                rotation = getReallyOrientation(url, rotation);
                options.transform(new RotateTransformation(rotation));
                fitCenter = false;
            }
        } else {
            options = simpleRO;
        }
        // fadeIn false and needBlur true; fitCenter is true unless a rotation was given.
        processShowByRequestOptions(url, getThumbnailRequestBuilder(thumbnailUrl, url, iv), iv, options, fitCenter, false, true, listener);
    }

    public void showFitWithScreenAndRotate(Fragment fragment, String thumbnailUrl, String url, ImageView iv, int targetSize, Integer rotation, ImageLoaderListener2 listener) {
        RequestOptions options;
        boolean fitCenter = true;
        // Mirrors the view-bound overload above, but the final call ties the request to the
        // fragment.
        if (targetSize > 0 || rotation != null) {
            options = simpleRO.clone();
            if (targetSize > 0) {
                options.override(targetSize, targetSize);
            }
            if (rotation != null) {
                rotation = getReallyOrientation(url, rotation);
                options.transform(new RotateTransformation(rotation));
                fitCenter = false;
            }
        } else {
            options = simpleRO;
        }
        processShowByRequestOptions(fragment, url, getThumbnailRequestBuilder(thumbnailUrl, url, iv), iv, options, fitCenter, false, true, listener);
    }

    public void showFitByWidth(String url, ImageView iv, int width, ImageLoaderListener2 listener) {
        // The wrapper listener resizes the view from the decoded bitmap before passing success on
        // to the caller's listener.
        processShowByRequestOptions(url, iv, simpleRO, true, new ImageLoaderListener2() {
            @Override
            public void OnImageLoaderSuccess(String imgUrl, Bitmap bm) {
                // Height keeps the aspect ratio at the given width, in integer arithmetic, e.g. an
                // 800x600 bitmap with width 400 gives 600 * 400 / 800 = 300.
                ViewHelper.resetLayoutParams(iv).setHeight(bm.getHeight() * width / bm.getWidth()).requestLayout();
                iv.setImageBitmap(bm);
                if (listener != null) {
                    // The caller receives the requested url, not the imgUrl the inner listener was
                    // given.
                    listener.OnImageLoaderSuccess(url, bm);
                }
            }

            @Override
            public void OnImageLoaderFail(String imgUrl, int loadedFrom) {
                if(listener != null) {
                    listener.OnImageLoaderFail(url, loadedFrom);
                }
            }
        });
    }

    public void showFitByHeight(String url, ImageView iv, int height, ImageLoaderListener2 listener) {
        // Mirror of showFitByWidth with the roles of width and height swapped.
        processShowByRequestOptions(url, iv, simpleRO, true, new ImageLoaderListener2() {
            @Override
            public void OnImageLoaderSuccess(String imgUrl, Bitmap bm) {
                // e.g. an 800x600 bitmap with height 300 gives 800 * 300 / 600 = 400 as the new
                // width.
                ViewHelper.resetLayoutParams(iv).setWidth(bm.getWidth() * height / bm.getHeight()).requestLayout();
                iv.setImageBitmap(bm);
                if (listener != null) {
                    listener.OnImageLoaderSuccess(url, bm);
                }
            }

            @Override
            public void OnImageLoaderFail(String imgUrl, int loadedFrom) {
                if(listener != null) {
                    listener.OnImageLoaderFail(url, loadedFrom);
                }
            }
        });
    }

    public void showByThumbCenterInside(String thumbnailUrl, String url, ImageView iv, ImageLoaderListener2 listener) {
        // CenterInside scales down to fit the view and never scales up.
        RequestOptions options = simpleRO.clone().transform(new CenterInside());
        processShowByRequestOptions(url, getThumbnailRequestBuilder(thumbnailUrl, url, iv), iv, options, false, false, true, listener);
    }

    public void showByThumbCenterInside(Fragment fragment, String thumbnailUrl, String url, ImageView iv, ImageLoaderListener2 listener) {
        // Fragment-bound variant of the method above.
        RequestOptions options = simpleRO.clone().transform(new CenterInside());
        processShowByRequestOptions(fragment, url, getThumbnailRequestBuilder(thumbnailUrl, url, iv), iv, options, false, false, true, listener);
    }

    private RequestBuilder showGif(ImageView imageView, String url) {
        // Picks the GIF path when the URI path, not the query, contains ".gif" anywhere, e.g. a
        // URL whose path ends in "a.gif" followed by "?x=1" matches; non-GIF URLs get null and
        // fall back to a bitmap request.
        if(!TextUtils.isEmpty(url) && Uri.parse(url).getPath().contains(".gif")) {
            // The model still goes through getTHGlideLoad, so server GIFs are signed like bitmaps.
            return Glide.with(imageView).asGif().load(getTHGlideLoad(url));
        }
        return null;
    }

    private RequestBuilder showGif(Fragment fragment, String url) {
        // Same test as above, bound to the fragment.
        if (!TextUtils.isEmpty(url) && Uri.parse(url).getPath().contains(".gif")) {
            return Glide.with(fragment).asGif().load(getTHGlideLoad(url));
        }
        return null;
    }

    public void showGifRes(int drawableId, ImageView imageView) {
        // Any Throwable is swallowed, so a bad id or a destroyed context just shows nothing.
        try {
            Glide.with(imageView.getContext()).asGif().load(drawableId).into(imageView);
        } catch(Throwable t) {

        }
    }

    public void showGif(String url, ImageView imageView, int loopCount, DataCallback callback) {
        try{
            // The url is passed to Glide as given, not through getTHGlideLoad.
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The callback gets null and fires only if the GifDrawable is not
                            // running when it becomes ready; returning false in both callbacks
                            // leaves Glide's own handling in place, so the target still receives
                            // the drawable.
                            if(!resource.isRunning()) {
                                if (callback != null) {
                                    callback.dataLoadSuccess(null);
                                }
                            }
                            return false;
                        }
                    }).into(new GifDrawableImageViewTarget(imageView, loopCount));
        } catch(Exception e) {
        }
    }
    public void showSVG(String url, ImageView imageView, ImageLoaderListener2 listener) {
        // Decodes into a PictureDrawable; the url and listener go to SvgSoftwareLayerSetter2, and
        // the url is not passed through getTHGlideLoad.
        Glide.with(imageView.getContext())
                .as(PictureDrawable.class)
                .load(url)
                .listener(new SvgSoftwareLayerSetter2(url, listener))
                .into(imageView);
    }

    public void showNoCache(String url, ImageView iv) {
        showNoCache(url, iv, null);
    }

    public void showNoCache(String url, ImageView iv, ImageLoaderListener2 listener) {
        // Skips both Glide's memory and disk caches, so every call fetches again.
        RequestOptions options = simpleRO.clone().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        // Unlike most loaders here, the raw url is used and the result is a Drawable, not a
        // bitmap.
        RequestBuilder builder = Glide.with(iv.getContext()).load(url).apply(options);
        // A listener wrapper is attached only when a listener is given; needBlur is false.
        if (listener != null) {
            builder.listener(new THGlideRequestListener2(null, iv, false, listener));
        }
        builder.into(iv);
    }

    public void showBlur(Context context, ImageView iv) {
        // Only an Activity gives a root view to snapshot; any other context does nothing.
        if(context instanceof Activity) {
            View decorView = ViewHelper.getRootViewFromActivity((Activity) context);
            showBlur(decorView, iv);
        }
    }

    public void showBlur(View contentView, ImageView iv) {
        // Null arguments return quietly without touching the view.
        if(contentView == null || iv == null) {
            return;
        }

        // Radius 15 with sampling 3, applied to a bitmap snapshot of the given view made by
        // ImageHelper.convertViewToBmp.
        RequestOptions options = simpleRO.clone().transform(new BlurTransformation(15, 3));
        Glide.with(contentView.getContext())
                .load(ImageHelper.convertViewToBmp(contentView))
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(iv);
    }

    //blur
    public void showBlur(String path, ImageView iv, int radius){
        // Sampling is fixed at 3; needBlur true and no listener.
        RequestOptions options = simpleRO.clone().transform(new BlurTransformation(radius, 3));
        processShowByRequestOptions(path, iv, options, true, null);
    }

    public void showBlur(String path, ImageView iv, int radius, ImageLoaderListener2 listener){
        // Same as above, with a listener.
        RequestOptions options = simpleRO.clone().transform(new BlurTransformation(radius, 3));
        processShowByRequestOptions(path, iv, options, true, listener);
    }

    public void showBlur(String urlString, ImageView imageView, int blurSampling, int blurRadius) {
        // Arguments arrive as sampling then radius but BlurTransformation takes radius first, so
        // the order is swapped here.
        RequestOptions options = simpleRO.clone().transform(new BlurTransformation(blurRadius, blurSampling));
        processShowByRequestOptions(urlString, imageView, options, true, null);
    }

    public void showBlur(String path, ImageView iv) {
        // Default radius 15.
        showBlur(path, iv, 15);
    }

    /**
     * Blocks until Glide finishes, so it must run off the main thread; Glide's future rejects a
     * main-thread get with an IllegalArgumentException that this catch does not handle.
     */
    public Bitmap syncBlurGetBmp(String path, int radius, int sampling) {
        try {
            // An empty or null path returns null without starting a load.
            if(TextUtils.isEmpty(path))
                return null;

            RequestOptions options = simpleRO.clone().transform(new BlurTransformation(radius, sampling));
            return Glide.with(SolteFenApplication.getInstance())
                    .asBitmap()
                    .load(getTHGlideLoad(path))
                    .apply(options)
                    .submit()
                    .get();
        } catch (ExecutionException | InterruptedException e) {

        }
        // Reached after an interrupt or a failed load.
        return null;
    }

    public Bitmap syncBlurGetBmp(String path) {
        // Defaults: radius 15, sampling 3.
        return syncBlurGetBmp(path, 15, 3);
    }

    /**
     * Draws the list at one eighth size and returns a blurred copy; the view must be laid out at
     * least 8 px wide and high, since 0 px dimensions make createBitmap throw.
     */
    public Bitmap blur(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }

        final int widthZoom = 8;
        final int zoom = 8;
        int width = recyclerView.getWidth();
        int height = recyclerView.getHeight();
        // e.g. a 1080x1920 list gives a 135x240 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width/zoom, height/zoom, Bitmap.Config.ARGB_8888);
        if(bitmap == null)
            return null;

        Canvas canvas = new Canvas(bitmap);
        float widthFloat = 1.0f / widthZoom;
        float heightFloat = 1.0f / zoom;
        // Scaling the canvas by 1/8 lets the view draw at its full coordinates into the small
        // bitmap.
        canvas.scale(widthFloat, heightFloat);
        // The background is painted first so transparent parts of the list are not left
        // transparent; a ColorDrawable background supplies its colour, otherwise grey_31 is used.
        if (recyclerView.getBackground() != null && recyclerView.getBackground() instanceof ColorDrawable) {
            bitmap.eraseColor(((ColorDrawable)recyclerView.getBackground()).getColor());
        } else {
            bitmap.eraseColor(recyclerView.getContext().getResources().getColor(R.color.grey_31));
        }

        recyclerView.draw(canvas);

        // Makes a separate copy of the drawn bitmap to hand to the blur step.
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Blurs at radius 3 with ImageLoaderHelper's no-scale blur, not this class's method of the
        // same name.
        return ImageLoaderHelper.getInstance().coverBmpNoScaleToBlur(recyclerView.getContext(), bmp,3);
    }


    public static String getAccUrl(String url) {
        // Null passes through as null.
        if(url == null){
            return null;
        }

        // Caches the first key of gViewAccMap as the host to replace; while the map is null or
        // empty the lookup is retried on the next call.
        if(orgPhotoHost == null && GlobalData.gViewAccMap != null && !GlobalData.gViewAccMap.isEmpty()){
            Iterator<String> iterator = GlobalData.gViewAccMap.keySet().iterator();
            orgPhotoHost = iterator.next();
        }

        if(!TextUtils.isEmpty(orgPhotoHost) && url.contains(orgPhotoHost) && GlobalData.gViewAccMap.get(orgPhotoHost) != null){
            return url.replace(orgPhotoHost, GlobalData.gViewAccMap.get(orgPhotoHost));
        }else {
            return url;
        }
    }

    ////////////////////////////////////////缩略图请求///////////////////////////////
    private RequestBuilder getThumbnailRequestBuilder(String thumbUrl, String url, ImageView iv) {
        // No thumbnail when there is no view, the thumb URL is empty, it equals the main URL, or
        // its path names a GIF; otherwise it is a plain bitmap request with none of the main
        // options applied.
        return iv == null
                || TextUtils.isEmpty(thumbUrl)
                || thumbUrl.equals(url)
                || Uri.parse(thumbUrl).getPath().contains(".gif")
                ? null :  Glide.with(iv.getContext()).asBitmap().load(getTHGlideLoad(thumbUrl));
    }

    ////////////////////////////此方法只能从缓存中获取 不会去请求网络/////////////////////
    public void onlyLoadFormCache(String path, ImageView imageView, ImageLoaderListener2 listener) {
        // onlyRetrieveFromCache makes a cache miss fail instead of going to the network; the
        // result is decoded at 10 by 10 with needBlur true.
        RequestOptions options = simpleRO.clone().onlyRetrieveFromCache(true).override(10, 10);
        processShowByRequestOptions(path, imageView, options, false, true, listener);
    }

    private void processShowByRequestOptions(String thumbnailUrl, String url, ImageView imageView, RequestOptions requestOptions, boolean needBlur, ImageLoaderListener2 listener) {
        // Fills the defaults fitCenter false and fadeIn false.
        processShowByRequestOptions(url, getThumbnailRequestBuilder(thumbnailUrl, url, imageView), imageView, requestOptions, false, false, needBlur, listener);
    }
    private void processShowByRequestOptions(String url, ImageView imageView, RequestOptions requestOptions, boolean needBlur, ImageLoaderListener2 listener) {
        // No thumbnail, no fitCenter, no fade.
        processShowByRequestOptions(url, null, imageView, requestOptions, false, false, needBlur, listener);
    }
    private void processShowByRequestOptions(Fragment fragment, String url, ImageView imageView, RequestOptions requestOptions, boolean needBlur, ImageLoaderListener2 listener) {
        // Fragment-bound, no thumbnail, no fitCenter, no fade.
        processShowByRequestOptions(fragment, url, null, imageView, requestOptions, false, false, needBlur, listener);
    }
    private void processShowByRequestOptions(String url, ImageView imageView, RequestOptions requestOptions, boolean fadeIn, boolean needBlur, ImageLoaderListener2 listener) {
        // No thumbnail and no fitCenter; fadeIn is passed through.
        processShowByRequestOptions(url, null, imageView, requestOptions, false, fadeIn, needBlur, listener);
    }

    /**
     * Shared view-bound loader: a null view returns at once, and every exception below is
     * swallowed, so a failure leaves the view cleared and possibly untagged.
     */
    private void processShowByRequestOptions(String url, RequestBuilder thumbnailRequestBuilder, ImageView imageView, RequestOptions requestOptions, boolean fitCenter, boolean fadeIn, boolean needBlur, ImageLoaderListener2 listener) {
        if (imageView == null) {
            return;
        }
        try {
            // Drops any request and image the view already holds before the new one starts, which
            // matters when views are reused.
            Glide.with(imageView).clear(imageView);
            RequestBuilder builder;
            boolean couldGift = false;
            builder = showGif(imageView, url);
            // For GIF URLs, requestOptions is never applied, so placeholders, overrides and
            // transformations are ignored for GIFs.
            if(builder == null) {
                builder = Glide.with(imageView)
                        .asBitmap()
                        .load(getTHGlideLoad(url))
                        .apply(requestOptions);

            }else {
                couldGift = true;
            }
            if(fitCenter){
                // Runs after apply(requestOptions), so it takes the place of any transformation
                // those options set.
                builder.fitCenter();
            }
            if (thumbnailRequestBuilder != null) {
                builder.thumbnail(thumbnailRequestBuilder);
            }

            // The 300 ms cross-fade is applied to bitmap requests only; BitmapTransitionOptions
            // does not match the GIF builder.
            if (fadeIn && !couldGift) {
                builder.transition(BitmapTransitionOptions.withCrossFade(
                        new DrawableCrossFadeFactory.Builder(300)
                                .setCrossFadeEnabled(true)
                                .build()));
            }

            // THGlideRequestListener2 is given the URL, the view and needBlur for every request.
            builder.listener(new THGlideRequestListener2(url, imageView, needBlur, listener));

            if (couldGift) {
                builder.into(imageView);
            } else {
                // waitForLayout makes Glide read the view size only after layout, instead of using
                // a size taken before the view is measured.
                builder.into(new BitmapImageViewTarget(imageView).waitForLayout());
            }
            // Set after into(), so getLoadTag reports the last URL requested for this view,
            // whether or not it has finished loading.
            imageView.setTag(R.id.tvTag, url);
        } catch(Exception e) {
        }
    }

    /**
     * Same steps as the view-bound loader, but the clear, the GIF builder and the bitmap builder
     * all go through the fragment's RequestManager.
     */
    private void processShowByRequestOptions(Fragment fragment, String url, RequestBuilder thumbnailRequestBuilder, ImageView imageView, RequestOptions requestOptions, boolean fitCenter, boolean fadeIn, boolean needBlur, ImageLoaderListener2 listener) {
        if (imageView == null) {
            return;
        }
        try {
            Glide.with(fragment).clear(imageView);
            RequestBuilder builder;
            boolean couldGift = false;
            builder = showGif(fragment, url);
            if(builder == null) {
                builder = Glide.with(fragment)
                        .asBitmap()
                        .load(getTHGlideLoad(url))
                        .apply(requestOptions);

            }else {
                couldGift = true;
            }
            if(fitCenter){
                builder.fitCenter();
            }
            if (thumbnailRequestBuilder != null) {
                builder.thumbnail(thumbnailRequestBuilder);
            }

            if (fadeIn && !couldGift) {
                builder.transition(BitmapTransitionOptions.withCrossFade(
                        new DrawableCrossFadeFactory.Builder(300)
                                .setCrossFadeEnabled(true)
                                .build()));
            }

            builder.listener(new THGlideRequestListener2(url, imageView, needBlur, listener));

            if (couldGift) {
                builder.into(imageView);
            } else {
                builder.into(new BitmapImageViewTarget(imageView).waitForLayout());
            }
            imageView.setTag(R.id.tvTag, url);
        } catch(Exception e) {
        }
    }

    //返回之前加载的url字符串 tag为 null 返回""
    public String getLoadTag(ImageView imageView) {
        // A null view or a missing tag both yield the empty string.
        if (imageView == null) return "";
        Object object = imageView.getTag(R.id.tvTag);
        // A value stored under tvTag that is not a String throws ClassCastException.
        return object == null ? "" : (String) object;
    }

    /**
     * sync get bitmap, by resource id if positive, otherwise by url
     */
    public Bitmap syncGetBmp(int resId, String url) {
        // A positive resId wins over url; if neither is usable the result is null.
        Bitmap result = null;

        if(resId > 0)
            result = syncGetBmp(resId);
        else if(!TextUtils.isEmpty(url))
            result = syncGetBmp(url);

        return result;
    }

    public Bitmap syncGetBmp(int holderId) {
        try {
            // Blocking load of a drawable resource through the application context; must not be
            // called on the main thread.
            return Glide.with(SolteFenApplication.getInstance())
                    .asBitmap()
                    .load(holderId)
                    .submit()
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Bitmap syncGetBmp(String url) {
        // Sizes 0 mean the bitmap is decoded at full size.
        return syncGetBmp(url, 0, 0);
    }

    public File syncGetBmpAsFile(String url) {
        // Sizes 0 mean the file is fetched without a target size.
        return syncGetBmpAsFile(url, 0, 0);
    }

    /**
     * Both sizes must be positive to bound the decode; otherwise submit() asks for full size.
     * Blocks the calling thread, and any exception, including interruption, becomes a null result.
     */
    @Override
    public Bitmap syncGetBmp(String url, int targetWidth, int targetHeight) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            if (targetWidth > 0 && targetHeight > 0) {
                return Glide.with(SolteFenApplication.getInstance())
                        .asBitmap()
                        .load(getTHGlideLoad(url))
                        .submit(targetWidth, targetHeight)
                        .get();

            } else {
                return Glide.with(SolteFenApplication.getInstance())
                        .asBitmap()
                        .load(getTHGlideLoad(url))
                        .submit()
                        .get();

            }
        } catch(Exception e) {

        }

        return null;
    }

    public Bitmap syncGetCircleBmp(String url, int targetWidth, int targetHeight) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            // Fresh RGB_565 circle options, so simpleRO's fallback colour does not apply.
            RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_RGB_565).circleCrop();

            if (targetWidth > 0 && targetHeight > 0) {
                return Glide.with(SolteFenApplication.getInstance())
                        .asBitmap()
                        .load(getTHGlideLoad(url))
                        .apply(options)
                        .submit(targetWidth, targetHeight)
                        .get();

            } else {
                return Glide.with(SolteFenApplication.getInstance())
                        .asBitmap()
                        .load(getTHGlideLoad(url))
                        .apply(options)
                        .submit()
                        .get();

            }
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that get() cleared, so callers further up can still
                // see the interruption.
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fetches the file Glide holds for the URL (a download-only request); if that throws, it
     * decodes the bitmap instead, compresses it into GetContentHelper's cache path and returns
     * that file, or null if both routes fail.
     */
    @Override
    public File syncGetBmpAsFile(String url, int targetWidth, int targetHeight) {
        try {
            if (targetWidth > 0 && targetHeight > 0) {
                return Glide.with(SolteFenApplication.getInstance())
                        .asFile()
                        .load(getTHGlideLoad(url))
                        .submit(targetWidth, targetHeight)
                        .get();
            } else {
                // Only the unsized branch checks for a missing application instance.
                if(SolteFenApplication.getInstance() == null)
                    return null;
                return Glide.with(SolteFenApplication.getInstance())
                        .asFile()
                        .load(getTHGlideLoad(url))
                        .submit()
                        .get();
            }
        } catch (Exception e) {
            // Fallback uses the same size arguments, so 0 still means full size.
            Bitmap bitmap = syncGetBmp(url, targetWidth, targetHeight);
            if (bitmap != null && !bitmap.isRecycled()) {
                String path = ImageHelper.compressBitmap(true, bitmap, GetContentHelper.getCachePath());
                if (!TextUtils.isEmpty(path))
                    return new File(path);
            }
        }
        return null;
    }

    public void asyncGetBmp(String url, ImageLoaderListener2 listener) {
        // Sizes 0 mean full size.
        asyncGetBmp(url, 0, 0, listener);
    }

    public void asyncGetCircleBmp(String url, ImageLoaderListener2 listener) {
        // Circle crop on a clone of the base options; the result goes to THGlideTarget2 with the
        // url and listener.
        RequestOptions options = simpleRO.clone().circleCrop();
        Glide.with(SolteFenApplication.getInstance())
                .load(getTHGlideLoad(url))
                .apply(options)
                .into(new THGlideTarget2(url, listener));
    }

    /**
     * Asynchronous, tied to the application context rather than a screen, so it is not cancelled
     * when a screen goes away; the size override applies only when both values are positive.
     */
    @Override
    public void asyncGetBmp(String url, int targetWidth, int targetHeight, ImageLoaderListener2 listener) {
        RequestOptions options = simpleRO.clone();

        if (targetWidth > 0 && targetHeight > 0) {
            options.override(targetWidth, targetHeight);
        }

        Glide.with(SolteFenApplication.getInstance())
                .load(getTHGlideLoad(url))
                .apply(options)
                .into(new THGlideTarget2(url, listener));
    }

    public void asyncGetBmpNoCache(String url, ImageLoaderListener2 listener) {
        // Skips both caches so the image is fetched fresh each time.
        RequestOptions options = simpleRO.clone().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(SolteFenApplication.getInstance())
                .load(getTHGlideLoad(url))
                .apply(options)
                .into(new THGlideTarget2(url, listener));
    }

    public Bitmap syncGetBmpNoCache(String url) {
        // 0 means no size override.
        return syncGetBmpNoCache(url, 0);
    }

    /**
     * Blocking and cache-free; a positive size decodes within a square of that side, and an empty
     * url or any failure gives null.
     */
    public Bitmap syncGetBmpNoCache(String url, int requestWidthHeight) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            RequestOptions options = simpleRO.clone().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);

            if (requestWidthHeight > 0) {
                options.override(requestWidthHeight, requestWidthHeight);
            }

            return Glide.with(SolteFenApplication.getInstance())
                    .asBitmap()
                    .load(getTHGlideLoad(url))
                    .apply(options)
                    .submit()
                    .get();

        } catch(Exception e) {

        }

        return null;
    }

    // ------------@helper------------ //

    private static int getReallyOrientation(String path, int orientation){
        // A photo that PhotoTools reports as missing gets no rotation at all.
        if(!PhotoTools.Companion.checkPhotoExistsBG(path)){
            return 0;
        }

        // local files: subtract the orientation already stored in the file
        if(path.charAt(0) == '/'){
            // Rotation still to apply = requested minus stored, e.g. requested 180 with stored 90
            // gives 90; requested 450 with stored 90 matches 450 % 360 and gives 0. Java's
            // remainder keeps the sign, so requested 90 with stored 180 returns -90.
            int tmp = PhotoTools.Companion.getPhotoOrientationBG(path);
            if(tmp >= 0){
                if(tmp == orientation % 360){
                    orientation = 0;
                }else {
                    orientation -= tmp;
                }
            }
        }
        return orientation % 360;
    }

    /**
     * Looks the path up in the MediaStore images table by its DATA column and returns that row's
     * ORIENTATION; returns null without the storage read permission or when no row matches, and
     * the cursor is closed by try-with-resources.
     */
    public static Integer getPhotoOrientationInMediaDB(String path) {
        String[] projection = new String[] {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.SIZE
        };
        String[] selectionArgs = { path };
        if(ContextCompat.checkSelfPermission(SolteFenApplication.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try (Cursor cursor = SolteFenApplication.getInstance().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + " = ?", selectionArgs, null)) {
                if (cursor != null && cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    // getColumnIndexOrThrow throws IllegalArgumentException if a projected column
                    // is absent, which ends the method with that exception.
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    int degreeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);

                    int degree = cursor.getInt(degreeColumn);
                    return degree;
                }
            }
        }
        return null;
    }

    public static String getServerUrl(String serverIndex, String path_photo_url, Integer targetSize) {
        // Order matters: the CDN prefix is added first so the suffix step sees a full http URL
        // that isOurServerFilePath can check, then Global.getTHResourceUrl gets the result.
        path_photo_url = getPictureWithService(serverIndex, path_photo_url);
        path_photo_url = getPictureSuffixWith(path_photo_url, targetSize);
        return Global.getTHResourceUrl(path_photo_url);
    }

    public static String getPictureWithService(String service, String path_photo_url) {
        // Only relative paths with a service name are rewritten; full http URLs and empty inputs
        // come back unchanged.
        if(!TextUtils.isEmpty(service) && !TextUtils.isEmpty(path_photo_url) && !path_photo_url.startsWith("http")) {
            String result = THNetworkHelper.getCDNByService(service);
            path_photo_url = StringHelper.joinUrl(result, path_photo_url);
            path_photo_url = path_photo_url != null && !path_photo_url.startsWith("http") ? "https://" + path_photo_url : path_photo_url;
        }
        return path_photo_url;
    }

    public static String getPictureSuffixWith(String path_photo_url, Integer targetSize) {
        // Left unchanged: non-server paths, missing or non-positive sizes, URLs that already carry
        // a "!" suffix, and video or GIF URLs.
        if(!isOurServerFilePath(path_photo_url) || targetSize == null || targetSize <= 0
                || path_photo_url.contains("!") || path_photo_url.contains(".mp4") || path_photo_url.contains(".gif"))
            return path_photo_url;

        String params;
        // Size buckets: 1080 and up fhd, 721 to 1079 hd, 501 to 720 xlarge, 251 to 500 xlthumb, 1
        // to 250 sthumb.
        if(targetSize >= 1080) {
            params = "fhd";
        } else if(targetSize > 720) {
            params = "hd";
        } else if(targetSize > 500) {
            params = "xlarge";
        } else if(targetSize > 250) {
            params = "xlthumb";
        } else {
            params = "sthumb";
        }

        // The suffix goes before any query string, e.g. "p.jpg?x=1" with size 600 becomes
        // "p.jpg!xlarge?x=1"; only the text between the first and second "?" is kept as the query.
        String[] split = path_photo_url.split("\\?");
        if(split.length == 1)
            return split[0] + "!" + params;

        return split[0] + "!" + params + "?" + split[1];
    }

    public static boolean isOurServerFilePath(String path){
        // http URLs containing one of the listed substrings are accepted at once, even when they
        // also contain "storage" or "data/user", which the check below would reject.
        if(path != null && path.startsWith("http")){
            if(path.contains("aliyun") || path.contains("alicn") ||
                    path.contains("alihk")||
                    path.contains("/aws_jp/")||
                    path.contains("peekaboo")||
                    path.contains("bebecam")||
                    path.contains("soltefen")){
                return true;
            }
        }
        // Everything else non-null counts as a server path unless it starts with "content" or
        // contains "storage" or "data/user", so a content URI and a path under /storage both give
        // false, while other http URLs give true.
        return path != null
                && !path.startsWith("content")
                && !path.contains("storage")
                && !path.contains("data/user");
    }

    ////////////CustomCache//////////////////
    @Override
    public Bitmap getBmpFromCustomCache(String url) {
        // Decodes the file from memoryCache or diskCache; null when neither has an existing file.
        File file = getBmpFileFromCustomCache(url);
        if(file != null && file.exists())
            return THImageUtils.decodeFile(file.getAbsolutePath());
        return null;
    }

    public void getBmpFileInCache(String url, DataCallback<File> callback) {
        // Runs the cache-only lookup on a new thread and delivers on the main thread. A cache miss
        // makes get() throw, the catch turns it into null, and RxJava 1 passes that null to
        // onNext, so the callback gets dataLoadSuccess(null) rather than dataLoadFail.
        Single.just(url).map(new Func1<String, File>() {
            @Override
            public File call(String s) {
                RequestOptions apply = simpleRO.clone().onlyRetrieveFromCache(true);
                try {
                    return Glide.with(SolteFenApplication.getInstance())
                            .downloadOnly()
                            .load(getTHGlideLoad(s))
                            .apply(apply)
                            .submit()
                            .get();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseRxSubscriber<File>() {
            @Override
            public void onNext(File file) {
                if (callback != null) {
                    callback.dataLoadSuccess(file);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.dataLoadFail();
                }
            }
        });
    }

    @Override
    public File getBmpFileFromCustomCache(String url) {
        // Empty or null URLs never reach the caches.
        if(TextUtils.isEmpty(url))
            return null;
        File file = memoryCache.get(url);
        // memoryCache is checked first; on a miss the disk lookup is returned directly and not
        // stored back in memory.
        if (file == null) {
            file = diskCache.get(new ObjectKey(url));
        }
        return file;
    }

    @Override
    public void addBmpToCustomCache(String url, Bitmap bmp, boolean needRecycle) {
        // The disk write happens first so the file lookup below finds the new entry.
        addBmpToCustomCache2(url, bmp, needRecycle);
        // The key is recorded even when diskCache.get returns null, in which case the stored value
        // is null.
        memoryCache.put(url, diskCache.get(new ObjectKey(url)));
    }

    public void addBmpToCustomCache2(String url, Bitmap bmp, boolean needRecycle) {
        ObjectKey objectKey = new ObjectKey(url);
        // Glide's disk cache put does nothing when the key already has an entry, so deleting first
        // makes the new bitmap replace an older one.
        diskCache.delete(objectKey);
        // The put calls BitmapWriter synchronously, so the bitmap is fully written before any
        // recycle below.
        diskCache.put(objectKey, new BitmapWriter(bmp));
        if (needRecycle) {
            // With needRecycle true the caller must not use bmp after this call.
            bmp.recycle();
        }
    }

    public boolean hasCustomCache(String url) {
        // Any key in memoryCache counts as cached, without checking the file.
        if(memoryCache.containsKey(url))
            return true;

        File file = getCustomCache(url);
        // On a memory miss the disk entry must exist and PhotoTools must report the file present.
        return file != null && PhotoTools.Companion.checkPhotoExistsBG(file.getAbsolutePath());
    }

    public File getCustomCache(String url) {
        // Disk lookup only; memoryCache is not consulted.
        return diskCache.get(new ObjectKey(url));
    }

    @Override
    public void deleteBmpFromCustomCache(String url) {
        // Both layers are cleared so later lookups miss for this URL.
        diskCache.delete(new ObjectKey(url));
        memoryCache.remove(url);
    }

    public void preLoad(String url) {
        // Empty URLs are ignored.
        if(TextUtils.isEmpty(url))
            return;
        // Fetches into Glide's caches at low priority through the application context, with no
        // target.
        Glide.with(SolteFenApplication.getInstance())
                .load(getTHGlideLoad(url))
                .priority(Priority.LOW)
                .preload();
    }

    ///////////////clear cache//////////////////
    @Override
    public void clearCache() {
        // Glide's clearDiskCache must run off the main thread, so this method must be called from
        // a background thread; clearMemory must run on the main thread, hence the post.
        memoryCache.clear();
        diskCache.clear();
        Glide.get(SolteFenApplication.getInstance()).clearDiskCache();
        ThreadHelper.runOnUI(new Runnable() {
            @Override
            public void run() {
                Glide.get(SolteFenApplication.getInstance()).clearMemory();
            }
        });
    }
    /////////////////////////模糊操作///////////////////////////////
    @Override
    public Bitmap coverBmpToBlur(Context context, Bitmap bmp, int radius) {
        // Returns a new blurred bitmap at one eighth size; the input is left untouched, and null,
        // recycled or failing input gives null.
        if(bmp == null || bmp.isRecycled())
            return null;

        Bitmap newBmp;
        try {
            // e.g. 800x600 becomes 100x75, with no filtering; input under 8 px on a side scales to
            // 0 and throws, which the catch turns into null.
            Bitmap scaled = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 8, bmp.getHeight() / 8, false);
            // A mutable copy serves as the output, since the blur writes into it from the output
            // allocation.
            newBmp = scaled.copy(scaled.getConfig(), true);

            RenderScript rs = RenderScript.create(context);
            try {
                Allocation alloc = Allocation.createFromBitmap(rs, scaled, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                Allocation mAllocOut = Allocation.createTyped(rs, alloc.getType());
                ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                // ScriptIntrinsicBlur accepts radii above 0 up to 25; anything else throws, and
                // the catch returns null.
                script.setRadius(radius);
                script.setInput(alloc);
                script.forEach(mAllocOut);
                mAllocOut.copyTo(newBmp);
            } finally {
                // The RenderScript context is destroyed even when the blur throws.
                rs.destroy();
            }
            // The scaled temporary is freed once its pixels have been copied out.
            scaled.recycle();
            return newBmp;
        } catch(Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Blurs at full size and recycles the input on success, so the caller must not use bmp
     * afterwards; if the blur throws, bmp is left as it was and null is returned.
     */
    public Bitmap coverBmpNoScaleToBlur(Context context, Bitmap bmp, int radius) {
        if(bmp == null || bmp.isRecycled())
            return null;

        Bitmap newBmp;
        try {
            // A mutable copy of the input receives the blurred pixels.
            newBmp = bmp.copy(bmp.getConfig(), true);

            RenderScript rs = RenderScript.create(context);
            try {
                Allocation alloc = Allocation.createFromBitmap(rs, bmp, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                Allocation mAllocOut = Allocation.createTyped(rs, alloc.getType());
                ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                script.setRadius(radius);
                script.setInput(alloc);
                script.forEach(mAllocOut);
                mAllocOut.copyTo(newBmp);
            } finally {
                // The RenderScript context is destroyed in every case.
                rs.destroy();
            }
            bmp.recycle();
            return newBmp;
        } catch(Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    //////////////////////////////MISC//////////////////////////
    @Override
    public int[] getPictureWHinServer(String url) {
        // Downloads and decodes the whole image to read its size; {0, 0} for an empty URL or a
        // failed load. Blocking, so not for the main thread.
        int[] result = {0, 0};
        if(!TextUtils.isEmpty(url)) {
            Bitmap bmp = syncGetBmp(url);
            if(bmp != null && !bmp.isRecycled()) {
                result[0] = bmp.getWidth();
                result[1] = bmp.getHeight();
            }
        }
        return result;
    }

    /**
     * Method names already reported; created on first use and never cleared, so each method name
     * is sent at most once per process and later messages for it are dropped. It is not
     * synchronised.
     */
    private HashSet<String> errReportCache;
    public void reportImgErr(String method, String msg) {
        if(errReportCache != null && errReportCache.contains(method)) {
            return;
        }

        if(errReportCache == null)
            errReportCache = new HashSet<>();
        errReportCache.add(method);

        // Goes to the app's own statistics endpoint under the event name IMG_ERR.
        THStatisticsUtils.recordEventOnlyToOurServer("IMG_ERR", method, msg);
    }

    public void tigerShow(String url, int targetSize, ImageView iv, Tiger2022ImageLoaderListener listener) {
        // Rotation 0 by default.
        tigerShow(url, targetSize, 0, iv, listener);
    }

    public void tigerClear(ImageView iv) {
        tigerShower.clear(iv);
    }

    public void tigerShow(String url, int targetSize, int rotate, ImageView iv, Tiger2022ImageLoaderListener listener) {
        // The rotation is passed unchanged, without the getReallyOrientation correction used
        // elsewhere in this class.
        tigerShower.showWithOrientation(url, rotate, iv, targetSize, null, listener);
    }

    public void tigerShowPlus(String url, String thumbUrl, int maxW, int maxH, ImageView iv, Tiger2022ImageLoaderListener listener) {
        tigerShower.showPlus(url, thumbUrl, iv, maxW, maxH, listener);
    }

    public void tigerGetBmpAsync(Context ctx, String url, int maxW, ImageLoaderListener listener) {
        // maxW is passed as both the width and height bounds.
        tigerShower.getBmpAsync(ctx, maxW, maxW, url, listener);
    }

    public void tigerGetBmpFromCache(String url, ImageLoaderListener listener) {
        tigerShower.tigerGetBmpFromCache(url, listener);
    }

    public Bitmap tigerGetBmpFromCacheBG(String url) {
        return tigerShower.tigerGetBmpFromCacheBG(url);
    }

    public void cancelShow(ImageView iv) {
        // Cancels the view's Glide request and clears its image; the tvTag URL tag is left as it
        // was.
        Glide.with(iv).clear(iv);
    }
    public void pauseRequests(ImageView iv) {
        tigerShower.pauseRequests(iv);
    }

    public void pauseAllRequests(ImageView iv) {
        tigerShower.pauseAllRequests(iv);
    }

    public void resumeRequests(ImageView iv) {
        tigerShower.resumeRequests(iv);
    }

    public void onDestroy(ImageView iv) {
        tigerShower.onDestroy(iv);
    }


    /**
     * Writes a bitmap as PNG into the disk cache.
     */
    private static class BitmapWriter implements DiskCache.Writer {

        /**
         * The bitmap is held only until write() runs inside the disk cache put; it is neither
         * copied nor recycled here.
         */
        private final Bitmap mBitmap;
        BitmapWriter(Bitmap bitmap) {
            super();
            mBitmap = bitmap;
        }
        /**
         * PNG output is lossless, so the 90 quality value has no effect; returns compress's
         * result, or false when the file cannot be opened, and the stream is closed in every case.
         */
        @Override
        public boolean write(File file) {
            OutputStream os = null;
            try {
                os = new BufferedOutputStream(new FileOutputStream(file));
                boolean success = mBitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
                return success;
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
}

/*
 * Loads images into Android views and caches through Glide, and builds the resized, CDN-prefixed
 * and signed URLs that those loads use. Most display methods clone the shared DEFAULT_OPTIONS, add
 * size, crop, rotation or placeholder settings, and pass through a chain of overloads that ends in
 * doDisplay, which builds and starts the request. Before Glide sees a string, toGlideSource or
 * toLoadSource wraps any URL that isOssUrl accepts in an OSSGlideUrl. A separate LRU disk cache
 * and a map from resource string to cached File back putBitmap, getCachedFile and removeFromCache.
 * The synchronous loaders block on Glide futures, and a group of methods near the end forward to a
 * delegate loader of the same simple name.
 */
package app.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import analytics.EventTracker;
import app.babies.UserSession;
import app.imageload.ImageDisplayCallback;
import app.imageload.ImageLoadCallback;
import app.imageload.ImageUtils;
import app.imageload.SizeLimitedBitmapTransformation;
import app.media4.MediaUtils;
import app.network.ServerConfig;
import app.storage.FileUtils;
import app.support.EventLogger;
import upload.UploadTokenManager;
import view.Logger2;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.soltefen.th_base.media.photos.oss.OSSGlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.seltanex.soltefen.helper.ImageLoader.RotateTransformation;

/**
 * Obtained as a process-wide instance through getInstance. The constructor is public, so any other
 * instance gets its own caches and delegate.
 */
public class ImageLoader2 {

    /**
     * The four sizes are read once, when the class is initialised, from the screen width at that
     * moment. For a 1080 px wide screen they are 2160, 1080, 540 and 270.
     */
    public static final int MAX_SIZE = DensityUtils.screenWidth * 2;
    public static final int BASE_SIZE = DensityUtils.screenWidth;
    public static final int HALF_SIZE = BASE_SIZE / 2;
    public static final int QUARTER_SIZE = BASE_SIZE / 4;

    /**
     * Shared base options for every display path. Methods that change options clone them first, so
     * edits never reach this instance. AT_MOST downsampling never decodes larger than the
     * requested size. RGB_565 on low-end devices uses 2 bytes per pixel instead of 4. The colour
     * drawable is the fallback Glide shows when the model is null.
     */
    public static final RequestOptions DEFAULT_OPTIONS = ((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions()
            .downsample(DownsampleStrategy.AT_MOST))
            .format(DensityUtils.isLowEndDevice() ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888))
            .fallback(new ColorDrawable(ResourceUtils.getColor(R.color.coffee_bg))));

    /**
     * Holds the same view-tag id that doDisplay and getTaggedUrl pass to setTag and getTag
     * directly.
     */
    public final int TAG_KEY_ID = R.id.image_loader_tag;

    /**
     * Maps a resource string to the File that diskCache returned for it. putBitmap fills it,
     * removeFromCache and clearCache empty it, and getCachedFile reads it before falling back to
     * the disk cache.
     */
    public final Map memoryCache;
    /**
     * Separate from Glide's own cache and keyed by ObjectKey(resource). Built in the constructor
     * with a limit of 1048576000 bytes, which is 1000 MiB.
     */
    public final com.bumptech.glide.load.engine.cache.DiskCache diskCache;
    /**
     * Delegate that the preloadWithSize, preloadWithCallback and displayWith* size methods near
     * the end forward to.
     */
    public app.imageload.ImageLoader2 loader;

    /**
     * Replaces the URL's host with the value mapped to it in AppState.tagCache. If the host is
     * mapped to an empty value, the URL comes back unchanged. Because String.replace is used,
     * every occurrence of the host text in the URL is replaced, not only the host part.
     */
    public static String rewriteHost(String originalUrl) {
        if (originalUrl == null) {
            return null;
        }
        Uri imageUri = Uri.parse(originalUrl);
        String hostName = imageUri.getHost();
        if (!TextUtils.isEmpty(hostName) && AppState.tagCache != null && !AppState.tagCache.isEmpty() && AppState.tagCache.containsKey(hostName)) {
            hostName = (String) AppState.tagCache.get(hostName);
            if (!TextUtils.isEmpty(hostName)) {
                originalUrl = originalUrl.replace(imageUri.getHost(), hostName);
            }
            return originalUrl;
        } else if (UserSession.getUserId() == 538028797 && originalUrl.contains("alicnssl.photoboxcdn.example")) {
            return originalUrl.replace("alicnssl.photoboxcdn.example", "mediahub-hk.oss-accelerate.example");
        } else {
            return originalUrl;
        }
    }

    /**
     * Same as buildSizedUrl with no CDN account, so applyCdnSign receives a null cdn.
     */
    public static String buildThumbUrl(String originalUrl, int width) {
        return buildSizedUrl(null, originalUrl, width);
    }

    /**
     * Order matters: the size suffix is added before signing, so the signature covers the suffixed
     * URL.
     */
    public static String buildSizedUrl(String cdn, String originalUrl, int targetWidth) {
        String processedUrl = appendSizeSuffix(originalUrl, targetWidth);
        return UploadTokenManager.applyCdnSign(cdn, processedUrl);
    }

    public static ImageLoader2 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Adds a "!name" style suffix before any query string. Width maps to a name as follows: 1080
     * and above gives fhd, 721–1079 gives hd, 501–720 gives xlarge, 251–500 gives xlthumb, and
     * 1–250 gives sthumb. For example, width 800 turns ".../a.jpg?v=1" into ".../a.jpg!hd?v=1". A
     * width of zero or less, or a URL that isOssUrl rejects, comes back unchanged.
     */
    public static String appendSizeSuffix(String originalUrl, int targetWidth) {
        String resultUrl = originalUrl;
        // A URL that already holds "!" is treated as already suffixed, which keeps repeated calls
        // from stacking suffixes. Video paths, gifs, mp4 files and content URIs are left alone.
        if(isOssUrl(originalUrl) && targetWidth > 0 && !originalUrl.contains("!")  // thumb
                && !THUploadTask.isMayVideoFilePath(originalUrl) && !originalUrl.contains(".gif") && !originalUrl.contains(".mp4")  // video
                && !MimeType.isContent(originalUrl)) {
            String resize;
            if(targetWidth >= 1080) {
                resize = "fhd";
            } else if(targetWidth > 720) {
                resize = "hd";
            }else if(targetWidth > 500) {
                resize = "xlarge";
            } else if(targetWidth > 250) {
                resize = "xlthumb";
            }else {
                resize = "sthumb";
            }
            // Splitting on the literal "?" keeps the query after the suffix. With no "?" there is
            // one part, and the suffix simply goes on the end.
            String[] urlSplit = resultUrl.split("\\?");
            if(urlSplit.length == 1) {
                resultUrl = urlSplit[0] + "!" + resize;
            } else {
                resultUrl = urlSplit[0] + "!" + resize + "?" + urlSplit[1];
            }
        }
        return resultUrl;
    }

    /**
     * Turns a relative resource path into a full URL for a CDN account. With no account, or a
     * resource that is already an http URL, the resource is returned as is.
     */
    public static String buildCdnUrl(String cdn, String resource) {
        if (TextUtils.isEmpty(cdn) || StringFormatUtils.isHttpUrl(resource)) {
            return resource;
        }
        // A base URL from ServerConfig takes precedence over the fixed per-account hosts below.
        String baseUrl = ServerConfig.getCdnUrl(cdn);
        if (baseUrl != null) {
            resource = StringFormatUtils.joinPath(baseUrl, resource);
        } else if ("upyun".equalsIgnoreCase(cdn)) {
            resource = "http://" + StringFormatUtils.joinPath("mediahub.b0.upcdn.example", resource);
        } else if ("aliyun_cn".equalsIgnoreCase(cdn)) {
            resource = "http://" + StringFormatUtils.joinPath("mediahub-cn-sz.oss-cn-shenzhen.example", resource);
        } else if ("aliyun_hk".equalsIgnoreCase(cdn)) {
            resource = "http://" + StringFormatUtils.joinPath("mediahub-hk.oss-cn-hongkong.example", resource);
        } else if ("aliyun_sv".equalsIgnoreCase(cdn)) {
            resource = "http://" + StringFormatUtils.joinPath("mediahub-us-sv.oss-us-west-1.example", resource);
        } else if ("aliyun_jp".equalsIgnoreCase(cdn)) {
            resource = "http://" + StringFormatUtils.joinPath("mediahub-us-jp.oss-ap-northeast-1.example", resource);
        } else if ("aliyun_au".equalsIgnoreCase(cdn)) {
            resource = "http://" + StringFormatUtils.joinPath("mediahub-us-au.oss-ap-southeast-2.example", resource);
        } else if ("aliyun_sg".equalsIgnoreCase(cdn)) {
            resource = "http://" + StringFormatUtils.joinPath("mediahub-us-sg.oss-ap-southeast-1.example", resource);
        } else if("cn".equalsIgnoreCase(ServerConfig.getAreaName())) {
            resource = "https://" + StringFormatUtils.joinPath("qiniucn.mediahubcdn.example", resource);
        }else {
            resource = "http://" + StringFormatUtils.joinPath("mediahub-cn-sz.oss-cn-shenzhen.example", resource);
        }
        return resource;
    }

    /**
     * An empty resource gives null. The CDN prefix must come first: isOssUrl needs an "http"
     * prefix, so a relative path with no account never gets a size suffix. The result is then
     * signed with Global.buildSignedUrl for the account.
     */
    public static String buildImageUrl(String cdnAcount, String orgResource, int width) {
        if (TextUtils.isEmpty(orgResource)) return null;
        if(TextUtils.isEmpty(cdnAcount)) {
            orgResource = appendSizeSuffix(orgResource, width);
        } else {
            String url = buildCdnUrl(cdnAcount, orgResource);
            orgResource = appendSizeSuffix(url, width);
        }
        return Global.buildSignedUrl(cdnAcount, orgResource);
    }

    /**
     * For a valid local media file, subtracts the rotation already recorded in its EXIF data, so
     * the image is not turned twice. With EXIF 90 and target 90 (or 450) the result is 0. With
     * EXIF 90 and target 180 it is 90. With EXIF 90 and target 0 it is -90, because Java's % keeps
     * the sign of the left operand.
     */
    public static int adjustRotation(String originalUrl, int targetRotation) {
        if (FileUtils.isValidMediaFile(originalUrl)) {
            int sourceRotation = ImageUtils.Companion.readExifRotation(originalUrl);
            // A negative EXIF reading leaves the requested rotation untouched apart from the final
            // % 360.
            if (sourceRotation >= 0) {
                if(sourceRotation == targetRotation % 360) {
                    targetRotation = 0;
                } else {
                    targetRotation = targetRotation - sourceRotation;
                }
            }
        }
        return targetRotation % 360;
    }

    /**
     * Decides which URLs get OSSGlideUrl wrapping and size suffixes. The URL must start with
     * "http", must not contain ".amap.", and must contain one of the listed host keywords. Two of
     * those keywords are excluded again when the path points at assets.
     */
    public static boolean isOssUrl(String url) {
        return url != null && url.startsWith("http")
                && !url.contains(".amap.")
                && (url.contains("aliyun")	// aliyun oss
                || url.contains("alicn")
                || url.contains("alihk")
                || (url.contains("photobox") && (!url.contains("assets.photoboxsite") && !url.contains("/assets/")))
                || (url.contains("mediahub") && !url.contains("/assets/"))
        );
    }

    /**
     * Uses the application context so the preload is not tied to any screen's lifecycle. preload()
     * fills Glide's caches at low priority without a view.
     */
    public void preloadImage(String cdn, String url) {
        if (TextUtils.isEmpty(url)) return;

        Object source = toLoadSource(cdn, url);
        com.bumptech.glide.RequestBuilder request = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide
                .with(SolteFenApplication.getInstance2())
                .load(source)
                .priority(Priority.LOW);
        request.preload();
    }

    /**
     * Shortest entry into the display chain, with no thumbnail and a drawable or gif request
     * unless the source is a gif that doDisplay turns into a gif request.
     */
    public final void displayImage(Object source, ImageView targetView,
                              RequestOptions options, boolean isAnimated,
                              ImageLoadCallback callback) {
        displayImageWithTarget(source, null, targetView, options, false, false, isAnimated, callback);
    }

    /**
     * Like displayImage, but isSrcImage true forces a plain bitmap request, even for gifs.
     */
    public final void displayImageWithFlags(Object source, ImageView targetView,
                                       RequestOptions options, boolean isSrcImage,
                                       boolean isAnimated, ImageLoadCallback callback) {
        displayImageWithTarget(source, null, targetView, options, false, isSrcImage, isAnimated, callback);
    }

    public final void displayImageWithTarget(Object source, com.bumptech.glide.RequestBuilder thumbnailRequest,
                                        ImageView targetView, RequestOptions options,
                                        boolean disableThumbnail, boolean isSrcImage,
                                        boolean isAnimated, ImageLoadCallback callback) {
        displayImageFull(source, thumbnailRequest, targetView, options, disableThumbnail, isSrcImage, isAnimated, callback, false);
    }

    /**
     * Adds renderSrc, which turns on the cross-fade in doDisplay, and always starts at retry
     * attempt 0.
     */
    public final void displayImageFull(Object source, com.bumptech.glide.RequestBuilder thumbnailRequest,
                                  ImageView targetView, RequestOptions options,
                                  boolean disableThumbnail, boolean isSrcImage,
                                  boolean isAnimated, ImageLoadCallback callback,
                                  boolean renderSrc) {
        doDisplay(source, thumbnailRequest, targetView, options, false, isSrcImage, isAnimated, callback, renderSrc, 0);
    }

    /**
     * Builds and starts the Glide request for a view. A null view returns at once. Exceptions from
     * building or starting the request are caught and dropped, so callers never see an error from
     * this method.
     */
    public final void doDisplay(Object inputSource, com.bumptech.glide.RequestBuilder thumbnailRequest,
                           ImageView targetView, RequestOptions options, boolean disableThumbnail,
                           boolean isSrcImage, boolean isAnimated,
                           ImageLoadCallback callback, boolean renderSrc, int retryAttempt) {
        if (targetView == null) return;
        try {
            // Cancels any earlier request on this view, so a slow result for an old source cannot
            // overwrite the new one.
            com.bumptech.glide.Glide
                    .with(targetView.getContext())
                    .clear(targetView);

            // For a gif source this gives a gif request. Otherwise it gives null, which the next
            // step replaces with a bitmap request.
            com.bumptech.glide.RequestBuilder requestBuilder = createGifRequest(targetView.getContext(), inputSource);
            Object glideSource = toGlideSource(inputSource);

            if (isSrcImage || requestBuilder == null) {
                requestBuilder = com.bumptech.glide.Glide.with(targetView.getContext()).asBitmap().load(glideSource);
            }

            requestBuilder.apply(options);
            if (disableThumbnail) requestBuilder.fitCenter();
            if (thumbnailRequest != null) requestBuilder.thumbnail(thumbnailRequest);
            // The cross-fade is only added to non-gif sources, matching the bitmap request built
            // above.
            if (renderSrc && !isGif(inputSource)) {
                requestBuilder.transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade(new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build()));
            }

            ImageRequestListener listener;
            // The listener always gets a plain url string: OSSGlideUrl contributes its toStringUrl(), and
            // other models contribute toString(). The last argument is true only on the first
            // attempt.
            if (glideSource instanceof String) {
                String url = (String) glideSource;
                listener = new ImageRequestListener(url, targetView, isAnimated,
                        retryAttempt, callback, retryAttempt == 0);
            } else if (glideSource instanceof OSSGlideUrl) {
                String url = ((OSSGlideUrl) glideSource).toStringUrl();
                listener = new ImageRequestListener(url, targetView, isAnimated,
                        retryAttempt, callback, retryAttempt == 0);
            } else {
                String url = glideSource.toString();
                listener = new ImageRequestListener(url, targetView, isAnimated,
                        retryAttempt, callback, retryAttempt == 0);
            }
            requestBuilder.listener(listener);
            requestBuilder.into(targetView);
            // The tag holds the caller's original source, not the converted OSSGlideUrl, and is set
            // only after the request has been started.
            targetView.setTag(R.id.image_loader_tag, inputSource);
        } catch (Exception ignore) {
        }
    }

    /**
     * Holds URLs already reported, for the life of this instance. Created on first use.
     */
    public HashSet failedUrls;
    /**
     * Reports each URL at most once. A null URL, or a URL already reported, returns without
     * tracking.
     */
    public void logImageError(String url, String failureDetails) {
        if ((failedUrls != null && failedUrls.contains(url)) || url == null) return;
        if (failedUrls == null) failedUrls = new HashSet();
        failedUrls.add(url);
        EventTracker.trackFailureReasons("IMG_ERR", url, failureDetails);
    }

    public void displayThumbnail(String resource, ImageView targetView, int width, int height) {
        displayResized(resource, targetView, width, height, null);
    }

    /**
     * Passes isAnimated true, and takes the override size from width and height on a clone of the
     * defaults.
     */
    public void displayResized(String resource, ImageView targetView, int width, int height, ImageLoadCallback callback) {
        RequestOptions options = (RequestOptions) ((RequestOptions) DEFAULT_OPTIONS.clone()).override(width, height);
        displayImage(resource, targetView, options, true, callback);
    }

    /**
     * Display image with bounding box transformation
     * @param resource Resource to load
     * @param targetView ImageView to display the image
     * @param width Target width
     * @param height Target height
     */
    public void displayBounded(String resource, ImageView targetView,
                               int width, int height) {
        // The transformation limit is the larger side; for example, 300 by 200 gives 300.
        RequestOptions options = (RequestOptions) ((RequestOptions) ((RequestOptions) DEFAULT_OPTIONS.clone())
                .override(width, height))
                .transform(new SizeLimitedBitmapTransformation(Math.max(width, height)));
        displayImage(resource, targetView, options, true, null);
    }

    /**
     * Display image with preview scaling
     * @param resource Resource to load
     * @param targetView ImageView to display the image
     * @param width Target width
     * @param height Target height
     */
    public void displayPreview(String resource, ImageView targetView,
                               int width, int height) {
        RequestOptions options = (RequestOptions) ((RequestOptions) ((RequestOptions) DEFAULT_OPTIONS.clone())
                .override(width, height))
                .transform(new SizeLimitedBitmapTransformation(Math.max(width, height)));
        // Same options as displayBounded, but goes through displayImageFull with renderSrc true,
        // so non-gif results cross-fade in.
        displayImageFull(resource, null, targetView, options, false, false, true , null, true);
    }

    /**
     * Display image with rotation
     * @param resource Resource to load
     * @param targetView ImageView to display the image
     * @param rotationDegrees Degrees to rotate
     */
    public void displayRotated(String resource, ImageView targetView, int rotationDegrees) {
        displayRotatedWithListener(resource, targetView, rotationDegrees, null);
    }

    public void displayRotatedWithListener(String resource, ImageView targetView,
                                           int rotationDegrees, ImageLoadCallback callback) {
        // Transformations run in order: the image is centre-cropped, then rotated by the
        // EXIF-adjusted angle from adjustRotation.
        RequestOptions options = (RequestOptions) ((RequestOptions) DEFAULT_OPTIONS.clone())
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RotateTransformation(adjustRotation(resource, rotationDegrees)));
        displayImage(resource, targetView, options, true, callback);
    }

    public void display(Object source, ImageView targetView) {
        displayWithPlaceholder(source, targetView, 0, false, null);
    }

    /**
     * Display image and call back after image is ready
     */
    public void displayWithListener(Object source, ImageView targetView,
                                    int placeholderId, ImageLoadCallback callback) {
        displayWithPlaceholder(source, targetView, placeholderId, false, callback);
    }

    /**
     * The defaults are cloned only when a placeholder or crop is added. With neither, the shared
     * instance is passed straight to apply.
     */
    public void displayWithPlaceholder(Object source, ImageView targetView, int placeholderId, boolean applyTransform, ImageLoadCallback callback) {
        RequestOptions options = DEFAULT_OPTIONS;
        if (placeholderId != 0) {
            options = (RequestOptions) ((RequestOptions) options.clone()).placeholder(placeholderId);
        }
        if (applyTransform) {
            // transform a copy so the shared default options stay untouched
            options = (RequestOptions) ((RequestOptions) options.clone()).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop());
        }
        displayImage(source, targetView, options, true, callback);
    }

    /**
     * @param crossFade whether to cross-fade the loaded image in when it is not a gif
     */
    public void displayWithoutTransition(Object source, ImageView targetView, int placeholderId,
                                         boolean applyTransform, ImageLoadCallback callback, boolean crossFade) {
        // The crossFade argument becomes renderSrc in displayImageFull.
        RequestOptions options = DEFAULT_OPTIONS;
        if (placeholderId != 0) {
            options = (RequestOptions) ((RequestOptions) options.clone()).placeholder(placeholderId);
        }
        if (applyTransform) {
            // transform a copy so the shared default options stay untouched
            options = (RequestOptions) ((RequestOptions) options.clone()).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop());
        }
        displayImageFull(source, null, targetView, options, false , false
                , true, callback, crossFade);
    }

    public void displayWithDefaultPlaceholder(Object source, ImageView targetView, ImageLoadCallback callback) {
        displayWithPlaceholder(source, targetView, R.color.coffee_bg, false, callback);
    }

    /**
     * Only an Activity context has a content view to capture. Any other context does nothing.
     */
    public void displayInActivity(Context ctx, ImageView targetView){
        if(ctx instanceof Activity) {
            View activityView = ViewUtils.getActivityContentView((Activity) ctx);
            displayWithLoadingListener(activityView, targetView);
        }
    }

    /**
     * Takes a snapshot bitmap of originalView and shows a blurred copy of it in targetView,
     * through BlurTransformation with radius 15 and sampling 3. Returns early if either view is
     * null.
     */
    public void displayWithLoadingListener(View originalView, ImageView targetView) {
        if( originalView == null || targetView == null ) {
            return;
        }
        RequestOptions blurOptions = (RequestOptions) ((RequestOptions) DEFAULT_OPTIONS.clone())
                .transform(new BlurTransformation(15, 3));
        Bitmap clonedBitmap = BitmapHelper2.captureView(originalView);
        com.bumptech.glide.Glide.with(originalView.getContext())
                .load(clonedBitmap)
                .apply(blurOptions)
                .listener(new com.bumptech.glide.request.RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                        return false;
                    }

                    public boolean onDrawableReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
                        return onDrawableReady((Drawable) resource, model, target, dataSource, isFirstResource);
                    }
                })
                .into(targetView);
    }

    /**
     * The preview URL feeds a separate small thumbnail request, shown while the full image loads.
     */
    public void displayWithThumbnail(String cdn, String previewUrl, String originalUrl,
                                     ImageView targetView, ImageLoadCallback callback) {
        RequestOptions options = (RequestOptions) DEFAULT_OPTIONS.clone();
        com.bumptech.glide.RequestBuilder thumbnailRequest = buildThumbnailRequest(cdn, previewUrl, targetView);
        displayImageWithTarget(originalUrl, thumbnailRequest, targetView, options, true, false, true, callback);
    }

    public void displayWithThumbnailTransform(String cdn, String previewUrl, String originalUrl,
                                              ImageView targetView, int rotationDegrees, ImageLoadCallback callback) {
        // Centre-inside, then a rotation of rotationDegrees as given. Unlike displayRotatedScaled,
        // no EXIF adjustment is made here.
        RequestOptions options = (RequestOptions) ((RequestOptions) DEFAULT_OPTIONS.clone())
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterInside(), new RotateTransformation(rotationDegrees));
        com.bumptech.glide.RequestBuilder thumbnailRequest = buildThumbnailRequest(cdn, previewUrl, targetView);
        displayImageWithTarget(originalUrl, thumbnailRequest, targetView, options, true, false, true, callback);
    }

    public void displayDefault(String resource, ImageView targetView) {
        displayWithPlaceholderId(resource, targetView, 0);
    }

    public void displayWithPlaceholderId(String resource, ImageView targetView, int placeholderId) {
        displayWithPlaceholderAndError(resource, targetView, placeholderId, 0, null);
    }

    /**
     * Gives circle-cropped, non-animated display. Clearing the fallback means a null model no
     * longer shows the default colour, but the error or placeholder drawable set here. Zero ids
     * leave placeholder and error unset.
     */
    public void displayWithPlaceholderAndError(String resource, ImageView targetView, int placeholderId, int errorId, ImageLoadCallback callback) {
        RequestOptions options = (RequestOptions) ((RequestOptions) ((RequestOptions) DEFAULT_OPTIONS.clone())
                .fallback(null))
                .circleCrop();
        if (placeholderId != 0) {
            options.placeholder(placeholderId);
        }
        if (errorId != 0) {
            options.error(errorId);
        }
        displayImage(resource, targetView, options, false, callback);
    }

    /**
     * Same circle crop as displayWithPlaceholderAndError, but passes isSrcImage, so a gif can be
     * forced to a bitmap, and isAnimated false.
     */
    public void displayWithPlaceholderAnimated(String resource, ImageView targetView, int placeholderId, boolean isSrcImage, ImageLoadCallback callback) {
        RequestOptions options = (RequestOptions) ((RequestOptions) ((RequestOptions) DEFAULT_OPTIONS.clone())
                .fallback(null))
                .circleCrop();
        if (placeholderId != 0) {
            options.placeholder(placeholderId);
        }
        displayImageWithFlags(resource, targetView, options, isSrcImage, false, callback);
    }

    /**
     * Replaces the disk-cache entry for resource with a PNG of the bitmap, then records the cached
     * File in memoryCache. That File is null if the write failed.
     */
    public void putBitmap(String resource, Bitmap bitmap, boolean shouldRecycle) {
        com.bumptech.glide.signature.ObjectKey cacheKey = new com.bumptech.glide.signature.ObjectKey(resource);
        // Deletes the key first, so put writes a fresh entry rather than keeping an existing one.
        diskCache.delete(cacheKey);
        diskCache.put(cacheKey, new BitmapDiskWriter(bitmap));
        memoryCache.put(resource, diskCache.get(cacheKey));
        // put runs the writer before returning, so the bitmap is recycled only after it has been
        // compressed. Callers must not use it afterwards.
        if (shouldRecycle) {
            bitmap.recycle();
        }
    }

    /**
     * Writes one bitmap into the file the disk cache hands out. A false return means the entry is
     * not kept.
     */
    public static class BitmapDiskWriter implements com.bumptech.glide.load.engine.cache.DiskCache.Writer {

        public final Bitmap bitmap;

        public BitmapDiskWriter(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public boolean write(File file) {
            OutputStream os = null;
            try {
                os = new BufferedOutputStream(new FileOutputStream(file));
                // PNG is lossless, so the quality value 90 has no effect.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
            } catch (FileNotFoundException e) {
                Logger2.logInfo("Failed to find file to write to disk cache");
            } finally {
                if(os != null) {
                    try {
                        os.close();
                    } catch (IOException ignored) {
                        // Do nothing
                    }
                }
            }
            return false;
        }
    }

    /**
     * Once the bitmap arrives, sizes the view to the bitmap's aspect ratio at a fixed height. For
     * example, a 400 by 200 bitmap at height 100 gives width 400 * 100 / 200 = 200, with integer
     * division. The view's bitmap is then set directly, and the caller's callback gets the
     * original resource string rather than imageUri.
     */
    public void displayFixedHeight(String resource, ImageView targetView, int height, ImageLoadCallback callback) {
        displayImage(resource, targetView, DEFAULT_OPTIONS, true, new ImageLoadCallback() {
            @Override
            public void OnImageLoaderSuccess(String imageUri, Bitmap loadedImage) {
                ViewUtils.wrapMargins(targetView)
                        .setWidth(loadedImage.getWidth() * height / loadedImage.getHeight())
                        .apply();
                targetView.setImageBitmap(loadedImage);
                if (callback != null) callback.OnImageLoaderSuccess(resource, loadedImage);
            }

            @Override
            public void OnImageLoaderFail(String imageUri, int failReason) {
                if (callback != null) callback.OnImageLoaderFail(resource, failReason);
            }
        });
    }

    /**
     * Loads through the application context into a BitmapCallbackTarget. The size override is
     * applied only when both width and height are positive.
     */
    public void preloadToCache(String cdn, String resource, int width, int height, ImageLoadCallback callback) {
        RequestOptions options = (RequestOptions) DEFAULT_OPTIONS.clone();
        if (width > 0 && height > 0) {
            options = (RequestOptions) options.override(width, height);
        }
        com.bumptech.glide.Glide.with(SolteFenApplication.getInstance2())
                .load(toLoadSource(cdn, resource))
                .apply(options)
                .into(new BitmapCallbackTarget(resource, callback));
    }

    /**
     * Mirrors displayFixedWidth's counterpart above: height = bitmap height * width / bitmap
     * width. A 400 by 300 bitmap at width 200 gives 150.
     */
    public void displayFixedWidth(String resource, ImageView targetView, int width, ImageLoadCallback callback) {
        displayImage(resource, targetView, DEFAULT_OPTIONS, true, new ImageLoadCallback() {
            @Override
            public void OnImageLoaderSuccess(String imageUri, Bitmap loadedImage) {
                ViewUtils.wrapMargins(targetView)
                        .setHeight(loadedImage.getHeight() * width / loadedImage.getWidth())
                        .apply();
                targetView.setImageBitmap(loadedImage);
                if (callback != null) callback.OnImageLoaderSuccess(resource, loadedImage);
            }

            @Override
            public void OnImageLoaderFail(String imageUri, int failReason) {
                if (callback != null) callback.OnImageLoaderFail(resource, failReason);
            }
        });
    }

    public void preloadUrl(String cdn, String url, ImageLoadCallback callback) {
        preloadToCache(cdn, url, 0, 0, callback);
    }

    /**
     * Display an image with an optional size limit and rotation, showing a thumbnail while it loads.
     * @param cdn CDN account of the thumbnail
     * @param previewUrl Thumbnail url
     * @param originalUrl Url of the image to display
     * @param iv ImageView to display the image
     * @param sizePx Target size, ignored when not positive
     * @param degrees Degrees to rotate
     * @param callback Load callback
     */
    public void displayRotatedScaled(String cdn, String previewUrl, String originalUrl,
                                     ImageView iv, int sizePx, int degrees, ImageLoadCallback callback) {
        // The shared defaults are cloned only when a size or rotation has to be added. Degrees of
        // 0, 360 or 720 count as no rotation. Any other value goes through adjustRotation first,
        // so EXIF rotation is taken into account.
        RequestOptions options = DEFAULT_OPTIONS;
        if (sizePx > 0 || degrees % 360 != 0) {
            options = ((RequestOptions) options.clone());
            if (sizePx > 0) {
                options = (RequestOptions) options.override(sizePx, sizePx);
            }
            if (degrees % 360 != 0) {
                int adjustedRotation = adjustRotation(originalUrl, degrees);
                options = (RequestOptions) options.transform(new RotateTransformation(adjustedRotation));
            }
        }
        com.bumptech.glide.RequestBuilder thumbnailRequest = buildThumbnailRequest(cdn, previewUrl, iv);
        displayImageWithTarget(originalUrl, thumbnailRequest, iv, options, true, false, true, callback);
    }

    public void preloadSimple(String resource, ImageLoadCallback callback) {
        preloadUrl(null, resource, callback);
    }

    /**
     * Returns null for a null source or a non-gif source. That null is the signal doDisplay uses
     * to fall back to a bitmap request.
     */
    public final com.bumptech.glide.RequestBuilder createGifRequest(Context context, Object source) {
        if (source == null) return null;
        return isGif(source) ? com.bumptech.glide.Glide.with(context).asGif().load(toGlideSource(source)) : null;
    }

    /**
     * Glide's clearDiskCache must run off the main thread and clearMemory on it. So this method
     * must be called from a background thread, and the memory clear is posted to the UI thread.
     */
    public void clearCache() {
        memoryCache.clear();
        diskCache.clear();
        com.bumptech.glide.Glide.get(SolteFenApplication.getInstance2()).clearDiskCache();
        ThreadHelper.runOnUI(new Runnable() {
            @Override
            public void run() {
                com.bumptech.glide.Glide
                        .get(SolteFenApplication.getInstance2())
                        .clearMemory();
            }
        });
    }

    /**
     * Loads a resource id as a gif into an ImageViewDrawableTarget that is given fallbackResource.
     * Exceptions, for example from a view without a usable context, are dropped.
     */
    public void displayResource(int resourceId, ImageView targetView, int fallbackResource, EventLogger eventLogger) {
        try {
            com.bumptech.glide.Glide
                    .with(targetView.getContext())
                    .asGif()
                    .load(resourceId)
                    .into(new ImageViewDrawableTarget(targetView, fallbackResource));
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns null for a null or recycled bitmap, or for a radius below 1. FastBlur is asked not
     * to reuse the input, so it builds a new bitmap. The input is then recycled, and only on
     * success; if blurring throws, the input is left alone and null is returned.
     */
    public Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        if (bitmap == null || bitmap.isRecycled() || radius < 1) {
            return null;
        }
        try {
            Bitmap blurred = FastBlur.blur(bitmap, radius, false);
            bitmap.recycle();
            return blurred;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Skips both memory and disk caches, so every call fetches and decodes the source again. The
     * string is loaded as is, without OSSGlideUrl wrapping.
     */
    public void displayWithoutMemoryCache(String resource, ImageView targetView) {
        RequestOptions options = ((RequestOptions) ((RequestOptions) ((RequestOptions) DEFAULT_OPTIONS.clone())
                .skipMemoryCache(true))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE));
        try {
            com.bumptech.glide.Glide
                    .with(targetView.getContext())
                    .load(resource)
                    .apply(options)
                    .into(targetView);
        } catch (Throwable t) {}
    }

    /**
     * Removes the same key that putBitmap stores in both caches.
     */
    public void removeFromCache(String url) {
        com.bumptech.glide.signature.ObjectKey cacheKey = new com.bumptech.glide.signature.ObjectKey(url);
        diskCache.delete(cacheKey);
        memoryCache.remove(url);
    }

    public void displayRoundedCorners(String resource, ImageView targetView, boolean applyTransform, int cornerRadius) {
        RequestOptions options = (RequestOptions) DEFAULT_OPTIONS.clone();
        // With applyTransform, the centre-crop runs first, so the corners are rounded on the
        // cropped edges.
        if (applyTransform) {
            options.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL));
        } else {
            options.transform(new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL));
        }
        displayImage(resource, targetView, options, true, null);
    }

    public void displayWithPlaceholderOnly(Object source, ImageView targetView) {
        displayWithoutTransition(source, targetView,
                R.color.coffee_bg, false, null, true);
    }

    /**
     * Checks memoryCache first, then the disk cache. The returned File is not checked for
     * existence here; getCachedBitmap does that.
     */
    public File getCachedFile(String resource) {
        if (TextUtils.isEmpty(resource)) return null;
        File cachedFile = null;
        cachedFile = (File) memoryCache.get(resource);
        if (cachedFile == null) {
            cachedFile = diskCache.get(new com.bumptech.glide.signature.ObjectKey(resource));
        }
        return cachedFile;
    }

    public Bitmap loadBitmap(String resource) {
        return loadBitmapSync(null, resource);
    }

    public Bitmap getCachedBitmap(String resource) {
        File file = getCachedFile(resource);
        return file != null && file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public Bitmap loadBitmapSync(String cdn, String resource) {
        return loadBitmapSyncSized(cdn, resource, 0, 0);
    }

    /**
     * Blocks the calling thread on a Glide future. Glide rejects that wait on the main thread, and
     * that failure, like any other, ends in the catch and gives null. Without a positive width and
     * height, submit() loads at the original size.
     */
    public Bitmap loadBitmapSyncSized(String cdn, String source, int width, int height) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        try {
            Object urlModel = toLoadSource(cdn, source);
            if (width > 0 && height > 0) {
                com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide
                        .with(SolteFenApplication.getInstance2())
                        .asBitmap()
                        .load(urlModel);
                return (Bitmap) request.submit(width, height).get();
            } else {
                com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide
                        .with(SolteFenApplication.getInstance2())
                        .asBitmap()
                        .load(urlModel);
                return (Bitmap) request.submit().get();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public File getFile(String resource) {
        return downloadFile(null, resource);
    }

    public File downloadFile(String cdn, String source) {
        return downloadFileSized(cdn, source, 0, 0);
    }

    /**
     * Returns the source that doDisplay stored in the tag, as a string, or "" when the view or the
     * tag is null.
     */
    public String getTaggedUrl(ImageView targetView) {
        if( targetView == null ) {
            return "";
        }
        Object tag = targetView.getTag(R.id.image_loader_tag);
        if( tag == null ) {
            return "";
        }
        return tag.toString();
    }

    /**
     * Glide's asFile gives the downloaded cache file. If that fails for any reason, the image is
     * loaded as a bitmap instead and compressed into a temp image file. null is returned if either
     * step yields nothing.
     */
    public File downloadFileSized(String cdn, String source, int width, int height) {
        try {
            if (width > 0 && height > 0) {
                com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide
                        .with(SolteFenApplication.getInstance2())
                        .asFile()
                        .load(toLoadSource(cdn, source));
                return (File) request.submit(width, height).get();
            } else {
                com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide
                        .with(SolteFenApplication.getInstance2())
                        .asFile()
                        .load(toLoadSource(cdn, source));
                return (File) request.submit().get();
            }
        } catch (Exception e) {
            Bitmap bitmap = loadBitmapSyncSized(cdn, source, width, height);
            if (bitmap != null && !bitmap.isRecycled()) {
                String tempFile = BitmapHelper2.compressBitmapToFile(true, bitmap, MediaUtils.tempImagePath());
                if (TextUtils.isEmpty(tempFile)) {
                    return null;
                } else {
                    return new File(tempFile);
                }
            }
        }
        return null;
    }

    /**
     * Decodes as RGB_565 and also circle-crops, on fresh options rather than the defaults. Any
     * failure gives null.
     */
    public Bitmap loadBitmapRgb565(String cdn, String source, int width, int height) {
        if (TextUtils.isEmpty(source)) return null;
        try {
            RequestOptions options = (RequestOptions) ((RequestOptions) new RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565))
                    .circleCrop();
            if (width > 0 && height > 0) {
                com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide
                        .with(SolteFenApplication.getInstance2())
                        .asBitmap()
                        .load(toLoadSource(cdn, source))
                        .apply(options);
                return (Bitmap) request.submit(width, height).get();
            } else {
                com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide
                        .with(SolteFenApplication.getInstance2())
                        .asBitmap()
                        .load(toLoadSource(cdn, source))
                        .apply(options);
                return (Bitmap) request.submit().get();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes the whole image just to read its size. Returns {width, height}, or {0, 0} for an
     * empty source or a failed load.
     */
    public int[] getImageSize(String cdn, String source) {
        int[] dimensions = {0, 0};
        if (TextUtils.isEmpty(source)) return dimensions;
        Bitmap bitmap = loadBitmapSync(cdn, source);
        if (bitmap != null && !bitmap.isRecycled()) {
            dimensions[0] = bitmap.getWidth();
            dimensions[1] = bitmap.getHeight();
        }
        return dimensions;
    }


    public void preloadWithSize(Context context, String resource, int width, ImageLoadCallback callback) {
        // The single size is passed to the delegate as both width and height.
        loader.preloadImage(context, width, width, resource, callback);
    }

    public void preloadWithCallback(String resource, ImageLoadCallback callback) {
        loader.loadBitmap(resource, callback);
    }

    public void displayWithSize(String resource, int width, int height, ImageView targetView, ImageDisplayCallback callback) {
        loader.loadResource(resource, height, targetView, width, null, callback);
    }

    public void displaySizedDefault(String resource, int width, ImageView targetView, ImageDisplayCallback callback) {
        // A height of 0 is passed to displayWithSize.
        displayWithSize(resource, width, 0, targetView, callback);
    }

    /**
     * Like toLoadSource for a Uri, always signing with a null CDN account. A non-matching or null
     * Uri comes back unchanged.
     */
    public Object toGlideModel(Uri uri) {
        if (uri == null) return uri;
        Object source = uri;
        String urlString = uri.toString();
        if (urlString.startsWith("http") && isOssUrl(urlString)) {
            source = new OSSGlideUrl(UploadTokenManager.applyCdnSign(null, urlString));
        }
        return source;
    }

    public void displayWithDimensions(String cdn, String resource, int width, int height, ImageView targetView, ImageDisplayCallback callback) {
        loader.loadUrl(cdn, resource, targetView, width, height, callback);
    }

    /**
     * Wraps OSS strings in OSSGlideUrl without calling applyCdnSign, unlike toLoadSource. Every
     * other model is returned unchanged.
     */
    public final Object toGlideSource(Object inputSource) {
        if (inputSource == null) return null;
        Object source = inputSource;
        if (inputSource instanceof String) {
            String urlString = (String) inputSource;
            if (!TextUtils.isEmpty(urlString) && urlString.startsWith("http") && isOssUrl(urlString)) {
                source = new OSSGlideUrl(urlString);
            }
        }
        return source;
    }

    public void displayWithResource(String resource, int width, ImageView targetView, ImageDisplayCallback callback) {
        loader.loadResource(resource, 0, targetView, width, Boolean.TRUE, callback);
    }

    /**
     * Wraps OSS URLs in an OSSGlideUrl signed for the given account. Other strings, including
     * null, are returned unchanged.
     */
    public final Object toLoadSource(String cdn, String url) {
        if (url != null && url.startsWith("http") && isOssUrl(url)) {
            return new OSSGlideUrl(UploadTokenManager.applyCdnSign(cdn, url));
        }
        return url;
    }

    /**
     * Builds a square bitmap request of QUARTER_SIZE per side, at least 1 px. For example, a 1080
     * px screen gives 270. Returns null for a null view, an empty source or a gif path, and also
     * if building throws, so the main load then runs without a thumbnail.
     */
    public final com.bumptech.glide.RequestBuilder buildThumbnailRequest(String cdn, String source, ImageView targetView) {
        if (targetView == null || TextUtils.isEmpty(source) || (Uri.parse(source).getPath() != null && Uri.parse(source).getPath().contains(".gif"))) {
            return null;
        }

        try {
            int thumbnailSize = Math.max(1, QUARTER_SIZE);
            com.bumptech.glide.RequestBuilder requestBuilder = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide
                    .with(targetView)
                    .asBitmap()
                    .load(toLoadSource(cdn, source))
                    .override(thumbnailSize, thumbnailSize))
                    .fitCenter())
                    .downsample(DownsampleStrategy.AT_MOST);
            return requestBuilder.listener(new app.media.url.ImageRequestListener(source, targetView, false, null));
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * A string counts as a gif when its parsed path contains ".gif"; the query is not part of the
     * path. A Uri is checked by asking the content resolver for its MIME type. Any other model
     * type is false.
     */
    public final boolean isGif(Object source) {
        if (source == null) return false;
        if (source instanceof String) {
            String urlString = (String) source;
            String path = TextUtils.isEmpty(urlString) ? null : Uri.parse(urlString).getPath();
            return path != null && path.contains(".gif");
        } else if (source instanceof Uri) {
            Uri uri = (Uri) source;
            return MimeType.isGif(SolteFenApplication.getInstance2().getContentResolver().getType(uri));
        }
        return false;
    }

    /**
     * Loads a local File with a clone of the defaults, without going through doDisplay, so no
     * listener or tag is set.
     */
    public void displayFile(ImageView targetView, File file) {
        com.bumptech.glide.Glide
                .with(targetView)
                .load(file)
                .apply(DEFAULT_OPTIONS.clone())
                .into(targetView);
    }

    /**
     * The JVM initialises INSTANCE when this holder class is first used, which happens on the
     * first getInstance call, and that initialisation happens once.
     */
    public abstract static class InstanceHolder {
        public static final ImageLoader2 INSTANCE = new ImageLoader2();

        public static ImageLoader2 getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Creates the delegate, the separate disk cache and the File map that the cache methods share.
     */
    public ImageLoader2() {
        loader = new app.imageload.ImageLoader2();
        // Beside Glide's folder (ImageDiskCache's image_manager_disk_cache), not in it.
        diskCache = new com.bumptech.glide.load.engine.cache.DiskLruCacheFactory(() -> new File(ImageDiskCache.getCacheRoot(SolteFenApplication.getInstance2()), "custom_bitmap_cache_loader2"), 1048576000L).build();
        memoryCache = new HashMap();
    }
}

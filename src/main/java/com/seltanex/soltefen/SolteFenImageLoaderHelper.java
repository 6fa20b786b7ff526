/*
 * Builds and keeps the loader's display options and turns picture URLs into size-suffixed
 * variants. Options objects are kept per rotation or per placeholder in soft-referenced
 * SparseArrays, so they are rebuilt only after that memory is reclaimed. A size variant is the URL
 * plus "!" and a suffix chosen from a width. displayImage probes the disk cache for these variants
 * and shows a cached one before the HD load finishes. The cachePicture methods seed the same cache
 * keys from a local file, so a local picture can be shown under its URL without downloading.
 */
package com.seltanex.soltefen;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.seltanex.soltefen.controls.RoundedFullBitmapDisplayer;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.lang.ref.SoftReference;

import me.garvanor.foundation.helper.LogHelper;
import com.seltanex.soltefen.helper.StringHelper;
import me.garvanor.foundation.io.StreamHelper;

public class SolteFenImageLoaderHelper {
    /**
     * Scheme prefixes that getFullFileUri and getFullFileUriFromRes put on paths and resource ids;
     * BaseImageDecoderForSolteFen matches URIs of these schemes.
     */
    public static final String FILE_FRONT = "file://";
    public static final String RES_FRONT = "drawable://";
    private static SoftReference<DisplayImageOptions> displayImageOptionsForAlbumFullscreen;

    /**
     * Keyed by rotation in degrees. Entries are soft references, so a lookup can find a cleared
     * reference, and the caller then rebuilds.
     */
    private static SparseArray<SoftReference<DisplayImageOptions>> displayImageOptionsSoftForWHArray = new SparseArray<>();
    private static SparseArray<SoftReference<DisplayImageOptions>> displayImageOptionsSoftForBigArray = new SparseArray<>();
    /**
     * Created lazily in getLargeDisplayImageOptions, unlike the other arrays.
     */
    private static SparseArray<SoftReference<DisplayImageOptions>> displayImageOptionsSoftForLarge;
    /**
     * Widths that pick the size suffixes used throughout: 720 maps to "xlarge" and 240 to "lthumb"
     * in getBehindFromWith.
     */
    public static int PICTURE_LARGE = 720;
    public static int PICTURE_SMALL = 240;

    private static SparseArray<SoftReference<DisplayImageOptions>> roundDisplSoftReferenceSparseArray = new SparseArray<SoftReference<DisplayImageOptions>>();
    public static SoftReference<BitmapProcessor>  roundBitmapProcessorSoft;

    /******************************
     ******前置准备部分*************
     *******************************/
    public static DisplayImageOptions getThumbDisplayImageOptions(){
        // Rotation 0 gives a null post-processor, so decoded bitmaps are shown unrotated.
        return getThumbDisplayImageOptions(0);
    }

    public static DisplayImageOptions getAvatarDisplayImageOptions(int backResId) {
        // Keyed by the placeholder drawable id, so each placeholder gets its own rounded options
        // object.
        SoftReference<DisplayImageOptions> mDisplayImageOptionsSoft = roundDisplSoftReferenceSparseArray.get(backResId);

        DisplayImageOptions displayImageOptions;
        // A null reference means the options were never built; a reference whose get is null was
        // cleared under memory pressure. Both cases fall through to a rebuild.
        if(mDisplayImageOptionsSoft != null) {
            displayImageOptions = mDisplayImageOptionsSoft.get();
            if (displayImageOptions != null)
                return displayImageOptions;
        }

        displayImageOptions = new DisplayImageOptions.Builder()
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.displayer(new RoundedFullBitmapDisplayer())
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.showImageOnLoading(backResId)
		.imageScaleType(ImageScaleType.EXACTLY)
		.resetViewBeforeLoading(true)
		.build();
        roundDisplSoftReferenceSparseArray.put(backResId, new SoftReference<DisplayImageOptions>(displayImageOptions));
        return displayImageOptions;
    }

    public static BitmapProcessor getWHBitmapProcessor(final int rotate) {
        // Any multiple of 360, including 0 and -360, gets no processor. A value of 90 gets one
        // that rotates each decoded bitmap by 90 degrees.
        return rotate % 360 == 0 ? null : new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap bitmap) {
                return ViewHelper.rotateBitmap(rotate, bitmap);
            }
        };
    }

    public static DisplayImageOptions getThumbDisplayImageOptions(int rotate) {
        SoftReference<DisplayImageOptions> mDisplayImageOptionsSoft = displayImageOptionsSoftForWHArray.get(rotate);

        DisplayImageOptions displayImageOptions;
        if(mDisplayImageOptionsSoft != null) {
            displayImageOptions = mDisplayImageOptionsSoft.get();
            if (displayImageOptions != null)
                return displayImageOptions;
        }

        displayImageOptions = new DisplayImageOptions.Builder()
        .cacheOnDisk(true)
        .cacheInMemory(true)
        .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .imageScaleType(ImageScaleType.EXACTLY)
        .postProcessor(getWHBitmapProcessor(rotate))
        .resetViewBeforeLoading(true)
        .build();
        // Cached under the raw value, so 90 and 450 make separate entries with the same effect.
        displayImageOptionsSoftForWHArray.put(rotate, new SoftReference<DisplayImageOptions>(displayImageOptions));
        return displayImageOptions;
    }

    public static DisplayImageOptions getBigDisplayImageOptions(int rotate) {
        SoftReference<DisplayImageOptions> mDisplayImageOptionsSoft = displayImageOptionsSoftForBigArray.get(rotate);

        DisplayImageOptions displayImageOptions;
        if(mDisplayImageOptionsSoft != null) {
            displayImageOptions = mDisplayImageOptionsSoft.get();
            if (displayImageOptions != null)
                return displayImageOptions;
        }

        // Same settings as getThumbDisplayImageOptions, but kept in a separate array.
        displayImageOptions = new DisplayImageOptions.Builder()
        .cacheOnDisk(true)
        .cacheInMemory(true)
        .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .imageScaleType(ImageScaleType.EXACTLY)
        .postProcessor(getWHBitmapProcessor(rotate))
        .resetViewBeforeLoading(true)
        .build();
        displayImageOptionsSoftForBigArray.put(rotate, new SoftReference<DisplayImageOptions>(displayImageOptions));
        return displayImageOptions;
    }

    public static DisplayImageOptions getAlbumFullscreenDisplayImageOptions(){
        // Rebuilt when never made or already cleared. This variant skips the disk cache, reads
        // EXIF orientation and shows a fallback drawable when loading fails.
        if(displayImageOptionsForAlbumFullscreen == null || displayImageOptionsForAlbumFullscreen.get() == null) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
		    .cacheInMemory(true)
		    .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		    .bitmapConfig(Bitmap.Config.ARGB_8888)
		    .imageScaleType(ImageScaleType.EXACTLY)
		    .considerExifParams(true)
		    .resetViewBeforeLoading(true)
		    .showImageOnFail(R.drawable.photo_template_disable)
		    .build();
            displayImageOptionsForAlbumFullscreen = new SoftReference<>(options);
        }
        return displayImageOptionsForAlbumFullscreen.get();
    }

    /******************************
     ******卖力干活部分*************
     *******************************/
    public static boolean cachedLargePicture(String oldUrl) {
        // Checks only the HD key: "p.jpg" is looked up as "p.jpg!xlarge", while a URL ending in
        // gif is looked up unchanged.
        File fImageFile = DiskCacheUtils.findInCache(getPictureHD(oldUrl), ImageLoader.getInstance().getDiskCache());

        return (fImageFile != null);
    }

    public static void displayImage(final ImageView img, final String uri, ImageLoadingListener imageLoadingListener, ImageLoadingProgressListener imageLoadingProgressListener) {
        // Rotation 0 leaves the HD image unrotated.
        displayImage(img, uri, 0, imageLoadingListener, imageLoadingProgressListener);
    }

    /**
     * 用来加载大图的方法
     */
    public static void displayImage(final ImageView img, final String uri, int rotate, ImageLoadingListener imageLoadingListener, ImageLoadingProgressListener imageLoadingProgressListener){
        // Two tags tie the view to this request: the uri tag names what it should show, and the
        // plain tag records whether the HD image is already displayed. The displayer in
        // getLargeDisplayImageOptions sets the plain tag to true and clears the uri tag.
        img.setTag(R.id.imageview_tag_uri, uri);
        img.setTag(false);

        //1、添加是否有高清图的判断
        String needUrl = null;
        // The cache is probed in order: HD key, then the 720-width key, then the 240-width key. An
        // HD hit means no preview, because the HD load below is served from the cache.
        File needFile = DiskCacheUtils.findInCache(getPictureHD(uri), ImageLoader.getInstance().getDiskCache());

        if(needFile == null) {
            //2、添加是否有次清图的判断
            String tmpUrl = getFullUrlFromWith(PICTURE_LARGE, uri);
            // For "p.jpg" this key is "p.jpg!xlarge", the same string as the HD key; for "p.gif"
            // it is "p.gif!xlarge" while the HD key stays "p.gif".
            File tmpFile = DiskCacheUtils.findInCache(tmpUrl, ImageLoader.getInstance().getDiskCache());
            if(tmpFile == null) {
                //3、添加是否有低清图的判断
                tmpUrl = getFullUrlFromWith(PICTURE_SMALL, uri);
                // For "p.jpg" the low-resolution key is "p.jpg!lthumb".
                tmpFile = DiskCacheUtils.findInCache(tmpUrl, ImageLoader.getInstance().getDiskCache());
                if (tmpFile != null) {
                    needUrl = tmpUrl;
                    needFile = tmpFile;
                }
            } else {
                //3、次清图存在于缓存中，则直接拿次清图显示
                needUrl = tmpUrl;
                needFile = tmpFile;
            }
        } else {
            //直接显示高清图
        }

        String thumbUrl = needUrl;
        File thumbFile  = needFile;
        // exists() guards against a cache file removed after findInCache found it.
        if(thumbUrl != null && thumbFile != null && thumbFile.exists()) {
            if (!TextUtils.isEmpty(uri)) {
                // loadImage decodes without binding to the view, so the listener sets the preview
                // by hand.
                ImageLoader.getInstance().loadImage(thumbUrl, new SimpleImageLoadingListener(){
		    @Override
		    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// The preview is applied only if the HD image is not yet shown and the view still
			// carries this uri (ignoring case). A view reused for another uri, or one already
			// showing the HD image, is left unchanged.
			if(img.getTag() != null && !(Boolean) img.getTag() && img.getTag(R.id.imageview_tag_uri) != null && ((String)img.getTag(R.id.imageview_tag_uri)).equalsIgnoreCase(uri)){
			    img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			    img.setImageBitmap(loadedImage);
			}
		    }
		});
            }
        }    
        //前面是如果有次清/低清原图的话，先显示 这里才是加载高清图的代码。
        if(!TextUtils.isEmpty(uri))
            ImageLoader.getInstance().displayImage(getPictureHD(uri),img,getLargeDisplayImageOptions(rotate),imageLoadingListener,imageLoadingProgressListener);
    }

    /**
     * service 为 upyun 时返回又拍云的地址，否则根据 Global.area 选择 CDN 地址
     * @param service
     * @param picture
     * @return
     */
    public static String getPicture(String service, String picture) {
        // An empty service returns picture unchanged. Otherwise the service literal checked first
        // selects the first host; for any other service, Global.area "cn" selects the second host
        // and every other area the third.
        if(!TextUtils.isEmpty(service)) {
            if ("upyun".equalsIgnoreCase(service)) {
                picture = "http://" + StringHelper.joinUrl("img-a.example", picture);
            } else {
                if ("cn".equalsIgnoreCase(Global.area)) {
                    picture = "http://" + StringHelper.joinUrl("img-cn.example", picture);
                } else {
                    picture = "http://" + StringHelper.joinUrl("img-global.example", picture);
                }
            }
        }

        return picture;
    }

    /**
     * 返回指定宽度尺寸的图片地址
     * @param service
     * @param picture
     * @param width
     * @return
     */
    public static String getPicture(String service, String picture, int width) {
        if(!TextUtils.isEmpty(service)) {

            // Host first, then size suffix; width 300, for example, yields a URL ending
            // "!xlthumb". An empty service returns picture with no host and no suffix.
            picture = getPicture(service, picture);
            picture = getFullUrlFromWith(width, picture);
        }

        return picture;
    }

    /**
     * 获取网络路徑，根据 Global.area 确定使用哪个CDN
     * @param picture
     * @return
     */
    public static String getPictureWithArea(String picture) {
        // Same area-based host choice as the non-first-service branch of getPicture, with no
        // service check.
        if("cn".equalsIgnoreCase(Global.area)) {
            picture = "http://" + StringHelper.joinUrl("img-cn.example", picture);
        } else {
            picture = "http://" + StringHelper.joinUrl("img-global.example",picture);
        }

        return picture;
    }

    /**
     * 根据宽度选择图片尺寸后缀
     * @param widthPixels
     * @return
     */
    public static String getBehindFromWith(int widthPixels) {
        String add = "";
        // Each band includes its upper bound: 180 gives "sthumb", 181 "lthumb", 750 "xlarge", 751
        // "2xlarge". Zero and negative widths fall into the first band, so every width gets a
        // suffix.
        if (widthPixels <= 180) {
            add = "sthumb";
        } else if (widthPixels <= 280) {
            add = "lthumb";
        } else if (widthPixels <= 380) {
            add = "xlthumb";
        } else if (widthPixels <= 450) {
            add = "waterfall";
        } else if (widthPixels <= 600) {
            add = "large";
        } else if (widthPixels <= 750) {
            add = "xlarge";
        } else if (widthPixels > 750) {
            add = "2xlarge";
        }
        return add;
    }

    /**
     * 得到动态尺寸的地址
     * @param widthPixels
     * @param oriPath
     * @return
     */
    public static String getFullUrlFromWith(int widthPixels,String oriPath) {
        String add = getBehindFromWith(widthPixels);
        // An existing suffix is not checked for, so applying this twice gives, for example,
        // "p.jpg!xlarge!lthumb".
        return oriPath+ "!" +add;
    }

    public static String getShouldPathForUploadInterface(String picture, boolean isAudio, String local_res_path) {
        // A non-empty picture is returned as is. With an empty picture, audio gets "" and anything
        // else gets local_res_path, which may itself be empty.
        if(TextUtils.isEmpty(picture)) {
            if(isAudio)
                return "";
        } else
            return picture;

        return local_res_path;
    }

    public static String getPathFromLocalMoment(NMoment nMoment) {
        String path = nMoment.getPicture();

        if(TextUtils.isEmpty(path))
            return getFullFileUri(nMoment.isVideo() ? nMoment.video_path : nMoment.local_res_path);
        else {
            File f = new File(path);
            if(!f.exists())
                if (nMoment.isVideo())
                    return getFullFileUri(nMoment.video_path);
                else
                    return getFullFileUri(nMoment.local_res_path);
            else
                return getFullFileUri(nMoment.getPicture());
        }
    }

    /**
     * 加载图片需要的参数
     * @return
     */
    public static DisplayImageOptions getLargeDisplayImageOptions(int rotate) {
        DisplayImageOptions mDisplayImageOptions = null;
        // Falls through to a rebuild when there is no array yet, no entry for this rotation, or a
        // cleared reference.
        if (displayImageOptionsSoftForLarge != null && displayImageOptionsSoftForLarge.get(rotate) != null) {
            mDisplayImageOptions = displayImageOptionsSoftForLarge.get(rotate).get();
            if (mDisplayImageOptions != null)
                return mDisplayImageOptions;
        }

        // This post-processor returns null for a null or recycled bitmap and rotates only when the
        // rotation is not a multiple of 360.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .postProcessor(getPostProcessor(rotate))
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .showImageOnLoading(R.color.transparent)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new BitmapDisplayer() {
                    @Override
                    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedForm) {
                        // Sets the bitmap with no animation, then updates the view's tags so the
                        // pending preview listener in displayImage no longer applies a thumbnail.
                        imageAware.setImageBitmap(bitmap);

			//图片设置好了之后，才说明加载详情图完成
                        View currentView = imageAware.getWrappedView();
                        if(currentView != null){
                            currentView.setTag(true);
                            // Clearing the uri tag makes the preview check fail even when the
                            // preview was for the same uri.
                            currentView.setTag(R.id.imageview_tag_uri,null);
                        }
                    }
                })
                .resetViewBeforeLoading(true)
                .build();

        if(displayImageOptionsSoftForLarge == null)
            displayImageOptionsSoftForLarge = new SparseArray<>();

        displayImageOptionsSoftForLarge.put(rotate, new SoftReference<DisplayImageOptions>(mDisplayImageOptions));

        return mDisplayImageOptions;
    }


    public static void animate(View imageView, int durationMillis) {
        if (imageView!=null) {
            // Fades from half to full opacity, so the view never starts fully hidden.
            AlphaAnimation fadeImage = new AlphaAnimation(0.5f, 1f);
            fadeImage.setDuration(durationMillis);
            fadeImage.setInterpolator(new DecelerateInterpolator());
            imageView.startAnimation(fadeImage);
        }
    }

    public static String getFullFileUri(String path) {
        return TextUtils.isEmpty(path)?"":FILE_FRONT+path;
    }

    public static String getFullFileUriFromRes(int resId) {
        return RES_FRONT+resId;
    }

    private static BitmapProcessor getPostProcessor(final int rotation) {
        return new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap bitmap) {
                if(bitmap == null || bitmap.isRecycled())
                    return null;
                if(rotation % 360 != 0)
                    bitmap = ViewHelper.rotateBitmap(rotation, bitmap);

                return bitmap;
            }
        };
    }

    public static DisplayImageOptions getDisplayImageOptions(int rotate) {
        // Builds a new options object on every call and keeps no cached copy, unlike the other
        // getters.
        return new DisplayImageOptions.Builder()
		.postProcessor(getPostProcessor(rotate))
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.imageScaleType(ImageScaleType.EXACTLY)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.build();
    }

    /**
     * 将本地图片按高清、次清、低清三种尺寸写入 url 对应的磁盘缓存
     * @param localPath
     * @param rotation
     * @param url
     * @throws Exception
     */
    public static void cachePictureFromLocalResForNMoment(String localPath, int rotation, String url) throws Exception {
        // Empty inputs or a missing source file do nothing. Each later stage returns early on a
        // null bitmap or a failed save, which leaves the sizes already saved in place and skips
        // the rest.
        if (!TextUtils.isEmpty(localPath)&& !TextUtils.isEmpty(url)) {
            File srcFile = new File(localPath);

            if (srcFile.exists()) {
                Bitmap largeBmp = null;

                File destFile = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
                // A gif is copied byte for byte only when url already has a cache file; anything
                // else, including a gif with no cache entry, is decoded at screen size. For a gif
                // URL the HD key is url itself, so the next stage reads from this copy.
                if(destFile != null && localPath.endsWith("gif")) {
                    if(!StreamHelper.copyFile(localPath, destFile.getPath()))
                        return;
                } else {
                    largeBmp = ImageLoader.getInstance().loadImageSync(getFullFileUri(localPath), new ImageSize(Global.widthPixels, Global.heightPixels));
                    // Rotation is applied once, here; the smaller sizes are decoded from the saved
                    // HD entry and so come out already rotated.
                    largeBmp = ViewHelper.rotateBitmap(rotation, largeBmp);
                    if (largeBmp == null || largeBmp.isRecycled())
                        return;

                    // The log line reads the HD cache entry before the save, so it prints the
                    // earlier file or null.
                    LogHelper.e("cache", "largeBmp w = " + largeBmp.getWidth() + " h = " + largeBmp.getHeight() + ImageLoader.getInstance().getDiskCache().get(getPictureHD(url)));
                    try {
                        // Saved under the HD key; url "p.jpg" becomes "p.jpg!xlarge".
                        ImageLoader.getInstance().getDiskCache().save(getPictureHD(url), largeBmp);
                    } catch (Exception ex) {
                        return;
                    }
                }

                // Decodes the HD entry back, reduced toward a 720 width, and saves it under the
                // 720 key. For a non-gif url that key equals the HD key, so this save replaces the
                // entry it just read.
                Bitmap halfLargeBmp = ImageLoader.getInstance().loadImageSync(getPictureHD(url), new ImageSize(PICTURE_LARGE, Global.heightPixels));
                if(halfLargeBmp == null || halfLargeBmp.isRecycled())
                    return;

                LogHelper.e("cache", "halfLargeBmp w = " + halfLargeBmp.getWidth() + " h = " + halfLargeBmp.getHeight() + ImageLoader.getInstance().getDiskCache().get(getFullUrlFromWith(PICTURE_LARGE, url)));
                try {
                    ImageLoader.getInstance().getDiskCache().save(getFullUrlFromWith(PICTURE_LARGE, url), halfLargeBmp);
                } catch (Exception ex) {
                    return;
                }

                // The 240 variant ("p.jpg!lthumb") is decoded from the 720 entry. Its save is the
                // last step, and a failure there is ignored.
                Bitmap thumbBmp = ImageLoader.getInstance().loadImageSync(getFullUrlFromWith(PICTURE_LARGE, url), new ImageSize(PICTURE_SMALL, Global.heightPixels));
                if(thumbBmp == null || thumbBmp.isRecycled())
                    return;

                LogHelper.e("cache", "thumbBmp w = " + thumbBmp.getWidth() + " h = " + thumbBmp.getHeight() + ImageLoader.getInstance().getDiskCache().get(getFullUrlFromWith(PICTURE_SMALL, url)));
                try {
                    ImageLoader.getInstance().getDiskCache().save(getFullUrlFromWith(PICTURE_SMALL, url), thumbBmp);
                } catch (Exception ex) {}
            }
        }
    }

    /**
     * 将本地图片写入 url 对应的磁盘缓存
     * @param localPath
     * @param url
     */
    public static void cachePictureFromLocalRes(String localPath, String url) {
        if (!TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(url)) {
            File srcFile = new File(localPath);

            if(srcFile.exists()){
                // Caches a single size under url itself, with no suffix and no rotation. The gif
                // rule is the same as in cachePictureFromLocalResForNMoment, and decode or save
                // failures are ignored.
                File destFile = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
                if(destFile != null && localPath.endsWith("gif")) {
                    if(!StreamHelper.copyFile(localPath, destFile.getPath()))
                        return;
                } else {
                    Bitmap tmpBmp = ImageLoader.getInstance().loadImageSync(getFullFileUri(localPath));
                    if (tmpBmp != null && !tmpBmp.isRecycled()) {
                        try {
                            ImageLoader.getInstance().getDiskCache().save(url, tmpBmp);
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }
    }
    /**
     * 下载图片 默认三次
     * @param url
     * @return
     */
    public static String downloadPicture(String url) {
        // Up to three attempts. Success is judged by the disk cache holding url, not by the
        // bitmap, which is recycled at once because only the cached file is needed.
        for(int i=0;i<3;i++){  //默认一次下载图片失败时，再重新下载两次。
            LogHelper.e("velvenor", "downloadPicture = " + url+ " count = " + i);
            // Integer.MAX_VALUE for both sides keeps the decode from being scaled down.
            Bitmap bmp = ImageLoader.getInstance().loadImageSync(url,new ImageSize(Integer.MAX_VALUE,Integer.MAX_VALUE));
            ViewHelper.bmpRecycle(bmp);

            File tmpFile = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
            if (tmpFile != null) {
                return tmpFile.getPath();
            }
        }

        // After three misses the result is "", so callers must check for an empty string rather
        // than null.
        return "";
    }

    /**
     * 同 downloadPicture，返回缓存文件路径，失败时返回空字符串
     * @return
     */
    public static String forceDownloadPicture(String url) {
        // Identical to downloadPicture; it does not bypass the cache.
        return downloadPicture(url);
    }

    /**
     * 获取高清显示图的地址，gif 保持原地址
     * @param picture
     * @return
     */
    public static String getPictureHD(String picture) {
        // The match is case-sensitive and on the ending only: "p.jpg" becomes "p.jpg!xlarge",
        // "p.gif" stays unchanged, and "p.GIF" gets the suffix.
        if(TextUtils.isEmpty(picture) || !picture.endsWith("gif")) {
            return getFullUrlFromWith(PICTURE_LARGE,picture);
        } else {
            return picture;
        }
    }
}

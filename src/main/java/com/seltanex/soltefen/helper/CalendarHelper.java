/*
 * Static helpers for a calendar and photo-album editor: building the shop host URL, turning photo
 * paths into loadable URIs, picking a default layout format code from photo aspect ratios
 * (reordering the photo list in place), choosing default crop positions, converting matrices and
 * position holders between SparseArray and fixed 13-slot arrays, reading raw resources, and
 * measuring or spacing text. The class keeps only constants; other inputs come from app key-value
 * settings, the network helper and the moment and event factories.
 */
package com.seltanex.soltefen.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.SparseArray;
import android.view.View;

import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.server.model.CalendarInfo;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.repository.server.model.PlaceHolder;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.views.shop.photoalbum.model.PhotoAlbumFormatInfo;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalendarHelper {
    public static final String FILTER_PREFIX = "soltefen.filter.";
    /**
     * Minimum length in pixels of a picture's longer side, checked by isPhotoTooSmall.
     */
    public static final int PHOTO_MIN_SIZE = 960;
    //九宫格
    public static final int ONLINE_GALLERY_IMAGE_WIDTH = DeviceUtils.screenWPixels / 3;

    public static String getShopHost() {
        String defShop = TextUtils.isEmpty(THNetworkHelper.getShopServerUrl(false))?"shop": StringHelper.joinUrl(THNetworkHelper.getShopServerUrl(false), THNetworkHelper.getServerLocal());
        String shop = SoltefenKVProvider.getInstance().getAppKV().getString("shop_host", defShop);
        if (shop.contains(".")) {
            return shop;
        }
        return "http://" + shop + "." + HOST_WHITE_LIST_1 + "/" + THNetworkHelper.getServerLocal();
    }

    //=======photo==========//
    public static final String HOST_WHITE_LIST_1 = "primary-host.example";
    public static final String HOST_WHITE_LIST_2 = "secondary-host.example";
    public static final String HOST_WHITE_LIST_3 = "tertiary-host.example";

    /** Display options for a card photo decoded from a file: ARGB_8888, EXIF-rotated, cached in memory. */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions calendarDisplayImageOptions() {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .build();
    }

    /** Display options for a blurred backdrop: the (small) decode is blurred with radius 20 before it is shown. */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions blurDisplayImageOptions() {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .postProcessor(bitmap -> com.soltefen.thcommon.util.FastBlurUtils.doBlur(bitmap, 20, false))
                .build();
    }

    /**
     * inJustDecodeBounds reads only the image header without allocating pixels; the array holds
     * width then height.
     */
    public static int[] getImageSize(String path) {
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    /**
     * Width and height of the image at path as it is shown, i.e. swapped when its EXIF orientation
     * turns it by 90 or 270 degrees.
     */
    public static int[] getImageSizeOnOritation(String path) {
        int[] size = getImageSize(path);
        int rotate = ImageHelper.getImageRotateDegrees(path);
        // A 90 or 270 degree EXIF rotation swaps the sides, e.g. a 4000x3000 file becomes
        // 3000x4000.
        if (rotate == 90 || rotate == 270) {
            int w = size[0];
            size[0] = size[1];
            size[1] = w;
        }
        return size;
    }

    public static String getPhotoUri(Photo photo) {
        if (photo == null) return null;
        return getPhotoUri(photo.picture);
    }

    public static String getPhotoUri(Photo photo, int width) {
        if (photo == null) return null;
        return getPhotoUri(photo.picture, width);
    }

    public static String getPhotoUri(String photo) {
        if (photo == null) return null;
        if (!photo.startsWith("http://") && !photo.startsWith("https://")) {
            return "file://" + photo;
        }
        return photo;
    }

    public static String getPhotoUri(String photo, int width) {
        String photoUrl = getPhotoUri(photo);
        // Only remote URLs get the width applied by ImageLoaderHelper; file URIs and null pass
        // through unchanged.
        if (photoUrl != null && photoUrl.startsWith("http://")) {
            return ImageLoaderHelper.getFullUrlFromWith(photoUrl, width);
        } else if (photoUrl != null && photoUrl.startsWith("https://")) {
            return ImageLoaderHelper.getFullUrlFromWith(photoUrl, width);
        }
        return photoUrl;
    }

    public static Map<String, String> getHeader() {
        // A new map is built per call so the current auth token is read each time.
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "token " + THNetworkHelper.getAuthToken());
        map.put("cache-control", "max-age=100");
        return map;
    }

    //=======style==========//
    //页面 宽高
    private static final int PAGE_WIDTH = 1000;
    private static final int PAGE_HEIGHT = 1511;
    public static final int CARD_PHOTO_WIDTH = 128;
    public static final int CARD_PHOTO_HEIGHT = 139;

    /**
     * The code's first digit is the photo count and the ratio is width over height: above 1 counts
     * as landscape, below 1 as portrait, and exactly 1 (a square or null photo) as neither; e.g.
     * one 1.5 photo gives "101". An empty list or more than three photos falls through to "301".
     * The list may be reordered in place.
     */
    public static String getDefaultStandardFormat(List<Photo> photos) {
        int num = photos.size();
        float[] photoFloat = new float[3];
        if (num == 1) {
            float photoProportion = getPhotoProportion(photos.get(0));
            photoFloat[0] = photoProportion;
            if (photoProportion > 1) {
                return "101";
            } else if (photoFloat[0] < 1) {
                return "102";
            }
            return "103";
        } else if (num == 2) {
            photoFloat[0] = getPhotoProportion(photos.get(0));
            photoFloat[1] = getPhotoProportion(photos.get(1));
            // A pair that is neither both portrait nor both landscape gets "203", swapped so a
            // portrait photo is not first, e.g. ratios [0.7, 1.5] become [1.5, 0.7].
            if (photoFloat[0] < 1 && photoFloat[1] < 1) {
                return "201";
            } else if (photoFloat[0] > 1 && photoFloat[1] > 1) {
                return "202";
            } else {
                if (photoFloat[0] < 1) {
                    swapPhoto(photos, 0, 1);
                }
                return "203";
            }
        } else if (num == 3) {
            photoFloat[0] = getPhotoProportion(photos.get(0));
            photoFloat[1] = getPhotoProportion(photos.get(1));
            photoFloat[2] = getPhotoProportion(photos.get(2));
            // i counts photos whose ratio is strictly above 1.
            int i = 0;
            for (int j = 0; j < 3; j++) {
                if (photoFloat[j] > 1) {
                    i++;
                }
            }
            if (i == 0) {
                return "301";
            } else if (i == 3) {
                return "302";
            } else if (i == 2) {
                // With two landscape photos, a landscape first photo is swapped with the second if
                // that is portrait, else with the third; e.g. [1.5, 1.5, 0.7] becomes [0.7, 1.5,
                // 1.5].
                if (photoFloat[0] > 1) {
                    if (photoFloat[1] < 1) {
                        swapPhoto(photos, 0, 1);
                    } else {
                        swapPhoto(photos, 0, 2);
                    }
                }
                return "303";
            } else {
                // With exactly one landscape photo, a portrait first photo is swapped with the
                // second if that is landscape, else with the third; e.g. [0.7, 0.7, 1.5] becomes
                // [1.5, 0.7, 0.7].
                if (photoFloat[0] < 1) {
                    if (photoFloat[1] > 1) {
                        swapPhoto(photos, 0, 1);
                    } else {
                        swapPhoto(photos, 0, 2);
                    }
                }
                return "304";
            }
        }
        return "301";
    }

    /**
     * Uses the same ratio classes and swaps as getDefaultStandardFormat but returns five-digit
     * codes whose last digits also depend on whether content is empty and on isBW; e.g. one
     * portrait photo with text and isBW false gives "10203".
     */
    public static String getDefaultSmallFormat(List<Photo> photos, String content, boolean isBW) {
        int num = photos.size();
        float[] photoFloat = new float[3];
        if (num == 1) {
            photoFloat[0] = getPhotoProportion(photos.get(0));
            if (photoFloat[0] > 1) {
                return "10101";
            } else if (photoFloat[0] < 1) {
                if (TextUtils.isEmpty(content)) {
                    return "10201";
                } else if (isBW) {
                    return "10202";
                } else {
                    return "10203";
                }
            }
            return "10301";
        } else if (num == 2) {
            photoFloat[0] = getPhotoProportion(photos.get(0));
            photoFloat[1] = getPhotoProportion(photos.get(1));
            if (photoFloat[0] < 1 && photoFloat[1] < 1) {
                return "20101";
            } else if (photoFloat[0] > 1 && photoFloat[1] > 1) {
                if (TextUtils.isEmpty(content)) {
                    return "20201";
                } else if (isBW) {
                    return "20202";
                } else {
                    return "20203";
                }
            } else {
                // Mixed pairs are reordered as in the standard format before the text-dependent
                // code is chosen.
                if (photoFloat[0] < 1) {
                    swapPhoto(photos, 0, 1);
                }

                if (TextUtils.isEmpty(content)) {
                    return "20301";
                } else {
                    return "20302";
                }
            }
        } else if (num == 3) {
            photoFloat[0] = getPhotoProportion(photos.get(0));
            photoFloat[1] = getPhotoProportion(photos.get(1));
            photoFloat[2] = getPhotoProportion(photos.get(2));
            int i = 0;
            for (int j = 0; j < 3; j++) {
                if (photoFloat[j] > 1) {
                    i++;
                }
            }
            if (i == 0) {
                if (TextUtils.isEmpty(content)) {
                    return "30101";
                } else {
                    return "30102";
                }
            } else if (i == 3) {
                return "30201";
            } else if (i == 2) {
                if (photoFloat[0] > 1) {
                    if (photoFloat[1] < 1) {
                        swapPhoto(photos, 0, 1);
                    } else {
                        swapPhoto(photos, 0, 2);
                    }
                }
                return "30301";
            } else {
                if (photoFloat[0] < 1) {
                    if (photoFloat[1] > 1) {
                        swapPhoto(photos, 0, 1);
                    } else {
                        swapPhoto(photos, 0, 2);
                    }
                }

                if (TextUtils.isEmpty(content)) {
                    return "30401";
                } else if (isBW) {
                    return "30402";
                } else {
                    return "30403";
                }
            }
        }
        // Reached for an empty list or more than three photos.
        return "30101";
    }

    private static void swapPhoto(List<Photo> photos, int p1, int p2) {
        Collections.swap(photos, p1, p2);
    }

    public static PosHolder getDefaultPosHolder(Photo photo, String format, int type, int frameNum) {
        PhotoAlbumFormatInfo info = PhotoAlbumFormatInfo.newInstance(format, type);
        return getDefaultPosHolder(photo, info, frameNum);
    }

    public static PosHolder getDefaultPosHolder(Photo photo, PhotoAlbumFormatInfo info, int frameNum) {
        // The frame index wraps modulo the number of images, so frameNum 5 with 4 images uses
        // image 1. When the frame ratio exceeds the photo's, x is 0 and y is 0.5; otherwise x is
        // 0.5 and y is 0, with zoom always 1.
        float f = info.images[frameNum % info.images.length].w / info.images[frameNum % info.images.length].h;
        float f1 = getPhotoProportion(photo);
        PosHolder hostPosHolder = new PosHolder();
        if (f > f1) {
            hostPosHolder.x = 0.0f;
            hostPosHolder.y = 0.5f;
        } else {
            hostPosHolder.x = 0.5f;
            hostPosHolder.y = 0.0f;
        }
        hostPosHolder.zoom = 1.0f;
        return hostPosHolder;
    }

    public static PosHolder getDefaultPosHolder(final CalendarInfo info) {
        PlaceHolder placeHolder = info.placeholder;
        Photo photo = info.photo;
        // The placeholder's width and height are scaled by the 1000x1511 page to get its ratio,
        // e.g. w 0.5 and h 0.25 give 500 / 377.75, about 1.32, which then picks x and y as in the
        // other overloads.
        float f = (placeHolder.w * (float) PAGE_WIDTH) / (placeHolder.h * (float) PAGE_HEIGHT);
        float f1 = getPhotoProportion(photo);
        PosHolder hostPosHolder = new PosHolder();
        if (f > f1) {
            hostPosHolder.x = 0.0f;
            hostPosHolder.y = 0.5f;
        } else {
            hostPosHolder.x = 0.5f;
            hostPosHolder.y = 0.0f;
        }
        hostPosHolder.zoom = 1.0f;
        return hostPosHolder;
    }

    public static PosHolder getDefaultCardPosHolder(final Photo photo) {
        // The fixed card frame ratio is 128 / 139, about 0.92, so a square photo (ratio 1) gets x
        // 0.5 and y 0.
        float f = CARD_PHOTO_WIDTH / (float) CARD_PHOTO_HEIGHT;
        float f1 = getPhotoProportion(photo);
        PosHolder hostPosHolder = new PosHolder();
        if (f > f1) {
            hostPosHolder.x = 0.0f;
            hostPosHolder.y = 0.5f;
        } else {
            hostPosHolder.x = 0.5f;
            hostPosHolder.y = 0.0f;
        }
        hostPosHolder.zoom = 1.0f;
        return hostPosHolder;
    }

    private static float getPhotoProportion(Photo photo) {
        // A null photo counts as square, ratio 1, which lands it in the "neither" class of the
        // format pickers.
        if (photo == null) return 1;
        return (float) photo.picture_width / photo.picture_height;
    }

    public static void setRealUri(CalendarInfo[] infoes) {
        // Rewrites each element's photo in place; a null array or null element throws
        // NullPointerException.
        for (CalendarInfo info : infoes) {
            setRealUri(info.photo);
        }
    }

    public static void setRealUri(Photo photo) {
        // Only non-http pictures with a non-empty service are rewritten through ImageLoaderHelper;
        // everything else is left as is.
        if (photo != null && !StringHelper.isStartsWithHttp(photo.picture) && !TextUtils.isEmpty(photo.service)) {
            photo.picture = ImageLoaderHelper.getPictureWithService(photo.service, photo.picture);
        }
    }


    /**
     * Equals PAGE_WIDTH / PAGE_HEIGHT, 1000 / 1511.
     */
    public static final float PAGE_PROPORTION = 0.6618134f;

    public static float[] matrixToFloatArray(Matrix matrix) {
        float points[] = new float[9];
        // getValues fills all nine entries of the 3x3 matrix in row-major order.
        matrix.getValues(points);
        return points;
    }

    public static Matrix floatArrayToMatrix(float[] array) {
        Matrix matrix = new Matrix();
        matrix.setValues(array);
        return matrix;
    }

    public static float[][] matrixSparseArrayToArray(SparseArray<Matrix> sparseArray) {
        // Output always has 13 slots; keys outside 0 to 12 are dropped and missing keys leave null
        // rows.
        float[][] array = new float[13][];
        for (int i = 0; i < 13; i++) {
            Matrix matrix = sparseArray.get(i);
            if (matrix != null) {
                array[i] = matrixToFloatArray(matrix);
            }
        }
        return array;
    }

    public static SparseArray<Matrix> matrixArrayToSparseArray(float[][] array) {
        SparseArray<Matrix> sparseArray = new SparseArray<Matrix>();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                float[] floats = array[i];
                // Null or empty rows are skipped, so their index is simply absent from the result.
                if (floats != null && floats.length > 0) {
                    sparseArray.put(i, floatArrayToMatrix(floats));
                }
            }
        }
        return sparseArray;
    }

    public static PosHolder[] posHolderSparseArrayToArray(SparseArray<PosHolder> sparseArray) {
        // Same 13-slot layout as the matrix version; absent keys become null entries.
        PosHolder[] array = new PosHolder[13];
        for (int i = 0; i < 13; i++) {
            array[i] = sparseArray.get(i);
        }
        return array;
    }

    public static SparseArray<PosHolder> posHolderArrayToSparseArray(PosHolder[] array) {
        SparseArray<PosHolder> sparseArray = new SparseArray<PosHolder>();
        // Every index is put, null entries included, and the array length is not capped at 13.
        for (int i = 0; i < array.length; i++) {
            sparseArray.put(i, array[i]);
        }
        return sparseArray;
    }

    public static boolean isPhotoTooSmall(NMoment moment) {
        // Only picture moments qualify; e.g. 800x600 counts as too small, while 1200x700 does not
        // because its longer side reaches 960.
        return moment.isPicture() && Math.max(moment.picture_width, moment.picture_height) < CalendarHelper.PHOTO_MIN_SIZE;
    }

    public static String readStream(InputStream is) {
        ByteArrayOutputStream bo = null;
        try {
            bo = new ByteArrayOutputStream();
            // Copies one byte at a time; the text is decoded with the platform default charset,
            // and closing the input stream is left to the caller.
            int i = is.read();
            while (i != -1) {
                bo.write(i);
                i = is.read();
            }
            return bo.toString();
        } catch (Throwable e) {
            // Any failure, including a null stream, yields an empty string instead of an
            // exception.
            return "";
        } finally {
            try {
                if (bo != null) {
                    bo.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String readRaw(int fileId) {
        InputStream inputStream = ResourceUtils.getResource().openRawResource(fileId); //得到资源
        try {
            return readStream(inputStream);
        } finally {
            try {
                // The raw resource stream is closed here because readStream closes only its own
                // buffer.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //中文字符间空格
    public static SpannableString splitCharacters(String s, float scale) {
        if (s == null) return null;
        StringBuilder builder = new StringBuilder();
        // A no-break space is inserted between each pair of characters, so "ab" becomes "a",
        // no-break space, "b".
        for (int i = 0; i < s.length(); i++) {
            builder.append(s.charAt(i));
            if (i != s.length() - 1) {
                builder.append("\u00A0");
            }
        }
        s = builder.toString();
        SpannableString spannableString = new SpannableString(s);
        if (s.length() > 1) {
            // After insertion the spaces sit at odd indices, so each gets a horizontal scale span;
            // e.g. scale 0.5 halves the gap width.
            for (int i = 1; i < s.length(); i = i + 2) {
                spannableString.setSpan(new ScaleXSpan(scale), i, i + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public static String[] getStoriesFromPhotos(List<Photo> photos) {
        List<String> list = new ArrayList<>();
        Set<Object> al = new HashSet<>();
        // Output follows the photo order: an event's caption is added once, at the first photo of
        // that event, and each moment's non-empty content follows it. Null photos and photos
        // without a known moment add nothing.
        for (Photo photo : photos) {
            if (photo == null) continue;
            NMoment moment = NMomentFactory.getInstance().getMomentById(String.valueOf(photo.id));
            if (moment != null) {
                NEvents events = NEventsFactory.getInstance().getEventById(moment.event_id);
                // The set holds event ids already seen, so two photos from one event give
                // [caption, content1, content2] instead of repeating the caption.
                if (events != null && !al.contains(events.id)) {
                    al.add(events.id);
                    if (!TextUtils.isEmpty(events.caption)) {
                        list.add(events.caption);
                    }
                }
                if (!TextUtils.isEmpty(moment.content)) {
                    list.add(moment.content);
                }
            }
        }
        String[] array = list.toArray(new String[]{});
        return array;
    }

    public static int getTextWidth(CharSequence cs, Paint paint) {
        // Searches one pixel at a time for the smallest width at which TextUtils.ellipsize returns
        // the input object itself, meaning the text fits untruncated; the loop count grows with
        // the text's width.
        int width = 1;
        TextPaint textPaint = new TextPaint(paint);
        CharSequence ellipsize = TextUtils.ellipsize(cs, textPaint,
                width, TextUtils.TruncateAt.END);
        while (cs != ellipsize) {
            width++;
            ellipsize = TextUtils.ellipsize(cs, textPaint,
                    width, TextUtils.TruncateAt.END);
        }
        return width;
    }

    public static Rect getCenterCropSize(View view, Bitmap bitmap) {
        int w = view.getWidth();
        int h = view.getHeight();
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int drawW;
        int drawH;
        // The bitmap is scaled to cover the view: if the view is relatively wider, width matches
        // and height overflows. E.g. a 100x100 view and 200x400 bitmap give 100x200. The rect
        // starts at the origin and carries no centering offset.
        if (Float.compare((float) view.getWidth() / (float) view.getHeight(), (float) bw / (float) bh) > 0) {
            drawW = w;
            drawH = (int) (w / (float) bw * bh);
        } else {
            drawH = h;
            drawW = (int) (h / (float) bh * bw);
        }
        return new Rect(0, 0, drawW, drawH);
    }
}

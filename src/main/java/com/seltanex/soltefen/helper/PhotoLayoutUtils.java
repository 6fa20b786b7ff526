/*
 * Helpers for the photo products (calendars and albums): they pick layout codes from photo aspect
 * ratios, compute starting crop positions, build image and shop URLs, and convert matrices and
 * position holders to and from SparseArray. The methods are independent statics with no shared
 * mutable state. Some read app-wide singletons such as ServerConfig, MomentManager, NEventsFactory
 * and PreferenceStore. The layout-code methods also reorder the list they are given, so callers
 * must use that list afterwards. getAspectRatio decides every landscape, portrait or square
 * choice.
 */
package com.seltanex.soltefen.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.SparseArray;
import android.view.View;

import app.imageloader.ImageLoader2;
import app.network.ServerConfig;
import config.BuildFlags;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.model.CalendarInfo;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.repository.server.model.PlaceHolder;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.views.shop.photoalbum.model.PhotoAlbumFormatInfo;
import prefs.PreferenceStore;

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

public abstract class PhotoLayoutUtils {

    /**
     * 屏幕宽度的三分之一
     */
    public static final int oneThirdWidth = (DensityUtils.screenWidthPixels / 3);

    /**
     * Rewrites each entry's photo in place through fixPhotoPicture, which ignores null photos; a
     * null array throws.
     */
    public static void fixCalendarInfoPhotos(CalendarInfo[] photos) {
        for (CalendarInfo info : photos) {
            fixPhotoPicture(info.photo);
        }
    }

    public static SpannableString letterSpacedText(String text, float fSpace) {
        if (null == text) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(text.charAt(i));
            if (i != text.length() - 1) {
                sb.append('\u00A0');
            }
        }

        final SpannableString s = new SpannableString(sb.toString());

        // After the interleaving, the inserted spaces sit exactly at the odd indices, so the loop
        // steps by two from 1.
        if (s.length() > 1) {
            for (int i = 1; i < s.length(); i = i + 2) {
                s.setSpan(new ScaleXSpan(fSpace), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }

    public static void swapItems(List in, int m, int n) {
        Collections.swap(in, m, n);
    }


    /**
     * Values are read in the 3x3 row-major order that Matrix.getValues writes, so matrixToValues
     * output turns back into an equal matrix.
     */
    public static Matrix matrixFromArray(float[] values) {
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }

    /**
     * Scales the bitmap so that it covers the container. Example: container 400x200 (ratio 2) and
     * bitmap 100x100 (ratio 1) take the first branch and give 400x400, which overflows vertically.
     * The container must already have a non-zero laid-out size.
     */
    public static Rect calcFitRect(View container, Bitmap bmp) {
        int containerWidth = container.getWidth();
        int containerHeight = container.getHeight();
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        float ratioCrop = (float) container.getWidth() / container.getHeight();
        int dstWidth;
        int dstHeight;
        if (Float.compare(ratioCrop, (float) bmpWidth / bmpHeight) > 0) {
            dstWidth = containerWidth;
            dstHeight = (int) ((float) containerWidth / bmpWidth * bmpHeight);
        } else {
            dstWidth = (int) ((float) containerHeight / bmpHeight * bmpWidth);
            dstHeight = containerHeight;
        }

        return new Rect(0, 0, dstWidth, dstHeight);
    }

    /**
     * Compares the placeholder shape, scaled by the fixed 1000/1511 factor, with the photo's
     * ratio: a wider slot gives x=0, y=0.5, and otherwise x=0.5, y=0. Zoom always starts at 1.
     */
    public static PosHolder calcCalendarPosHolder(CalendarInfo cal) {
        PlaceHolder ph = cal.placeholder;
        Photo photo = cal.photo;
        float photoRatio = ph.w * 1000f / (ph.h * 1511f);
        float imageRatio = getAspectRatio(photo);
        PosHolder pos = new PosHolder();
        if (photoRatio > imageRatio) {
            pos.x = 0;
            pos.y = 0.5f;
        } else {
            pos.x = 0.5f;
            pos.y = 0;
        }
        pos.zoom = 1;
        return pos;

    }

    public static PosHolder calcAlbumPosHolderForStyle(Photo photo, String style, int skinId, int idx) {
        PhotoAlbumFormatInfo formatInfo = PhotoAlbumFormatInfo.newInstance(style, skinId);
        return calcAlbumPosHolder(photo, formatInfo, idx);
    }

    /**
     * With BuildFlags.enabled, idx must be a valid index into formatInfo.images. Otherwise it
     * wraps, so idx 5 with 3 images uses image 2. The position rule is the same as in
     * calcCalendarPosHolder.
     */
    public static PosHolder calcAlbumPosHolder(Photo photo, PhotoAlbumFormatInfo formatInfo, int idx) {
        final float photoRatio;
        if (BuildFlags.enabled) {
            PhotoAlbumFormatInfo.SizedElement size = formatInfo.images[idx];
            photoRatio = size.w / size.h;
        } else {
            photoRatio = formatInfo.images[idx % formatInfo.images.length].w /
                    formatInfo.images[idx % formatInfo.images.length].h;
        }
        float imageRatio = getAspectRatio(photo);
        PosHolder pos = new PosHolder();
        if (photoRatio > imageRatio) {
            pos.x = 0;
            pos.y = 0.5f;
        } else {
            pos.x = 0.5f;
            pos.y = 0;
        }
        pos.zoom = 1;
        return pos;
    }

    /**
     * The first digit of the code is the photo count, and counts other than 1 to 3 fall back to
     * "301". A ratio above 1 is landscape and below 1 is portrait. Exactly 1 only gets its own
     * code for a single photo; for pairs and triples, squares are treated as portrait.
     */
    public static String getLayoutCodeNoText(List<Photo> photos) {
        String layoutCode = "301";

        final int count = photos.size();
        float[] ratios = new float[3];
        if (count == 1) {
            ratios[0] = getAspectRatio(photos.get(0));
            if (ratios[0] > 1) {
                layoutCode = "101";
            } else if (ratios[0] < 1) {
                layoutCode = "102";
            } else {
                layoutCode = "103";
            }
        } else if (count == 2) {
            ratios[0] = getAspectRatio(photos.get(0));
            ratios[1] = getAspectRatio(photos.get(1));
            if (ratios[0] < 1 && ratios[1] < 1) {
                //两张竖图
                layoutCode = "201";
            } else if (ratios[0] > 1 && ratios[1] > 1) {
                //两张横图
                layoutCode = "202";
            } else {
                //一横一竖，横图排第一
                layoutCode = "203";
                // Example: ratios 0.75 and 1.5 swap so the landscape photo comes first; 1.5 and
                // 0.75 stay as they are.
                if (ratios[0] < 1f) {
                    PhotoLayoutUtils.swapItems(photos, 0, 1);
                }
            }
        } else if (count == 3) {
            ratios[0] = getAspectRatio(photos.get(0));
            ratios[1] = getAspectRatio(photos.get(1));
            ratios[2] = getAspectRatio(photos.get(2));

            // Uses a strict > 1, so square photos count as portrait here.
            int horizontalCount = 0;
            for (int i = 0; i < 3; i++) {
                if (ratios[i] > 1f) {
                    horizontalCount++;
                }
            }

            if (horizontalCount == 0) {
                //三张竖租
                layoutCode = "301";
            } else if (horizontalCount == 3) {
                //三张横租
                layoutCode = "302";
            } else if (horizontalCount == 2) {
                //两横一竖，第一张放竖图
                layoutCode = "303";

                // Moves the one portrait photo to index 0; if index 0 is already portrait, nothing
                // moves. Example: ratios [1.5, 1.2, 0.8] swap indices 0 and 2. The ratios array is
                // not updated after a swap, but only the original order is needed for this
                // decision.
                if (ratios[0] > 1f) {
                    if (!(ratios[1] > 1f)) {
                        PhotoLayoutUtils.swapItems(photos, 0, 1);
                    } else {
                        PhotoLayoutUtils.swapItems(photos, 0, 2);
                    }
                }
            } else {//两竖一横，第一张横
                layoutCode = "304";

                // Same rule in mirror form: the single landscape photo is brought to index 0.
                if (!(ratios[0] > 1f)) {
                    if (ratios[1] > 1f) {
                        PhotoLayoutUtils.swapItems(photos, 0, 1);
                    } else {
                        PhotoLayoutUtils.swapItems(photos, 0, 2);
                    }
                }
            }
        }
        return layoutCode;
    }

    /**
     * Classifies and reorders exactly like getLayoutCodeNoText, then adds a two-digit variant.
     * These cases vary by empty text (null or "") and then by blackFont: single portrait, two
     * landscapes, and three with one landscape. The mixed pair and three portraits vary only by
     * text. The other cases have fixed codes, and counts outside 1 to 3 give "30101".
     */
    public static String getLayoutCode(List<Photo> photos, String text, boolean blackFont) {
        String layoutCode = "30101";

        final int count = photos.size();
        float[] ratios = new float[3];
        if (count == 1) {
            ratios[0] = getAspectRatio(photos.get(0));
            if (ratios[0] > 1) {
                layoutCode = "10101";
            } else if (ratios[0] < 1) {
                if (TextUtils.isEmpty(text)) {
                    layoutCode = "10201";
                } else if (blackFont) {
                    layoutCode = "10202";
                } else {
                    layoutCode = "10203";
                }
            } else {
                layoutCode = "10301";
            }
        } else if (count == 2) {
            ratios[0] = getAspectRatio(photos.get(0));
            ratios[1] = getAspectRatio(photos.get(1));
            if (ratios[0] < 1 && ratios[1] < 1) {
                //两张竖图
                layoutCode = "20101";
            } else if (ratios[0] > 1 && ratios[1] > 1) {
                //两张横图
                if (TextUtils.isEmpty(text)) {
                    layoutCode = "20201";
                } else if (blackFont) {
                    layoutCode = "20202";
                } else {
                    layoutCode = "20203";
                }
            } else {
                //一横一竖，横图排第一
                if (ratios[0] < 1f) {
                    PhotoLayoutUtils.swapItems(photos, 0, 1);
                }
                if (TextUtils.isEmpty(text)) {
                    layoutCode = "20301";
                } else {
                    layoutCode = "20302";
                }
            }
        } else if (count == 3) {
            ratios[0] = getAspectRatio(photos.get(0));
            ratios[1] = getAspectRatio(photos.get(1));
            ratios[2] = getAspectRatio(photos.get(2));

            int horizontalCount = 0;
            for (int i = 0; i < 3; i++) {
                if (ratios[i] > 1f) {
                    horizontalCount++;
                }
            }

            if (horizontalCount == 0) {
                //三张竖租
                if (TextUtils.isEmpty(text)) {
                    layoutCode = "30101";
                } else {
                    layoutCode = "30102";
                }
            } else if (horizontalCount == 3) {
                //三张横租
                layoutCode = "30201";
            } else if (horizontalCount == 2) {
                //两横一竖，第一张放竖图
                if (ratios[0] > 1f) {
                    if (!(ratios[1] > 1f)) {
                        PhotoLayoutUtils.swapItems(photos, 0, 1);
                    } else {
                        PhotoLayoutUtils.swapItems(photos, 0, 2);
                    }
                }
                layoutCode = "30301";
            } else {//两竖一横，第一张横
                if (!(ratios[0] > 1f)) {
                    if (ratios[1] > 1f) {
                        PhotoLayoutUtils.swapItems(photos, 0, 1);
                    } else {
                        PhotoLayoutUtils.swapItems(photos, 0, 2);
                    }
                }
                if (TextUtils.isEmpty(text)) {
                    layoutCode = "30401";
                } else if (blackFont) {
                    layoutCode = "30402";
                } else {
                    layoutCode = "30403";
                }
            }
        }
        return layoutCode;
    }

    /**
     * Builds a raw map with the server token prefixed by "token " and a short max-age cache
     * header.
     */
    public static Map getAuthHeaders() {
        Map headers = new HashMap();
        headers.put("Authorization", "token " + ServerConfig.getAuthToken());
        headers.put("cache-control", "max-age=100");
        return headers;
    }

    /**
     * inJustDecodeBounds makes the decoder fill only outWidth/outHeight without allocating pixels,
     * so this call is cheap even for large files.
     */
    public static int[] getImageSize(String pic) {
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pic, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;

        return size;
    }

    /**
     * A null photo counts as square (1). Example: 4000x3000 gives 1.333. A zero height yields an
     * infinite or NaN float, not an exception.
     */
    public static float getAspectRatio(Photo photo) {
        if (photo == null) return 1f;

        return photo.picture_width * 1f / photo.picture_height;
    }

    public static String getPhotoUrl(Photo photo) {
        if (photo == null) return null;

        return ensureUrlScheme(photo.picture);
    }

    public static String getPhotoUrlWithSize(Photo photo, int size) {
        if (photo == null) return null;

        return getImageUrl(photo.service, photo.picture, size);
    }

    public static String ensureUrlScheme(String url) {
        if (url == null) return null;
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        return "file://" + url;
    }

    public static String getImageUrl(String service, String pic, int size) {
        pic = ensureUrlScheme(pic);
        if (pic != null && pic.startsWith("http://")) {
            return ImageLoader2.buildSizedUrl(service, pic, size);
        } else if (pic != null && pic.startsWith("https://")) {
            return ImageLoader2.buildSizedUrl(service, pic, size);
        } else {
            return pic;
        }
    }

    /**
     * The base starts as the configured shop URL joined with the server name, or "shop" when none
     * is set. The "shop_host" preference then overrides it. A value containing a dot is used as a
     * full host or URL, with the server name removed when hasProtocol is true. A bare word such as
     * "shop" is put into the fixed http subdomain template, followed by the server name.
     */
    public static String getShopBaseUrl(boolean hasProtocol) {
        final String DEFAULT_SHOP_SUBDOMAIN = "shop";
        String uri = ServerConfig.getShopUrl(false);
        String subdomain = TextUtils.isEmpty(uri) ? DEFAULT_SHOP_SUBDOMAIN : StringFormatUtils.joinPath(uri, ServerConfig.getServerName());
        subdomain = PreferenceStore.getInstance().getPreferences().getString("shop_host", subdomain);

        if (subdomain.contains(".")) {
            return hasProtocol ? subdomain.replace(ServerConfig.getServerName(), "") : subdomain;
        } else {
            return "http://" + subdomain + ".app-server.example/" + ServerConfig.getServerName();
        }
    }

    /**
     * Photos are matched to moments by id, and moments to events. Each event's caption is added
     * once, before the first content of that event, and then each moment's own content follows in
     * photo order. Example: photos A and B in one event give [event caption, A content, B
     * content]. Null photos and photos without a moment add nothing.
     */
    public static String[] getPhotoCaptions(List<Photo> photos) {
        List<String> captions = new ArrayList<>();
        Set<Object> addedEvents = new HashSet<>();
        for (Photo p : photos) {
            if (p == null) continue;
            NMoment moment = MomentManager.getInstance().findMomentById(String.valueOf(p.id));
            if (moment != null) {
                NEvents event = NEventsFactory.getInstance().getEventById(moment.event_id);
                if (event != null && !addedEvents.contains(event.id)) {
                    // The event id is recorded even when its caption is empty, so later photos of
                    // that event never retry it.
                    addedEvents.add(event.id);
                    if (!TextUtils.isEmpty(event.caption)) {
                        captions.add(event.caption);
                    }
                }

                if (!TextUtils.isEmpty(moment.content)) {
                    captions.add(moment.content);
                }
            }
        }

        return captions.toArray(new String[0]);
    }

    /**
     * Returns the smallest integer pixel width at which ellipsize hands back the very same source
     * instance (a reference check). Each step re-measures the text, so the cost grows with the
     * text width.
     */
    public static int calcMaxFitLength(CharSequence source, Paint paint) {
        TextPaint wp = new TextPaint(paint);
        int len = 1;
        // 增大宽度直到文本不再被省略
        while (source != TextUtils.ellipsize(source, wp, len, TextUtils.TruncateAt.END)) {
            ++len;
        }
        return len;
    }

    /**
     * Looks at the longer side: 1280x720 is not small, while 800x600 is.
     */
    public static boolean isSmallPicture(NMoment moment) {
        return moment.isPicture() && Math.max(moment.picture_width, moment.picture_height) < 960;
    }

    /**
     * Keys are the array indices; null or empty rows are skipped, so the keys can have gaps.
     */
    public static SparseArray matricesToSparseArray(float[][] matrices) {
        SparseArray sparseArray = new SparseArray();
        if (matrices != null) {
            for (int i = 0; i < matrices.length; i++){
                if (matrices[i] != null && matrices[i].length > 0) {
                    sparseArray.put(i, matrixFromArray(matrices[i]));
                }
            }
        }
        return sparseArray;
    }

    /**
     * Reads only keys 0 to 12. Any missing key leaves a null row, and keys above 12 are dropped.
     */
    public static float[][] sparseArrayToMatrices(SparseArray sparseArray) {
        float[][] result = new float[13][];
        for (int i = 0; i < 13; i++) {
            Matrix matrix = (Matrix) sparseArray.get(i);
            if (matrix != null) {
                result[i] = matrixToValues(matrix);
            }
        }
        return result;
    }

    public static float[] matrixToValues(Matrix matrix) {
        float[] result = new float[9];
        matrix.getValues(result);
        return result;
    }

    /**
     * Null elements are stored as null values, and a null array throws.
     */
    public static SparseArray posHoldersToSparseArray(PosHolder[] posHolders) {
        SparseArray sparseArray = new SparseArray();
        for (int i = 0; i < posHolders.length; i++) {
            sparseArray.put(i, posHolders[i]);
        }
        return sparseArray;
    }


    /**
     * Fills exactly 13 slots by key, with null where a key is absent.
     */
    public static PosHolder[] sparseArrayToPosHolders(SparseArray sparseArray) {
        PosHolder[] result = new PosHolder[13];
        for (int i = 0; i < 13; i++) {
            result[i] = (PosHolder) sparseArray.get(i);
        }
        return result;
    }

    /**
     * The finally block closes the stream even if reading fails; a failure to close is only
     * printed, so the string still returns.
     */
    public static String readRawResource(int resourceId) {
        InputStream inputStream = ResourceUtils.getResources2().openRawResource(resourceId);
        try {
            return readStreamAsString(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads one byte at a time and decodes with the platform default charset. Because toString
     * runs only after the loop, a read failure discards any bytes already read.
     */
    public static String readStreamAsString(InputStream inputStream) {
        String string = "";
        ByteArrayOutputStream os = null;

        try {
            os = new ByteArrayOutputStream();
            int i = inputStream.read();
            while (i != -1) {
                os.write(i);
                i = inputStream.read();
            }
            string = os.toString();
        } catch (Throwable e) {
            // 读取失败时返回空字符串
            string = "";
        } finally {
            try {
                if (null != os) {
                    os.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return string;
    }

    /**
     * Only a picture that is not an http URL and has a non-empty service is turned into a CDN URL.
     * The photo is changed in place.
     */
    public static void fixPhotoPicture(Photo photo){
        if (photo != null && !StringFormatUtils.isHttpUrl(photo.picture) && !TextUtils.isEmpty(photo.service)) {
            photo.picture = ImageLoader2.buildCdnUrl(photo.service, photo.picture);
        }
    }

}

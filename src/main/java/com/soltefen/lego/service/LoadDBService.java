package com.soltefen.lego.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.lego.LegoManager;

import com.seltanex.soltefen.models.event.MediaStoreUpdateEvent;
import com.soltefen.lego.entity.LegoItem;
import com.soltefen.lego.entity.LegoVersion;
import com.soltefen.lego.helper.MotionPairCache;
import com.soltefen.lego.helper.MotionPhotoCheckQueue;
import com.soltefen.lego.util.LegoLog;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.DateUtils2;

/**
 * Copies the device's media store (images and videos) into the lego database on a background
 * thread. Each pass reads every item, and only when the item set or the order type changed since
 * the stored version is a new version written; subscribers then get a
 * {@link MediaStoreUpdateEvent}. Requests that arrive while a pass runs are folded into one more
 * pass with the newest order type.
 */
public final class LoadDBService {

    /** Order type of {@code Global.getMediaOrderByType()}: 1 orders by the date the file was added. */
    public static final int ORDER_BY_DATE_ADDED = 1;

    /** dateType values of {@link LegoItem#valueOf}: 1 taken time first, 3 add time first. */
    private static final int DATE_TYPE_TAKEN = 1;
    private static final int DATE_TYPE_ADDED = 3;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static boolean running;
    /** Order type of the pass still to run, or null when none is waiting. */
    private static Integer pendingOrderType;

    private LoadDBService() {
    }

    /**
     * Starts a pass. Any value other than {@link #ORDER_BY_DATE_ADDED} orders by the date taken.
     */
    public static void start(Context context, long orderType) {
        refreshDB(context, orderType == ORDER_BY_DATE_ADDED ? ORDER_BY_DATE_ADDED : 0);
    }

    public static void refreshDB(Context context, int orderType) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (LoadDBService.class) {
            pendingOrderType = orderType;
            if (running) {
                return;
            }
            running = true;
        }
        executor.execute(() -> runPending(appContext));
    }

    private static void runPending(Context context) {
        while (true) {
            int orderType;
            synchronized (LoadDBService.class) {
                if (pendingOrderType == null) {
                    running = false;
                    return;
                }
                orderType = pendingOrderType;
                pendingOrderType = null;
            }
            try {
                load(context, orderType);
            } catch (Throwable e) {
                // A failed pass keeps the stored version; the next request tries again.
                LegoLog.e("load media db failed: " + e);
            }
        }
    }

    private static void load(Context context, int orderType) {
        if (!DateUtils2.canAccessMedia()) {
            LegoLog.d("no media permission, lego db not loaded");
            return;
        }
        LegoManager manager = LegoManager.getInstance();
        manager.setContext(context);
        LegoVersion latest = manager.getLatestVersion();
        long version = (latest != null ? latest.getVersion() : 0L) + 1;

        List<LegoItem> items = new ArrayList<>();
        int dateType = orderType == ORDER_BY_DATE_ADDED ? DATE_TYPE_ADDED : DATE_TYPE_TAKEN;
        ContentResolver resolver = context.getContentResolver();
        readMedia(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, dateType, version, items);
        readMedia(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, dateType, version, items);
        // LegoManager.saveItems walks the stored rows by MediaId descending, so the items must
        // come in the same order.
        Collections.sort(items, (a, b) -> Long.compare(b.getMediaId(), a.getMediaId()));

        // The pair rebuild gets the full list, videos included; the list written below leaves out
        // the videos of pairs already known.
        MotionPairCache.refreshPairs(context, items);
        long pairVersion = MotionPairCache.filterOutPairedVideos(items);

        String md5 = md5Of(orderType, items);
        if (latest != null && md5 != null && md5.equals(latest.getMd5())) {
            LegoLog.d("media store unchanged, version " + latest.getVersion() + " kept");
            MotionPairCache.clearPairedIds(pairVersion);
            MotionPhotoCheckQueue.replaceQueue(context, items);
            return;
        }

        String versionData = "orderType=" + orderType + ",count=" + items.size();
        manager.saveItems(items, version, versionData, md5);
        MotionPairCache.clearPairedIds(pairVersion);
        LegoLog.d("lego db version " + version + " saved, " + items.size() + " items");
        MotionPhotoCheckQueue.replaceQueue(context, items);
        EventBus.getDefault().post(new MediaStoreUpdateEvent());
    }

    private static void readMedia(ContentResolver resolver, Uri uri, boolean video, int dateType, long version, List<LegoItem> out) {
        Calendar calendar = Calendar.getInstance();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, null, MediaStore.MediaColumns._ID + " DESC");
            if (cursor == null) {
                return;
            }
            int id = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            int bucketId = cursor.getColumnIndex("bucket_id");
            int bucketName = cursor.getColumnIndex("bucket_display_name");
            int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int displayName = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            int mimeType = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
            int size = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
            int width = cursor.getColumnIndex("width");
            int height = cursor.getColumnIndex("height");
            int orientation = cursor.getColumnIndex("orientation");
            int duration = cursor.getColumnIndex("duration");
            int latitude = cursor.getColumnIndex("latitude");
            int longitude = cursor.getColumnIndex("longitude");
            int added = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED);
            int modified = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
            int taken = cursor.getColumnIndex("datetaken");
            while (cursor.moveToNext()) {
                String mime = getString(cursor, mimeType);
                // Rows without a MIME type get the generic type of their collection.
                if (mime == null) {
                    mime = video ? "video/*" : "image/*";
                }
                out.add(LegoItem.valueOf(dateType, calendar, 0,
                        getLong(cursor, id),
                        getLong(cursor, bucketId),
                        getString(cursor, bucketName),
                        getString(cursor, data),
                        getString(cursor, displayName),
                        mime,
                        getLong(cursor, size),
                        (int) getLong(cursor, width),
                        (int) getLong(cursor, height),
                        video ? 0 : (int) getLong(cursor, orientation),
                        video ? (int) getLong(cursor, duration) : 0,
                        getFloat(cursor, latitude),
                        getFloat(cursor, longitude),
                        getLong(cursor, added),
                        getLong(cursor, modified),
                        getLong(cursor, taken),
                        version));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Digest of the order type and of each item's id, path, type, size, modify time, media time and
     * motion-photo flag, in list order.
     */
    private static String md5Of(int orderType, List<LegoItem> items) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(("order:" + orderType).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (LegoItem item : items) {
                sb.setLength(0);
                sb.append('|').append(item.getMediaId())
                        .append(',').append(item.getMediaData())
                        .append(',').append(item.getMediaMimeType())
                        .append(',').append(item.getMediaSize())
                        .append(',').append(item.getMediaModifyTime())
                        .append(',').append(item.getMediaTime())
                        .append(',').append(item.getMediaIsMotionPhoto());
                digest.update(sb.toString().getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static long getLong(Cursor cursor, int index) {
        return index < 0 || cursor.isNull(index) ? 0L : cursor.getLong(index);
    }

    private static float getFloat(Cursor cursor, int index) {
        return index < 0 || cursor.isNull(index) ? 0f : cursor.getFloat(index);
    }

    private static String getString(Cursor cursor, int index) {
        return index < 0 ? null : cursor.getString(index);
    }
}

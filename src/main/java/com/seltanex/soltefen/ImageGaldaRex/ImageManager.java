package com.seltanex.soltefen.ImageGaldaRex;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;

import com.seltanex.soltefen.ImageGaldaRex.Model.IImage;
import com.seltanex.soltefen.ImageGaldaRex.Model.IImageList;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

/**
 * Reads the device's pictures and videos from the MediaStore for the old local gallery
 * ({@code PhotoLocalGridActivity}): the query parameters, the lists ({@link IImageList}) of
 * {@link IImage}s they give, and the folders that hold media.
 */
public class ImageManager {

    /** Which storage to read. */
    public enum DataLocation {NONE, INTERNAL, EXTERNAL, ALL}

    public static final int INCLUDE_IMAGES = 1;
    public static final int INCLUDE_DRM_IMAGES = 2;
    public static final int INCLUDE_VIDEOS = 4;

    public static final int SORT_ASCENDING = 1;
    public static final int SORT_DESCENDING = 2;

    /** Pictures with a shorter side (in pixels) are left out when small pictures are filtered. */
    public static final int SMALL_PICTURE_SIDE = 200;
    /** Thumbnail size asked of the MediaStore. */
    public static final int THUMB_SIZE = 320;

    /** What one list holds: location, INCLUDE_* bits, SORT_* order and an optional bucket. */
    public static class ImageListParam {
        public DataLocation mLocation;
        public int mInclusion;
        public int mSort;
        public String mBucketId;
        /** An empty list is made without any query. */
        public boolean mIsEmptyImageList;
    }

    /** One folder holding media: display name, directory path, item count and its newest item. */
    public static class FolderInfo {
        public String folder;
        public String path;
        public int count;
        public IImage image;
    }

    public static ImageListParam getEmptyImageListParam() {
        ImageListParam param = new ImageListParam();
        param.mLocation = DataLocation.NONE;
        param.mSort = SORT_DESCENDING;
        param.mIsEmptyImageList = true;
        return param;
    }

    public static ImageListParam getImageListParam(DataLocation location, int inclusion, int sort, String bucketId) {
        ImageListParam param = new ImageListParam();
        param.mLocation = location;
        param.mInclusion = inclusion;
        param.mSort = sort;
        param.mBucketId = bucketId;
        return param;
    }

    /**
     * Queries the list the param describes. filterSmallPictures leaves out pictures whose shorter
     * side is below {@link #SMALL_PICTURE_SIDE}; folderPath (a directory) limits it to the files
     * directly inside that directory.
     */
    public static IImageList makeImageList(ContentResolver cr, ImageListParam param,
                                           boolean filterSmallPictures, String folderPath) {
        if (param == null || param.mIsEmptyImageList || cr == null
                || param.mLocation == DataLocation.NONE) {
            return new EmptyImageList();
        }
        MediaImageList list = new MediaImageList(cr);
        boolean descending = param.mSort != SORT_ASCENDING;
        if ((param.mInclusion & (INCLUDE_IMAGES | INCLUDE_DRM_IMAGES)) != 0) {
            for (Uri base : baseUris(param.mLocation, false)) {
                list.query(base, false, param.mBucketId, folderPath, filterSmallPictures, descending);
            }
        }
        if ((param.mInclusion & INCLUDE_VIDEOS) != 0) {
            for (Uri base : baseUris(param.mLocation, true)) {
                list.query(base, true, param.mBucketId, folderPath, false, descending);
            }
        }
        list.sort(descending);
        return list;
    }

    public static boolean isVideo(IImage image) {
        return image != null && (image.isVideo()
                || (image.getMimeType() != null && image.getMimeType().startsWith("video/")));
    }

    public static boolean isImage(IImage image) {
        return image != null && !isVideo(image);
    }

    /** The folders holding pictures or videos, the "all folders" entry (path null) first. */
    public static List<FolderInfo> getMediaFolderInfo(ContentResolver cr) {
        IImageList all = makeImageList(cr, getImageListParam(DataLocation.EXTERNAL,
                INCLUDE_IMAGES | INCLUDE_VIDEOS, SORT_DESCENDING, null), false, null);
        LinkedHashMap<String, FolderInfo> folders = new LinkedHashMap<>();
        for (int i = 0; i < all.getCount(); i++) {
            IImage image = all.getImageAt(i);
            String path = image.getDataPath();
            if (TextUtils.isEmpty(path)) continue;
            File dir = new File(path).getParentFile();
            if (dir == null) continue;
            String dirPath = dir.getAbsolutePath();
            FolderInfo info = folders.get(dirPath);
            if (info == null) {
                info = new FolderInfo();
                info.folder = dir.getName();
                info.path = dirPath;
                // The list is newest first, so the first item seen is the folder's cover.
                info.image = image;
                folders.put(dirPath, info);
            }
            info.count++;
        }
        List<FolderInfo> result = new ArrayList<>();
        if (all.getCount() > 0) {
            FolderInfo everything = new FolderInfo();
            everything.folder = Global.getString(R.string.all_folders);
            everything.path = null;
            everything.count = all.getCount();
            everything.image = all.getImageAt(0);
            result.add(everything);
        }
        result.addAll(folders.values());
        return result;
    }

    private static Uri[] baseUris(DataLocation location, boolean video) {
        Uri external = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri internal = video ? MediaStore.Video.Media.INTERNAL_CONTENT_URI
                : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        switch (location) {
            case INTERNAL:
                return new Uri[]{internal};
            case ALL:
                return new Uri[]{internal, external};
            case EXTERNAL:
                return new Uri[]{external};
            default:
                return new Uri[0];
        }
    }

    /** Sample size so that the decoded picture keeps minSideLength and at most maxNumOfPixels. */
    public static int computeSampleSize(int width, int height, int minSideLength, int maxNumOfPixels) {
        int sample = 1;
        if (width <= 0 || height <= 0) return sample;
        // Halve while the picture has too many pixels, or while half of it still keeps the side.
        while ((maxNumOfPixels > 0 && (long) (width / sample) * (height / sample) > maxNumOfPixels)
                || (minSideLength > 0 && Math.min(width, height) / (sample * 2) >= minSideLength)) {
            sample *= 2;
        }
        return sample;
    }

    /** A list with nothing in it. */
    public static class EmptyImageList implements IImageList {
        @Override public void close() { }
        @Override public HashMap<String, String> getBucketIds() { return new HashMap<>(); }
        @Override public Vector<Long> getBaseIds() { return new Vector<>(); }
        @Override public int getCount() { return 0; }
        @Override public int getImageIndex(IImage image) { return -1; }
        @Override public IImage getImageAt(int index) { return null; }
        @Override public IImage getImageForId(long id) { return null; }
        @Override public IImage getImageForUri(Uri uri) { return null; }
        @Override public boolean removeImage(IImage image) { return false; }
        @Override public boolean removeImageAt(int index) { return false; }
        @Override public boolean isEmpty() { return true; }
    }

    /** MediaStore rows read into memory, sorted by date taken. */
    static class MediaImageList implements IImageList {
        private final ContentResolver mCr;
        private final ArrayList<MediaImage> mImages = new ArrayList<>();
        private final HashMap<String, String> mBuckets = new HashMap<>();

        MediaImageList(ContentResolver cr) {
            mCr = cr;
        }

        void query(Uri base, boolean video, String bucketId, String folderPath,
                   boolean filterSmall, boolean descending) {
            String[] projection = video
                    ? new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.TITLE, MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME}
                    : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.ORIENTATION,
                    MediaStore.Images.Media.TITLE, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            StringBuilder selection = new StringBuilder();
            List<String> args = new ArrayList<>();
            if (bucketId != null) {
                selection.append("bucket_id").append("=?");
                args.add(bucketId);
            }
            if (folderPath != null) {
                if (selection.length() > 0) selection.append(" AND ");
                selection.append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
                args.add(folderPath + "/%");
            }
            String order = "datetaken" + (descending ? " DESC" : " ASC");
            try (Cursor cursor = mCr.query(base, projection,
                    selection.length() == 0 ? null : selection.toString(),
                    args.isEmpty() ? null : args.toArray(new String[0]), order)) {
                if (cursor == null) return;
                while (cursor.moveToNext()) {
                    String data = cursor.getString(1);
                    if (TextUtils.isEmpty(data)) continue;
                    // LIKE also matches subdirectories; only files directly in the folder count.
                    if (folderPath != null) {
                        File parent = new File(data).getParentFile();
                        if (parent == null || !folderPath.equals(parent.getAbsolutePath())) continue;
                    }
                    int width = cursor.getInt(5);
                    int height = cursor.getInt(6);
                    if (filterSmall && width > 0 && height > 0
                            && Math.min(width, height) < SMALL_PICTURE_SIDE) continue;
                    long dateTaken = cursor.getLong(2);
                    if (dateTaken <= 0) dateTaken = cursor.getLong(3) * 1000L;
                    MediaImage image = new MediaImage(this, base, cursor.getLong(0), data,
                            dateTaken, cursor.getString(4), width, height, video,
                            video ? 0 : cursor.getInt(7), video ? cursor.getLong(7) : 0,
                            cursor.getString(8));
                    mImages.add(image);
                    String bucket = cursor.getString(9);
                    if (bucket != null) mBuckets.put(bucket, cursor.getString(10));
                }
            } catch (RuntimeException e) {
                // A provider that refuses the query (no permission, storage gone) gives no rows.
                e.printStackTrace();
            }
        }

        void sort(final boolean descending) {
            java.util.Collections.sort(mImages, (a, b) -> descending
                    ? Long.compare(b.mDateTaken, a.mDateTaken)
                    : Long.compare(a.mDateTaken, b.mDateTaken));
        }

        ContentResolver getContentResolver() {
            return mCr;
        }

        @Override public void close() { mImages.clear(); }
        @Override public HashMap<String, String> getBucketIds() { return new HashMap<>(mBuckets); }

        @Override
        public Vector<Long> getBaseIds() {
            Vector<Long> ids = new Vector<>();
            for (MediaImage image : mImages) ids.add(image.mId);
            return ids;
        }

        @Override public int getCount() { return mImages.size(); }
        @Override public int getImageIndex(IImage image) { return mImages.indexOf(image); }

        @Override
        public IImage getImageAt(int index) {
            return index >= 0 && index < mImages.size() ? mImages.get(index) : null;
        }

        @Override
        public IImage getImageForId(long id) {
            for (MediaImage image : mImages) if (image.mId == id) return image;
            return null;
        }

        @Override
        public IImage getImageForUri(Uri uri) {
            for (MediaImage image : mImages) if (image.fullSizeImageUri().equals(uri)) return image;
            return null;
        }

        @Override public boolean removeImage(IImage image) { return mImages.remove(image); }

        @Override
        public boolean removeImageAt(int index) {
            if (index < 0 || index >= mImages.size()) return false;
            mImages.remove(index);
            return true;
        }

        @Override public boolean isEmpty() { return mImages.isEmpty(); }
    }

    /** One MediaStore picture or video; equal when kind and id are equal. */
    static class MediaImage implements IImage {
        private final MediaImageList mContainer;
        private final Uri mBase;
        final long mId;
        private final String mData;
        final long mDateTaken;
        private final String mMimeType;
        private final int mWidth;
        private final int mHeight;
        private final boolean mVideo;
        private int mRotation;
        private final long mDuration;
        private final String mTitle;

        MediaImage(MediaImageList container, Uri base, long id, String data, long dateTaken,
                   String mimeType, int width, int height, boolean video, int rotation,
                   long duration, String title) {
            mContainer = container;
            mBase = base;
            mId = id;
            mData = data;
            mDateTaken = dateTaken;
            mMimeType = mimeType;
            mWidth = width;
            mHeight = height;
            mVideo = video;
            mRotation = rotation;
            mDuration = duration;
            mTitle = title;
        }

        @Override
        public Bitmap thumbBitmap(boolean isReadOriginalFile) {
            if (isReadOriginalFile && !mVideo) {
                return fullSizeBitmap(THUMB_SIZE, THUMB_SIZE * THUMB_SIZE * 4);
            }
            ContentResolver cr = mContainer.getContentResolver();
            try {
                if (Build.VERSION.SDK_INT >= 29) {
                    return cr.loadThumbnail(fullSizeImageUri(), new Size(THUMB_SIZE, THUMB_SIZE), null);
                }
                Bitmap thumb = mVideo
                        ? MediaStore.Video.Thumbnails.getThumbnail(cr, mId, MediaStore.Video.Thumbnails.MINI_KIND, null)
                        : MediaStore.Images.Thumbnails.getThumbnail(cr, mId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                return mVideo ? thumb : rotate(thumb, mRotation);
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }

        @Override
        public Bitmap miniThumbBitmap() {
            return thumbBitmap(false);
        }

        @Override public String getDataPath() { return mData; }

        @Override
        public boolean isReadonly() {
            return mData == null || !new File(mData).canWrite();
        }

        @Override public int getWidth() { return mWidth; }
        @Override public int getHeight() { return mHeight; }

        @Override
        public Bitmap fullSizeBitmap(int minSideLength, int maxNumOfPixels) {
            return fullSizeBitmap(minSideLength, maxNumOfPixels, false, false);
        }

        @Override
        public Bitmap fullSizeBitmap(int minSideLength, int maxNumOfPixels, boolean useNative, boolean isSquare) {
            if (mVideo) return thumbBitmap(false);
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                try (InputStream in = fullSizeImageData()) {
                    if (in == null) return null;
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = computeSampleSize(bounds.outWidth, bounds.outHeight,
                        minSideLength, maxNumOfPixels);
                Bitmap bitmap;
                try (InputStream in = fullSizeImageData()) {
                    if (in == null) return null;
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                if (bitmap == null) return null;
                if (isSquare) {
                    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                            (bitmap.getHeight() - side) / 2, side, side);
                    if (square != bitmap) bitmap.recycle();
                    bitmap = square;
                }
                return rotate(bitmap, mRotation);
            } catch (IOException | RuntimeException | OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        public InputStream fullSizeImageData() {
            try {
                return mContainer.getContentResolver().openInputStream(fullSizeImageUri());
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }

        @Override public String getTitle() { return mTitle; }
        @Override public long getDateTaken() { return mDateTaken; }
        @Override public long getAndroidId() { return mId; }
        @Override public String getMimeType() { return mMimeType; }
        @Override public Uri fullSizeImageUri() { return ContentUris.withAppendedId(mBase, mId); }
        @Override public boolean isVideo() { return mVideo; }
        @Override public int getDegreesRotated() { return mRotation; }
        @Override public boolean isDrm() { return false; }

        /** Stores the new orientation in the MediaStore (pictures only). */
        @Override
        public boolean rotateImageBy(int degrees) {
            if (mVideo) return false;
            int rotation = ((mRotation + degrees) % 360 + 360) % 360;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.ORIENTATION, rotation);
            try {
                if (mContainer.getContentResolver().update(fullSizeImageUri(), values, null, null) > 0) {
                    mRotation = rotation;
                    return true;
                }
            } catch (RuntimeException e) {
                // Without write access to the item the orientation stays as it was.
            }
            return false;
        }

        @Override public IImageList getContainer() { return mContainer; }
        @Override public long getDuratation() { return mDuration; }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MediaImage)) return false;
            MediaImage other = (MediaImage) o;
            return mId == other.mId && mVideo == other.mVideo;
        }

        @Override
        public int hashCode() {
            return (int) (mId ^ (mId >>> 32)) * 31 + (mVideo ? 1 : 0);
        }

        private static Bitmap rotate(Bitmap bitmap, int degrees) {
            if (bitmap == null || degrees % 360 == 0) return bitmap;
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) bitmap.recycle();
            return rotated;
        }
    }
}

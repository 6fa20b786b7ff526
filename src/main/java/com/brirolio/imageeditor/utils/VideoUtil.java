/*
 * Reads media properties and builds transition objects. Duration and rotation come from
 * MediaMetadataRetriever through one helper that releases the retriever on every path. Image size
 * and EXIF rotation come from a decode that reads only the bounds, done through a content provider
 * or from a file path. Transition picks share a static queue of recent indices, so each new pick
 * avoids every queued index, and the chosen class is then built by reflection.
 */
package com.brirolio.imageeditor.utils;

import android.content.ContentProviderClient;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.brirolio.imageeditor.model.Info;
import com.brirolio.imageeditor.transitions.AbstractTransition;
import com.brirolio.imageeditor.transitions.AngularTransition;
import com.brirolio.imageeditor.transitions.CrossZoomTransition;
import com.brirolio.imageeditor.transitions.CubeTransition;
import com.brirolio.imageeditor.transitions.DreamyZoomTransition;
import com.brirolio.imageeditor.transitions.GridFlipTransition;
import com.brirolio.imageeditor.transitions.InvertedPageCurlTransition;
import com.brirolio.imageeditor.transitions.MosaicTransition;
import com.brirolio.imageeditor.transitions.PerlinTransition;
import com.brirolio.imageeditor.transitions.PolkaDotsCurtainTransition;
import com.brirolio.imageeditor.transitions.RadialTransition;
import com.brirolio.imageeditor.transitions.SquaresWireTransition;
import com.brirolio.imageeditor.transitions.SwapTransition;
import com.brirolio.imageeditor.transitions.WindowSliceTransition;
import com.brirolio.imageeditor.transitions.ZoomInCirclesTransition;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

/**
 * Video utility
 *
 */
public class VideoUtil {
    /**
     * Indices of recent picks with the oldest at the head, shared by every caller; it holds at
     * most transitions.length entries.
     */
    private static Queue<Integer> randomCache = new LinkedList<Integer>();

    /**
     * Candidate transition types addressed by index; a class that newInstance cannot build is
     * replaced by GridFlipTransition in getTransitionById.
     */
    private static Class[] transitions = new Class[] {
            GridFlipTransition.class,
            SwapTransition.class,
            WindowSliceTransition.class,
            InvertedPageCurlTransition.class,
            CubeTransition.class,
            CrossZoomTransition.class,
            ZoomInCirclesTransition.class,
            MosaicTransition.class,
            PerlinTransition.class,
            SquaresWireTransition.class,
            PolkaDotsCurtainTransition.class,
            DreamyZoomTransition.class,
            AngularTransition.class,
            RadialTransition.class,
    };

    /**
     * Get rotation of video.
     * @param file video file to get rotation.
     * @return rotation of video.
     */
    public static int getVideoRotation(File file) {
        // The metadata string is parsed as an int; if the retriever has no value for the key, the
        // parse throws instead of giving a default.
        return Integer.valueOf(extractMetadata(file, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
    }

    /**
     * Get video duration in milli seconds.
     * @param file video file to get duration.
     * @return video duration in milli seconds.
     */
    public static long getVideoDuration(File file) {
        // Same path as rotation, parsed as a long in milliseconds; a missing duration throws.
        return Long.valueOf(extractMetadata(file, MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    /**
     * One metadata value of the video file; the retriever is released whether reading succeeds
     * or throws.
     */
    private static String extractMetadata(File file, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            return retriever.extractMetadata(key);
        } finally {
            // Release failures are only logged, so they never replace the value or exception
            // leaving the try block.
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null only for a null or empty string. Any other input returns an Info, because every
     * exception is caught and logged; width, height and degree stay 0 for whatever could not be
     * read.
     */
    public static Info getImageSize(Context mContext, String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        int width = 0;
        int height = 0;
        int degree = 0;
        ParcelFileDescriptor mInputPFD = null;
        ContentProviderClient client = null;
        try {
            BitmapFactory.Options localOptions = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            localOptions.inJustDecodeBounds = true;
            // Strings with the content scheme are opened read-only through the provider; anything
            // else is treated as a file path.
            if (str.startsWith("content://")) {
                Uri uri = Uri.parse(str);
                client = mContext.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    mInputPFD = client.openFile(uri, "r");
                    if (mInputPFD != null) {
                        BitmapFactory.decodeFileDescriptor(mInputPFD.getFileDescriptor(), null, localOptions);
                        width = localOptions.outWidth;
                        height = localOptions.outHeight;
                        // EXIF is read from the same descriptor the decode used. Only the three
                        // plain rotations set degree; normal, missing and mirrored orientations
                        // leave it at 0.
                        int orientation = new ExifInterface(mInputPFD.getFileDescriptor())
                                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                            degree = 90;
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                            degree = 180;
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            degree = 270;
                        }
                    }
                }
            } else {
                BitmapFactory.decodeFile(str, localOptions);
                width = localOptions.outWidth;
                height = localOptions.outHeight;
                int orientation = new ExifInterface(str).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    degree = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    degree = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    degree = 270;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The descriptor is closed before the client is released, and each only if it was
            // obtained.
            if (mInputPFD != null) {
                try {
                    mInputPFD.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (client != null) {
                client.release();
            }
        }
        return new Info(null, str, width, height, degree);
    }

    /**
     * Drops the oldest index once the queue is full, then draws until it finds an unqueued index.
     * With 14 types, the 15th call removes the first pick and that index is the only one free, so
     * from then on picks repeat the first 14 in the same order.
     */
    public static AbstractTransition getRandomTransition(boolean gif) {
        if (randomCache.size() >= transitions.length) {
            randomCache.poll();
        }

        int next;
        do {
            // After the poll the queue holds at most 13 of the 14 indices, so an index is always
            // free and the loop ends.
            next = new Random().nextInt(transitions.length);
        } while (randomCache.contains(next));

        randomCache.offer(next);

        return getTransitionById(next);
    }

    private static AbstractTransition getTransitionById(int id) {
        AbstractTransition transition = null;
        try {
            // Any failure to instantiate, including a class that is not an AbstractTransition,
            // yields a GridFlipTransition.
            transition = (AbstractTransition) transitions[id].newInstance();
        } catch (Throwable e) {
            transition = new GridFlipTransition();
        }
        return transition;
    }
}

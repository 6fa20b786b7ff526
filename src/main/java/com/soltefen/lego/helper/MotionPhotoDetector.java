/*
 * Decides whether an image file is a motion photo and locates its embedded video with an ordered
 * list of format detectors. detectMotionPhoto answers TRUE, FALSE or null for undecided, and
 * accepts a detector's positive only when findEmbeddedVideo, which opens its own descriptor, also
 * finds a video. findEmbeddedVideo returns the first in-bounds byte range and records its format
 * with MotionPhotoFormats; both methods end with a paired-video lookup. supportsMotionPhoto checks
 * platform level separately.
 */
package com.soltefen.lego.helper;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.ext.SdkExtensions;
import android.text.TextUtils;

import app.media3.MotionPhotoFormats;
import app.motion.IsoBmffMpvdDetector;
import app.motion.JpegEmbeddedMp4Detector;
import app.motion.LiveTailV2Detector;
import app.motion.LiveTailV6Detector;
import app.motion.MotionPhotoXmpReader;
import app.motion.MotionVideoDetector;
import app.motion.SefMpv2Detector;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 实况图片检测与内嵌视频定位，按顺序委托给各格式检测器，最后由 LivePhotoUtils 兜底。
 */
public abstract class MotionPhotoDetector {
    // 按顺序尝试的检测器
    public static final CopyOnWriteArrayList<MotionVideoDetector> detectors;

    static {
        // Order sets priority: the first detector that yields a confirmed positive or a valid
        // range wins.
        detectors = new CopyOnWriteArrayList<>();
        detectors.add(new LiveTailV6Detector());
        detectors.add(new LiveTailV2Detector());
        detectors.add(new SefMpv2Detector());
        detectors.add(new MotionPhotoXmpReader());
        detectors.add(new IsoBmffMpvdDetector());
        detectors.add(new JpegEmbeddedMp4Detector());
    }

    public static Boolean detectMotionPhoto(ContentResolver resolver, Uri uri, String mimeType, Integer baselineState) {
        // Missing or non-image MIME types are a definite negative, decided before any file access.
        if (TextUtils.isEmpty(mimeType) || !mimeType.startsWith("image/")) {
            return Boolean.FALSE;
        }
        // A known baseline skips detection: 2 gives TRUE, 1 or 3 give FALSE, and any other value
        // runs the detectors.
        if (baselineState != null) {
            if (baselineState == 2) {
                return Boolean.TRUE;
            }
            if (baselineState == 1 || baselineState == 3) {
                return Boolean.FALSE;
            }
        }
        MotionVideoDetector[] snapshot = detectors.toArray(new MotionVideoDetector[0]);
        ParcelFileDescriptor pfd = null;
        boolean sourceUnavailable = false;
        try {
            for (MotionVideoDetector detector : snapshot) {
                try {
                    // 按 MIME 跳过无关格式
                    if (!detector.supportsMimeType(mimeType)) {
                        continue;
                    }
                    // The descriptor is opened once, at the first detector supporting the MIME
                    // type, and shared by the rest; if none supports it the file is never opened,
                    // and if opening throws, pfd stays null and the next supporting detector tries
                    // again.
                    if (pfd == null) {
                        if (resolver == null || uri == null) {
                            return null;
                        }
                        pfd = resolver.openFileDescriptor(uri, "r");
                        if (pfd == null) {
                            return null;
                        }
                        try {
                            // A negative XMP verdict ends with FALSE and skips the paired-video
                            // lookup; an error while reading is ignored.
                            if (MotionPhotoXmpReader.isNotMotionPhoto(pfd)) {
                                return Boolean.FALSE;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // 专项检测失败不能下调为普通图：平台兜底后才能得出负结论
                    Boolean result = detector.isMotionPhoto(pfd);
                    // 检测器判定为实况时，还需能定位到内嵌视频才确认
                    if (Boolean.TRUE.equals(result) && findEmbeddedVideo(resolver, uri, mimeType) != null) {
                        return Boolean.TRUE;
                    }
                    // A null answer or an exception from any detector turns the final negative
                    // into null.
                    sourceUnavailable |= result == null;
                } catch (Exception e) {
                    sourceUnavailable = true;
                }
            }
            // 最后由 LivePhotoUtils 兜底
            if (LivePhotoUtils.findPairedVideo(resolver, uri) != null) {
                return Boolean.TRUE;
            }
            return sourceUnavailable ? null : Boolean.FALSE;
        } finally {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static EmbeddedVideo findEmbeddedVideo(ContentResolver contentResolver, Uri uri, String mimeType) {
        // Without a resolver or uri nothing can be looked up, not even a paired video.
        if (contentResolver == null || uri == null) {
            return null;
        }
        MotionVideoDetector[] snapshot = detectors.toArray(new MotionVideoDetector[0]);
        // try-with-resources closes the descriptor on every return path; an exception while
        // opening falls through to the paired-video lookup.
        try (ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r")) {
            if (descriptor == null) {
                return LivePhotoUtils.findPairedVideo(contentResolver, uri);
            }
            try {
                // An XMP negative returns null at once, without the paired-video lookup.
                if (MotionPhotoXmpReader.isNotMotionPhoto(descriptor)) {
                    return null;
                }
            } catch (Exception ignored) {
            }
            for (MotionVideoDetector detector : snapshot) {
                try {
                    if (!detector.supportsMimeType(mimeType)) {
                        continue;
                    }
                    EmbeddedVideo range = detector.findVideoRange(descriptor);
                    if (range == null) {
                        continue;
                    }
                    // 只接受落在文件范围内的区段
                    long statSize = descriptor.getStatSize();
                    // Accepts the range when the size is unknown (negative) or it fits; comparing
                    // length with statSize minus offset avoids overflow. With size 1000 and offset
                    // 800, length 200 passes and 201 is rejected, moving on to the next detector.
                    if (statSize < 0 || range.getOffset() <= statSize && range.getLength() <= statSize - range.getOffset()) {
                        if (range.getMimeType() == null) {
                            // The detector's format name fills in when the range carries no MIME
                            // type.
                            range = range.withMimeType(detector.getFormatName());
                        }
                        try {
                            MotionPhotoFormats.learnFormat(contentResolver, uri, range.getMimeType());
                        } catch (Exception ignored) {}
                        return range;
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        return LivePhotoUtils.findPairedVideo(contentResolver, uri);
    }

    public static boolean supportsMotionPhoto() {
        // API 37 and later qualify outright; from 31 to 36 the extension version for 31 decides,
        // and the SDK check short-circuits so SdkExtensions is never queried below 31.
        if (Build.VERSION.SDK_INT >= 37) {
            return true;
        }
        // API 31 起需扩展版本不低于 21
        return Build.VERSION.SDK_INT >= 31 && SdkExtensions.getExtensionVersion(31) >= 21;
    }

    public static final class EmbeddedVideo {
        public final Uri uri;
        public final long offset;
        public final long length;
        /**
         * The only mutable field; the two-argument constructor leaves uri null.
         */
        public String mimeType;

        public EmbeddedVideo(long offset, long length) {
            this(null, offset, length);
        }

        public EmbeddedVideo(Uri uri, long offset, long length) {
            this.uri = uri;
            // Rejects negative offsets, zero or negative lengths and ranges whose end would
            // overflow long, e.g. offset 10 with length Long.MAX_VALUE.
            if (offset < 0 || length <= 0 || offset > Long.MAX_VALUE - length) {
                throw new IllegalArgumentException("Invalid embedded video range");
            }
            this.offset = offset;
            this.length = length;
        }

        public Uri getUri() {
            return uri;
        }

        public long getOffset() {
            return offset;
        }

        public long getLength() {
            return length;
        }

        public String getMimeType() {
            return mimeType;
        }

        /**
         * 补齐检测器未携带的格式信息。
         */
        public EmbeddedVideo withMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }
    }
}

/*
 * Turns a photo into a motion photo by downloading its video, embedding it with a format strategy
 * chosen for the device, checking the result and replacing the photo in place. restoreLivePhoto
 * drives the steps. pickStrategy resolves a format from a learned tag, then a probe of camera
 * photos, then the device maker. copyWithProgress downloads the video, and restoreAndVerify writes
 * a temp output and reads it back. Shared static state maps restored photo paths to separate cover
 * files in companionFiles. lastCameraProbeTime throttles repeated probing.
 */
package app.livephoto;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DensityUtils;
import com.soltefen.lego.helper.MotionPhotoDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import app.media3.MotionPhotoFormats;

import network.HttpClientProvider;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.xml.sax.SAXException;

import app.livephoto2.IsoBmffMpvdFormat;
import app.livephoto2.LivePhotoFormat;
import app.livephoto2.OplusV2Format;
import app.livephoto2.SamsungFormat;
import app.livephoto2.SefInlineFormat;
import app.livephoto2.StandardFormat;
import app.livephoto2.VivoXmpFormat;
import app.livephoto2.VivoPairedFormat;
import app.livephoto2.XiaomiGainMapCodec;
import app.livephoto2.HuaweiLivePhotoFormat;
import app.livephoto2.HarmonyNextWriter;

/**
 * Holds only static members, so all callers share the same registry, cover map and probe
 * timestamp.
 */
public abstract class LivePhotoRestorer {

    // Restored photo path -> companion video kept beside it
    public static final ConcurrentHashMap<String, File> companionFiles = new ConcurrentHashMap<>();
    /**
     * Fallback used when a learned tag matches no listed strategy or when the device maker is not
     * recognised.
     */
    public static final LivePhotoFormat defaultStrategy = new StandardFormat();
    /**
     * Order matters: pickStrategy returns the first entry whose supportsTag accepts the tag, so
     * earlier entries win when several accept the same tag.
     */
    public static final CopyOnWriteArrayList<LivePhotoFormat> strategies =
            new CopyOnWriteArrayList<>();
    /**
     * -1 means no probe has finished yet. Otherwise it holds the elapsedRealtime of the last probe
     * that learned nothing.
     */
    public static long lastCameraProbeTime = -1;

    static {
        strategies.add(new HarmonyNextWriter());
        strategies.add(new HuaweiLivePhotoFormat());
        strategies.add(new OplusV2Format());
        strategies.add(new XiaomiGainMapCodec());
        strategies.add(new SamsungFormat());
        strategies.add(new VivoPairedFormat());
        strategies.add(new IsoBmffMpvdFormat());
        strategies.add(new SefInlineFormat());
    }

    /**
     * onStage receives pipe-separated key=value diagnostics when a restore fails, and onProgress
     * receives percentages between 70 and 98.
     */
    public interface RestoreListener {
        void onStage(String stage);

        void onProgress(int percent);
    }

    public static void forgetCompanion(File file) { companionFiles.remove(file.getAbsolutePath()); }

    public static File getCompanion(File file) { return companionFiles.get(file.getAbsolutePath()); }

    /**
     * A true isSystemDisplayRom short-circuits to a fresh HarmonyNextWriter. A learned tag that no
     * strategy accepts throws IllegalStateException, which restoreLivePhoto reports under stage
     * cover_format.
     */
    public static LivePhotoFormat pickStrategy() {
        if (DensityUtils.isSystemDisplayRom()) return new HarmonyNextWriter();
        String tag = MotionPhotoFormats.getLearnedFormat(
                SolteFenApplication.getInstance2());
        if (tag == null) tag = learnCameraFormat();
        // No tag even after probing, so the choice falls back to the manufacturer or brand.
        if (tag == null) return vendorStrategy();
        for (LivePhotoFormat strategy : strategies) {
            if (strategy.supportsTag(tag)) return strategy;
        }
        if (defaultStrategy.supportsTag(tag)) return defaultStrategy;
        throw new IllegalStateException("No restore plugin for learned format: " + tag);
    }

    /**
     * Groups are checked in order and the first match wins. VivoXmpFormat is not in strategies, so
     * it is reached only through this method.
     */
    public static LivePhotoFormat vendorStrategy() {
        if (matchesDevice("oppo", "oneplus", "realme"))
            return new OplusV2Format();
        if (matchesDevice("vivo", "iqoo"))
            return new VivoXmpFormat();
        if (matchesDevice("huawei", "honor"))
            return new HuaweiLivePhotoFormat();
        if (matchesDevice("samsung"))
            return new SamsungFormat();
        if (matchesDevice("xiaomi", "redmi", "poco"))
            return new XiaomiGainMapCodec();
        return defaultStrategy;
    }

    /**
     * Uses whole-string, case-insensitive equality against either field: a brand of "HONOR"
     * matches "honor", but "honorx" would not.
     */
    public static boolean matchesDevice(String... values) {
        for (String value : values) {
            if (value.equalsIgnoreCase(Build.MANUFACTURER)
                    || value.equalsIgnoreCase(Build.BRAND)) return true;
        }
        return false;
    }

    /**
     * Synchronized so concurrent callers never probe MediaStore at the same time. The learned
     * format is rechecked because another caller may have learned it while this one waited.
     */
    public static synchronized String learnCameraFormat() {
        String learned = MotionPhotoFormats.getLearnedFormat(
                SolteFenApplication.getInstance2());
        if (learned != null) return learned;
        // Within 60 seconds of a probe that learned nothing, this returns null without querying.
        if (lastCameraProbeTime >= 0
                && SystemClock.elapsedRealtime() - lastCameraProbeTime < 60_000L) return null;
        Context context = SolteFenApplication.getInstance2();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Queries images whose path contains /DCIM/Camera/, newest by date taken first, reading
        // only the id and MIME type.
        try (Cursor cursor = context.getContentResolver().query(collection,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE},
                MediaStore.Images.Media.DATA + " LIKE ?",
                new String[]{"%/DCIM/Camera/%"},
                MediaStore.Images.Media.DATE_TAKEN + " DESC")) {
            if (cursor == null) return null;
            int probed = 0;
            // At most 100 photos are scanned per probe.
            while (probed < 100 && cursor.moveToNext()) {
                probed++;
                // Returning here skips the timestamp update, so an interrupted probe does not
                // block the next call.
                if (Thread.currentThread().isInterrupted()) return null;
                Uri image = ContentUris.withAppendedId(collection, cursor.getLong(0));
                try {
                    // Scanning a camera photo may record the device's format
                    MotionPhotoDetector.findEmbeddedVideo(context.getContentResolver(), image,
                            cursor.getString(1));
                    learned = MotionPhotoFormats.getLearnedFormat(context);
                    if (learned != null) return learned;
                } catch (Exception ignored) {
                    continue;
                }
            }
        } catch (Exception e) {
            // A failed query is only logged and still counts as a probe for the 60-second
            // throttle.
            Log.w("LivePhotoRestore", "Unable to learn local camera format", e);
        }
        // Interrupted probes leave the timestamp unchanged so a later call can probe again at
        // once.
        if (!Thread.currentThread().isInterrupted()) {
            lastCameraProbeTime = SystemClock.elapsedRealtime();
        }
        return null;
    }

    // Reports progress from 70 to 94 while copying
    public static void copyWithProgress(InputStream input, OutputStream output, long total,
                                        RestoreListener listener) throws IOException {
        // Progress is 70 plus up to 24 scaled by bytes written. With total 1,000,000 and 500,000
        // written it is 70 + 12 = 82. With an unknown total (-1) it stays at 70, and min caps it
        // at 94 if more bytes arrive than announced.
        byte[] buffer = new byte[64 * 1024];
        long written = 0;
        int lastProgress = -1;
        int read;
        while ((read = input.read(buffer)) != -1) {
            // Interruption is checked after every read and surfaces as an IOException, which
            // restoreLivePhoto catches.
            if (Thread.currentThread().isInterrupted()) throw new IOException(
                    "Motion Photo restore interrupted");
            output.write(buffer, 0, read);
            written += read;
            int progress = 70;
            if (total > 0) progress += (int) Math.min(24, written * 24 / total);
            if (progress != lastProgress) {
                listener.onProgress(progress);
                lastProgress = progress;
            }
        }
        // A short or overlong download is detected only when the total length was known.
        if (total > 0 && written != total) {
            throw new IOException("Incomplete LivePhoto video download");
        }
    }

    /**
     * Picks .heic or .jpg from the file content rather than its name. "IMG.JPG" is returned
     * unchanged because the check is lowercased, while a non-HEIC "IMG_1.jpeg" becomes
     * "IMG_1.jpg". Refuses to overwrite an existing file.
     */
    public static File normalizeExtension(File photo) throws IOException {
        boolean heic = HarmonyNextWriter.isHeicFile(photo);
        String extension = heic ? ".heic" : ".jpg";
        String name = photo.getName();
        if (name.toLowerCase(Locale.ROOT).endsWith(extension)) return photo;
        int dot = name.lastIndexOf('.');
        File normalized = new File(photo.getParentFile(),
                (dot >= 0 ? name.substring(0, dot) : name) + extension);
        if (normalized.exists() || !photo.renameTo(normalized)) {
            throw new IOException("Unable to normalize LivePhoto filename");
        }
        // Re-keys any cover entry so it follows the renamed photo.
        File cover = companionFiles.remove(photo.getAbsolutePath());
        if (cover != null) companionFiles.put(normalized.getAbsolutePath(), cover);
        return normalized;
    }

    public static void restoreAndVerify(File photo, File video, File output,
                                        LivePhotoFormat strategy)
            throws IOException, ParserConfigurationException, TransformerException,
            JSONException, SAXException {
        // Canonical paths catch the same file reached by different paths, since the strategy reads
        // the inputs while writing the output.
        if (photo.getCanonicalFile().equals(output.getCanonicalFile())
                || video.getCanonicalFile().equals(output.getCanonicalFile())) {
            throw new IOException("Restore output must differ from inputs");
        }
        Log.d("LivePhotoRestore", "restore_strategy: " + strategy.getName());
        // finalizeOutput may return a separate temporary video. The finally block deletes it
        // unless it is the input video itself.
        File muxedVideo = strategy.finalizeOutput(photo, video);
        try {
            strategy.write(photo, muxedVideo, output);
            MotionPhotoDetector.EmbeddedVideo result = MotionPhotoDetector
                    .findEmbeddedVideo(SolteFenApplication.getInstance2()
                                    .getContentResolver(),
                            Uri.fromFile(output),
                            HarmonyNextWriter.isHeicFile(output) ? "image/heic"
                                    : "image/jpeg");
            // Verification has two layouts. With a cover file, the detector must report a URI
            // equal to that file. Without one, the video must be embedded with exactly the muxed
            // length and end right before the footer. For example, a 5,000,000-byte output with no
            // footer and a 1,200,000-byte video needs offset 3,800,000.
            File cover = strategy.getCoverFile(output);
            boolean separate = cover != null;
            boolean ok = result != null && result.getLength() >= muxedVideo.length()
                    && (!separate || (result.getUri() != null && cover.isFile()
                    && Uri.fromFile(cover).equals(result.getUri())))
                    && (separate || (result.getUri() == null
                    && result.getLength() == muxedVideo.length()
                    && result.getOffset() + result.getLength()
                    + strategy.getFooterSizeFor(output) == output.length()));
            if (!ok) {
                throw new IOException("Motion Photo verification failed: "
                        + strategy.getName());
            }
            // The cover is recorded only after verification passes.
            if (separate) companionFiles.put(output.getAbsolutePath(), cover);
        } finally {
            if (!muxedVideo.equals(video)) muxedVideo.delete();
        }
    }

    public static boolean restoreLivePhoto(File photo, String url, RestoreListener listener) {
        File video = null;
        File restored = null;
        File publishedCover = null;
        // Tracks the step in progress so failure diagnostics name where it stopped.
        String stage = "cover_format";
        LivePhotoFormat format = null;
        listener.onProgress(70);
        // Progress 70 is reported even when validation then rejects the input.
        if (!Global.isSupportLivePhoto() || photo == null || TextUtils.isEmpty(url)) {
            listener.onStage("stage=validate|reason=unsupported_or_missing_source");
            return false;
        }
        try {
            format = pickStrategy();
            stage = "video_download";
            // Temp files go in the photo's directory so the final renames stay within that
            // directory.
            video = File.createTempFile("livephoto-video-", ".mp4", photo.getParentFile());
            // HTTP(S) URLs go through the shared OkHttp client. Anything else is opened through
            // the ContentResolver, and a string without a scheme is treated as a file path.
            if (url.startsWith("https://") || url.startsWith("http://")) {
                Request request = new Request.Builder().url(url)
                        .tag("SimpleDownloadUtils").build();
                try (Response response = HttpClientProvider.getClient().newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        listener.onStage("stage=" + stage + "|http=" + response.code()
                                + "|message=" + response.message()
                                + "|body_missing=" + (response.body() == null));
                        Log.w("LivePhotoRestore", "restore_failed: video_http="
                                + response.code());
                        return false;
                    }
                    try (InputStream input = response.body().byteStream();
                         FileOutputStream output = new FileOutputStream(video)) {
                        // contentLength may be -1 when the server does not send one, which
                        // disables the completeness check.
                        copyWithProgress(input, output, response.body().contentLength(), listener);
                    }
                }
            } else {
                Uri uri = Uri.parse(url);
                try (InputStream input = SolteFenApplication.getInstance2().getContentResolver()
                        .openInputStream(uri.getScheme() == null ? Uri.fromFile(new File(url)) : uri);
                     FileOutputStream output = new FileOutputStream(video)) {
                    if (input == null) {
                        listener.onStage("stage=" + stage + "|reason=video_input_null");
                        return false;
                    } else {
                        copyWithProgress(input, output, -1, listener);
                    }
                }
            }

            listener.onProgress(95);
            stage = "container_restore";
            // The temp suffix follows the photo's actual type so the strategy and verifier see a
            // matching extension.
            restored = File.createTempFile("livephoto-restore-",
                    HarmonyNextWriter.isHeicFile(photo) ? ".heic" : ".jpg",
                    photo.getParentFile());
            restoreAndVerify(photo, video, restored, format);
            listener.onProgress(98);
            stage = "replace_photo";
            // A cover produced beside the temp output is moved to the cover location derived from
            // the photo before the photo is replaced. An existing file at that location aborts the
            // restore.
            File restoredCover = format.getCoverFile(restored);
            if (restoredCover != null && restoredCover.isFile()) {
                File cover = format.getCoverFile(photo);
                if (cover == null || cover.exists() || !restoredCover.renameTo(cover)) {
                    throw new IOException("Unable to publish Vivo companion video");
                }
                publishedCover = cover;
            }
            // If this rename fails, publishedCover is still set, so the finally block removes the
            // cover that was just moved.
            if (!restored.renameTo(photo)) {
                throw new IOException("Unable to replace downloaded photo");
            }
            if (publishedCover != null) companionFiles.put(photo.getAbsolutePath(), publishedCover);
            Log.d("LivePhotoRestore", "restore_success: photo_bytes="
                    + photo.length() + " video_bytes=" + video.length());
            // The published cover now belongs to the photo and is kept
            publishedCover = null;
            return true;
        } catch (OutOfMemoryError e) {
            listener.onStage("stage=" + stage + "|error=" + Log.getStackTraceString(e));
            Log.w("LivePhotoRestore", "restore_failed: stage=" + stage
                    + " error=OutOfMemoryError");
            return false;
        } catch (Exception e) {
            listener.onStage("stage=" + stage + "|strategy="
                    + (format == null ? "none" : format.getClass().getSimpleName())
                    + "|error=" + Log.getStackTraceString(e));
            Log.w("LivePhotoRestore", "restore_failed: stage=" + stage
                    + " error=" + e.getClass().getSimpleName(), e);
            return false;
        } finally {
            // Runs on every path. After a successful rename nothing remains at the restored path,
            // while the downloaded video is always deleted.
            if (publishedCover != null) publishedCover.delete();
            if (video != null) video.delete();
            if (restored != null) {
                // Removes any cover left beside the temp output and its map entry, which
                // restoreAndVerify may have added before a later step failed.
                File covers = format == null ? null : format.getCoverFile(restored);
                if (covers != null) covers.delete();
                forgetCompanion(restored);
                restored.delete();
            }
        }
    }
}

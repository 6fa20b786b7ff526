/*
 * Turns a motion photo into two upload files, a still cover and an MP4 video, cached under a
 * livephoto_upload directory. resolveMediaInfo asks MotionPhotoDetector where the video sits.
 * buildLivePhotoFiles takes that result, picks the cover's byte range and calls splitLivePhoto
 * once for the cover and once for the video. Both content URIs and bare paths are read through the
 * ContentResolver after parseUri.
 */
package app.livephoto;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.text.TextUtils;

import app.storage.FileUtils;

import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.soltefen.lego.helper.MotionPhotoDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public abstract class LivePhotoFiles {
    /**
     * Skips endPosition bytes, then copies exactly mediaPosition bytes, so endPosition acts as the
     * start offset and mediaPosition as the length. For example, endPosition 1000 and
     * mediaPosition 500 write bytes 1000 to 1499 of the source.
     */
    public static void splitLivePhoto(ContentResolver contentResolver, Uri uri, File file, long endPosition, long mediaPosition) throws IOException {
        if (mediaPosition <= 0) throw new IOException("Invalid LivePhoto range");
        // The target name is only given to the data once the whole range has been written and the
        // streams are closed.
        File tempFile = new File(file.getPath() + ".part");
        try (InputStream input = contentResolver.openInputStream(uri); FileOutputStream output = new FileOutputStream(tempFile)) {
            if (input == null) throw new IOException("Unable to open LivePhoto");
            long skipLength = endPosition;
            while (skipLength > 0) {
                // skip may return 0 without being at end of stream, so one byte is read to tell a
                // stalled skip from real end of input.
                long skipped = input.skip(skipLength);
                if (skipped > 0) {
                    skipLength -= skipped;
                } else if (input.read() == -1) {
                    throw new IOException("LivePhoto offset exceeds file");
                } else {
                    skipLength--;
                }
            }
            long writeLength = mediaPosition;
            byte[] buffer = new byte[64 * 1024];
            while (writeLength > 0) {
                // Checked once per 64 KiB chunk, so an interrupted worker stops a long copy and
                // the catch below removes the partial file.
                if (Thread.currentThread().isInterrupted()) throw new IOException("LivePhoto split interrupted");
                // The cast cannot overflow because the count is capped at the buffer size.
                int read = input.read(buffer, 0, (int) Math.min(buffer.length, writeLength));
                if (read == -1) throw new IOException("Incomplete LivePhoto");
                output.write(buffer, 0, read);
                writeLength -= read;
            }
        } catch (IOException e) {
            // Removes the partial .part file before rethrowing the same exception.
            tempFile.delete();
            throw e;
        }
        if (!tempFile.renameTo(file)) throw new IOException("Unable to finalize LivePhoto split");
    }

    /**
     * Returns null for an empty source and whenever any step throws. The MIME type falls back to a
     * guess from the path's extension when the resolver reports none.
     */
    public static MotionPhotoDetector.EmbeddedVideo resolveMediaInfo(String sourceUri) {
        if (TextUtils.isEmpty(sourceUri)) return null;
        try {
            ContentResolver contentResolver = SolteFenApplication.getInstance2().getContentResolver();
            Uri uri = parseUri(FileUtils.toUploadPath(sourceUri));
            String mimeType = contentResolver.getType(uri);
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = URLConnection.guessContentTypeFromName(uri.getPath());
            }
            return MotionPhotoDetector.findEmbeddedVideo(contentResolver, uri, mimeType);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Both files are named from an MD5 of the source, video offset and length, so repeated calls
     * with the same input reuse the same cache paths. The array is always the cover first and the
     * video second.
     */
    public static File[] buildLivePhotoFiles(String sourceUri, MotionPhotoDetector.EmbeddedVideo liveVideo) throws IOException {
        ContentResolver contentResolver = SolteFenApplication.getInstance2().getContentResolver();
        Uri uri = parseUri(FileUtils.toUploadPath(sourceUri));
        String mimeType = contentResolver.getType(uri);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = URLConnection.guessContentTypeFromName(uri.getPath());
        }
        // A null or unrecognised MIME type falls back to .jpg.
        String coverExtension = "image/heic".equals(mimeType) || "image/heif".equals(mimeType) ? ".heic" : ".jpg";
        File directory = new File(FileUtils.getCacheDirPath(SolteFenApplication.getInstance2()), "livephoto_upload");
        // isDirectory is checked first because mkdirs returns false when the directory already
        // exists.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Unable to create LivePhoto upload directory");
        }
        String cacheName = StringFormatUtils.md5(sourceUri + ":" + liveVideo.getOffset() + ":" + liveVideo.getLength());
        File coverFile = new File(directory, cacheName + coverExtension);
        File liveFile = new File(directory, cacheName + ".mp4");
        // A non-null video URI means the video is a separate resource: the whole source file
        // becomes the cover, and the video range is cut from that other URI.
        if (liveVideo.getUri() != null) {
            try (ParcelFileDescriptor coverDescriptor = contentResolver.openFileDescriptor(uri, "r")) {
                // getStatSize returns -1 when the size is unknown, so this also rejects sources
                // whose length cannot be read.
                if (coverDescriptor == null || coverDescriptor.getStatSize() <= 0) {
                    throw new IOException("Missing live photo cover");
                }
                splitLivePhoto(contentResolver, uri, coverFile, 0L, coverDescriptor.getStatSize());
            }
            splitLivePhoto(contentResolver, liveVideo.getUri(), liveFile, liveVideo.getOffset(), liveVideo.getLength());
            return new File[]{coverFile, liveFile};
        }

        // Otherwise the cover and video share one file: the cover is bytes 0 up to the video
        // offset, and the video is the range after it.
        long coverEnd = liveVideo.getOffset();
        if ("image/heic".equals(mimeType) || "image/heif".equals(mimeType)) {
            // an 'mpvd' box header right before the video belongs to the video, not the cover
            try (ParcelFileDescriptor coverDescriptor = contentResolver.openFileDescriptor(uri, "r")) {
                byte[] boxType = new byte[8];
                // Reads the 8 bytes just before the video, where bytes 4 to 7 hold a box type.
                // With offset 5000, bytes 4992 to 4999 are read, and a match shortens the cover to
                // 4992 bytes.
                if (coverDescriptor != null && coverEnd >= 8 && Os.pread(coverDescriptor.getFileDescriptor(), boxType, 0, 8, coverEnd - 8) == 8
                        && boxType[4] == 'm' && boxType[5] == 'p' && boxType[6] == 'v' && boxType[7] == 'd') {
                    coverEnd -= 8;
                }
            } catch (ErrnoException exception) {
                // Os.pread reports failures as ErrnoException, which is wrapped here so callers
                // only handle IOException.
                throw new IOException("Unable to read HEIC video container header", exception);
            }
        }
        splitLivePhoto(contentResolver, uri, coverFile, 0L, coverEnd);
        splitLivePhoto(contentResolver, uri, liveFile, liveVideo.getOffset(), liveVideo.getLength());
        return new File[]{coverFile, liveFile};
    }

    public static Uri parseUri(String sourceUri) {
        Uri uri = Uri.parse(sourceUri);
        return uri.getScheme() == null ? Uri.fromFile(new File(sourceUri)) : uri;
    }

}

/*
 * Writes a live photo as two files that share one generated movie ID. The target is the cover
 * JPEG, cut before any embedded video or earlier trailer, followed by a metadata blob. A companion
 * movie file, named by getCoverFile from the target, holds the video followed by a box wrapping a
 * second blob. buildVivoBlob produces both blobs from different JSON metadata.
 */
package app.livephoto2;

import android.net.Uri;

import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.lego.helper.MotionPhotoDetector;

import app.media3.MotionPhotoFormats;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class VivoPairedFormat implements LivePhotoFormat {
    /**
     * Drops only the last extension and adds COVER_SUFFIX, so "clip.tar.mp4" becomes "clip.tar"
     * plus the suffix; a name without a dot keeps its whole name.
     */
    @Override public File getCoverFile(File video) {
        String name = video.getName();
        int dot = name.lastIndexOf('.');
        return new File(video.getParentFile(), (dot < 0 ? name : name.substring(0, dot)) + COVER_SUFFIX);
    }

    @Override public void write(File cover, File video, File target) throws IOException, JSONException {
        File jpeg = LivePhotoCovers.ensureJpegCover(cover);
        try {
            writeVivoFiles(jpeg, video, target);
        } finally {
            // ensureJpegCover may return the cover itself, so only a separately created JPEG is
            // removed.
            if (!jpeg.equals(cover)) jpeg.delete();
        }
    }

    private void writeVivoFiles(File cover, File video, File target) throws IOException, JSONException {
        // The ID is the current milliseconds, seven hex characters of a random UUID and eight
        // zeros, so its length is the digit count plus 15.
        String movieId = System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "").substring(0, 7) + "00000000";
        String model = MotionPhotoFormats.getCameraModel(SolteFenApplication.getInstance2());
        JSONObject coverMeta = new JSONObject()
                .put("com.android.camera.takenmodel", model)
                .put("com.android.camera.livephoto", movieId)
                .put("version", 2012);
        JSONObject movieMeta = new JSONObject()
                .put("com.android.camera.takenmodel", model)
                .put("com.android.camera.moduleid", "live_photo")
                .put("com.android.camera.imageTime", 0)
                .put("com.android.camera.livephoto", movieId)
                .put("version", 2012);
        // The movie's name comes from target, not from the video passed in.
        File movie = getCoverFile(target);
        boolean success = false;
        try {
            // By default the whole cover is kept; an embedded video stored inside the file (no
            // separate Uri) moves the cut to its offset.
            long offset = cover.length();
            MotionPhotoDetector.EmbeddedVideo embedded = MotionPhotoDetector.findEmbeddedVideo(SolteFenApplication.getInstance2().getContentResolver(), Uri.fromFile(cover), "image/jpeg");
            if (embedded != null && embedded.getUri() == null) offset = embedded.getOffset();
            // Cut off an existing vivo trailer that follows the JPEG end marker
            try (RandomAccessFile input = new RandomAccessFile(cover, "")) {
                // The last 64 KiB, or the whole file if it is smaller, is scanned backward, so the
                // latest "vivo{" that directly follows the FF D9 bytes wins. Such a match
                // overrides the embedded-video offset, and the cut keeps FF D9 while dropping the
                // old trailer.
                int window = (int) Math.min(input.length(), 65536);
                byte[] data = new byte[window];
                input.seek(input.length() - data.length);
                input.readFully(data);
                // The bounds keep i - 2 and i + 4 inside the window.
                for (int i = data.length - 5; i >= 2; i--) {
                    if (data[i] == 'v' && data[i + 1] == 'i' && data[i + 2] == 'v' && data[i + 3] == 'o' && data[i + 4] == '{'
                            && (data[i - 2] & 0xff) == 0xff && (data[i - 1] & 0xff) == 0xd9) {
                        offset = input.length() - data.length + i;
                        break;
                    }
                }
            }
            try (FileOutputStream out = new FileOutputStream(target)) {
                copyRange(cover, out, offset);
                out.write(buildVivoBlob(coverMeta, movieId));
            }
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(movie))) {
                copyRange(video, out, video.length());
                byte[] blob = buildVivoBlob(movieMeta, movieId);
                // The 24 bytes are the 4-byte size, the 4-byte "uuid" type and the 16-byte
                // "vivoMediaExtInfo" name.
                out.writeInt(blob.length + 24);
                out.writeBytes("uuid");
                out.writeBytes("vivoMediaExtInfo");
                out.write(blob);
            }
            success = true;
        } finally {
            // On failure only the movie file is removed here.
            if (!success) movie.delete();
        }
    }

    private static void copyRange(File source, OutputStream out, long length) throws IOException {
        try (FileInputStream in = new FileInputStream(source)) {
            byte[] buffer = new byte[65536];
            long remaining = length;
            while (remaining > 0) {
                if (Thread.currentThread().isInterrupted()) throw new IOException("Vivo restore interrupted");
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (read <= 0) throw new IOException("Incomplete Vivo media");
                out.write(buffer, 0, read);
                remaining -= read;
            }
        }
    }

    /**
     * The layout is "vivo", the JSON, its length as a big-endian int, "cameralbum!", a big-endian
     * int of the ID length plus 19 and the ID bytes.
     */
    public static byte[] buildVivoBlob(JSONObject meta, String movieId) throws IOException {
        byte[] metaBytes = meta.toString().getBytes(StandardCharsets.UTF_8);
        byte[] idBytes = movieId.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(output);
        out.writeBytes("vivo");
        out.write(metaBytes);
        out.writeInt(metaBytes.length);
        out.writeBytes("cameralbum!");
        out.writeInt(idBytes.length + 19);
        out.write(idBytes);
        out.write(new byte[0]);
        return output.toByteArray();
    }

    @Override public boolean supportsTag(String tag) { return "vivo_paired_files".equals(tag); }
    @Override public String getName() { return "vivo_paired_files"; }

    private static final String COVER_SUFFIX = "";
}

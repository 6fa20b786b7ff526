/*
 * Finds the separate MP4 that belongs to a live photo by reading a JSON trailer appended to the
 * end of both files. findPairedVideo reads the image's trailer through readLivePhotoMetadata,
 * takes its pair id, turns the image into a filesystem path and swaps the extension for .mp4. It
 * then locates that video as a plain file or through MediaStore. The video's trailer must carry
 * the same pair id with module id live_photo, and MediaExtractor must find a video track in it.
 * readLivePhotoMetadata uses indexOfBytes to find the last occurrence of each trailer marker
 * within the file's final 64 KiB.
 */
package com.soltefen.lego.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.system.Os;

import java.io.File;

import app.media3.MotionPhotoFormats;

import org.json.JSONObject;

public abstract class LivePhotoUtils {
    // 尝试查找并返回配对的实况视频
    public static MotionPhotoDetector.EmbeddedVideo findPairedVideo(ContentResolver resolver, Uri imageUri) {
        // Every failure, from a missing trailer to an unreadable video, ends in null, and
        // exceptions from any step are swallowed by the outer catch.
        try {
            JSONObject metadata = readLivePhotoMetadata(resolver, imageUri);
            if (metadata == null) return null;

            // optString yields an empty string when the key is absent, so a trailer without a pair
            // id stops here.
            String pairId = metadata.optString("com.android.camera.livephoto");
            if (pairId.isEmpty()) return null;

            // 根据图片路径查找同名的mp4文件

            String imagePath = null;
            // Content URIs are mapped to a path through the DATA column because the .mp4 sibling
            // is located by path, not by id.
            if ("file".equals(imageUri.getScheme())) {
                imagePath = imageUri.getPath();
            } else if ("content".equals(imageUri.getScheme())) {
                try (Cursor cursor = resolver.query(imageUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        imagePath = cursor.getString(0);
                    }
                }
            }

            if (imagePath == null) return null;

            int lastDot = imagePath.lastIndexOf('.');
            // Rejects a path whose last dot lies in a directory name, such as /a.b/IMG, so the
            // extension swap only touches the file name; /DCIM/IMG_1.jpg becomes /DCIM/IMG_1.mp4.
            if (lastDot < imagePath.lastIndexOf('/')) return null;
            String prefix = imagePath.substring(0, lastDot);
            String targetVideoPath = prefix + ".mp4";

            Uri videoUri = null;

            if ("file".equals(imageUri.getScheme()) && new File(targetVideoPath).isFile()) {
                videoUri = Uri.fromFile(new File(targetVideoPath));
            }

            // MediaStore is searched by exact DATA path so a content URI can be returned; the file
            // check after it covers videos that this query did not find.
            if (videoUri == null) {
                Uri mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                try (Cursor cursor = resolver.query(mediaUri, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{targetVideoPath}, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        videoUri = android.content.ContentUris.withAppendedId(mediaUri, cursor.getLong(0));
                    }
                }
            }

            if (videoUri == null) {
                if (new File(targetVideoPath).isFile()) {
                    videoUri = Uri.fromFile(new File(targetVideoPath));
                }
            }

            if (videoUri != null) {
                JSONObject videoMetadata = readLivePhotoMetadata(resolver, videoUri);
                // Both the matching pair id and the live_photo module id are required, so an
                // unrelated .mp4 that merely shares the name is not accepted.
                if (videoMetadata != null && pairId.equals(videoMetadata.optString("com.android.camera.livephoto")) && "live_photo".equals(videoMetadata.optString("com.android.camera.moduleid"))) {
                    try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(videoUri, "r")) {
                        if (pfd != null && pfd.getStatSize() > 0) {
                            android.media.MediaExtractor extractor = new android.media.MediaExtractor();
                            boolean hasVideo = false;
                            try {
                                // Any track whose MIME type starts with video/ is enough, and the
                                // extractor is released in finally even if setDataSource throws.
                                extractor.setDataSource(pfd.getFileDescriptor(), 0, pfd.getStatSize());
                                for (int i = 0; i < extractor.getTrackCount(); i++) {
                                    String mime = extractor.getTrackFormat(i).getString(android.media.MediaFormat.KEY_MIME);
                                    if (mime != null && mime.startsWith("video/")) {
                                        hasVideo = true;
                                        break;
                                    }
                                }
                            } finally {
                                extractor.release();
                            }

                            if (hasVideo) {
                                try {
                                    // Recording the format is best effort; a failure here does not
                                    // stop the video from being returned.
                                    MotionPhotoFormats.learnFormat(resolver, imageUri, "vivo_paired_files");
                                } catch (Exception ignore) {
                                }
                                // The result spans the whole video file, offset 0 with the full
                                // stat size; the descriptor is closed on return and only the URI
                                // is kept.
                                return new MotionPhotoDetector.EmbeddedVideo(videoUri, 0, pfd.getStatSize())
                                        .withMimeType("vivo_paired_files");
                            }
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Scans from the end backwards and returns the start of the last occurrence, or -1. A pattern
     * longer than the buffer gives -1 because the loop starts below zero. Example: buffer ABAB
     * with pattern AB returns 2.
     */
    public static int indexOfBytes(byte[] buffer, byte[] pattern) {
        for (int i = buffer.length - pattern.length; i >= 0; i--) {
            boolean found = true;
            for (int j = 0; j < pattern.length; j++) {
                if (buffer[i + j] != pattern[j]) {
                    found = false;
                    break;
                }
            }
            if (found) return i;
        }
        return -1;
    }

    public static JSONObject readLivePhotoMetadata(ContentResolver resolver, Uri uri) {
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r")) {
            if (pfd == null) return null;
            long size = pfd.getStatSize();

            // Only the last 64 KiB are read, so a trailer larger than that is not found; files
            // under 32 bytes are rejected outright.
            int readSize = (int) Math.min(size, 65536L);
            if (readSize < 32) return null;
            byte[] buffer = new byte[readSize];

            // pread reads at the absolute offset size - readSize, the tail of the file, without
            // moving the descriptor's position; a short read yields null.
            if (Os.pread(pfd.getFileDescriptor(), buffer, 0, readSize, size - readSize) != readSize) {
                return null;
            }

            // 文件尾部结构: "vivo" + JSON + 4字节长度(大端) + "cameralbum!"
            byte[] cameraTag = "cameralbum!".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
            // The brace in vivo{ makes the marker match only where a JSON object starts right
            // after vivo.
            byte[] vivoTag = "vivo{".getBytes(java.nio.charset.StandardCharsets.US_ASCII);

            int tagOffset = indexOfBytes(buffer, cameraTag);
            int vivoOffset = indexOfBytes(buffer, vivoTag);

            // Requires cameralbum! to lie at least 8 bytes after vivo, leaving room for the 4-byte
            // vivo marker and the 4-byte length; a missing tag (-1) fails this test.
            if (vivoOffset >= 0 && tagOffset >= vivoOffset + 8) {
                int length = ((buffer[tagOffset - 4] & 0xff) << 24)
                        | ((buffer[tagOffset - 3] & 0xff) << 16)
                        | ((buffer[tagOffset - 2] & 0xff) << 8)
                        | (buffer[tagOffset - 1] & 0xff);

                // The length must make the JSON end exactly where the length field begins.
                // Example: vivo at 100, length 20, JSON at 104..123, length at 124..127, tag at
                // 128, so 100 + 4 + 20 == 128 - 4.
                if (length > 0 && vivoOffset + 4 + length == tagOffset - 4) {
                    String content = new String(buffer, vivoOffset + 4, length, java.nio.charset.StandardCharsets.UTF_8);
                    return new JSONObject(content);
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

}

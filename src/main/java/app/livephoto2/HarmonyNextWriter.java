/*
 * Builds a live-photo file from a still image and a video, and can prepare the video itself for
 * that format. write gets the cover timestamp through Mp4Boxes and builds a footer from the video,
 * the image's XMP and that timestamp. A HEIF image is then followed directly by the video and the
 * footer. Any other image goes through MotionPhotoRestorer, and is first turned into a temporary
 * upright JPEG when its EXIF orientation is not normal. extractVideo copies the video into a
 * temporary MP4 whose moov carries the added metadata.
 */
package app.livephoto2;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * 鸿蒙NEXT实况照片格式写入器
 * <p>
 * HEIF：图片 + 视频 + footer 拼接
 * 其它图片：带方向标记时先生成摆正后的临时图片，再交给 MotionPhotoRestorer 合成
 */
public final class HarmonyNextWriter implements LivePhotoFormat {

    /**
     * 判断图片是否为 HEIF 格式(ftyp box 为 heic/heix/heif/mif1)
     */
    public static boolean isHeicFile(File imageFile) throws IOException {
        // Only the first 12 bytes are read; if read returns fewer, the file is treated as not
        // HEIF.
        byte[] header = new byte[12];
        try (FileInputStream fis = new FileInputStream(imageFile)) {
            if (fis.read(header) != header.length) return false;
        }
        // Bytes 4 to 11 hold the box type followed by the major brand, so a HEIC file yields
        // "ftypheic".
        String brand = new String(header, 4, 8, StandardCharsets.US_ASCII);
        return "ftypheic".equals(brand) || "ftypheix".equals(brand)
                || "ftypheif".equals(brand) || "ftypmif1".equals(brand);
    }

    /** 将 src 文件内容拷贝到 dst 末尾 */
    public static void copyFile(File src, FileOutputStream dst) throws IOException {
        // Appends to dst without closing it, so the caller owns the stream and can write more
        // parts after this one.
        byte[] buf = new byte[64 * 1024];
        try (FileInputStream fis = new FileInputStream(src)) {
            int n;
            while ((n = fis.read(buf)) != -1) {
                // Checked once per 64 KiB chunk, so an interrupted thread stops copying within one
                // chunk.
                if (Thread.currentThread().isInterrupted()) {
                    throw new IOException("LivePhoto restore interrupted");
                }
                dst.write(buf, 0, n);
            }
        }
    }

    @Override
    public String getName() {
        return "harmony_next";
    }

    @Override
    public boolean supportsTag(String tag) {
        return "live_tail_v6".equals(tag);
    }

    @Override
    public void write(File imageFile, File videoFile, File outputFile)
            throws IOException, ParserConfigurationException, TransformerException, SAXException {
        // The value comes from Mp4Boxes: the XMP cover timestamp, or half the video duration when
        // that timestamp is missing or out of range. It is passed on to buildFooter.
        long durationUs = Mp4Boxes.getVideoDurationUs(imageFile, videoFile);
        String footerVersion = "v6";
        // The same ExifInterface also supplies the orientation in the non-HEIF branch.
        ExifInterface exif = new ExifInterface(imageFile);
        byte[] xmp = exif.getAttributeBytes(ExifInterface.TAG_XMP);
        byte[] footer = HuaweiLivePhotoFormat.buildFooter(videoFile, xmp, footerVersion, durationUs);

        // The order of the HEIF output is fixed: the image bytes, then the video bytes, then the
        // footer.
        if (isHeicFile(imageFile)) {
            // HEIF: 直接拼接 imageFile + videoFile + footer
            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                copyFile(imageFile, fos);
                copyFile(videoFile, fos);
                fos.write(footer);
            }
        } else {
            File uprightFile = null;
            try {
                // 2 to 8 are the rotated or mirrored EXIF orientations; a missing tag defaults to
                // normal, and normal or 0 skips rotation.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // 方向标记非正常时，先生成摆正后的临时图片
                if (orientation >= 2 && orientation <= 8) {
                    // PNG input is passed to validateImage before the upright copy is written.
                    if (LivePhotoCovers.isPng(imageFile)) {
                        HuaweiLivePhotoFormat.validateImage(imageFile);
                    }
                    // The temporary file sits in the image's directory, and the finally block
                    // deletes it whether restore succeeds or throws.
                    uprightFile = File.createTempFile("harmony-upright-", ".jpg", imageFile.getParentFile());
                    HuaweiLivePhotoFormat.writeUprightImage(imageFile, uprightFile, exif, orientation);
                }
                // The original image's XMP is passed along even when the upright copy is the image
                // used.
                MotionPhotoRestorer.restore(uprightFile != null ? uprightFile : imageFile,
                        videoFile, outputFile, xmp, false, footer);
            } finally {
                if (uprightFile != null) {
                    uprightFile.delete();
                }
            }

        }
    }

    @Override
    public File extractVideo(File imageFile, File videoFile) throws IOException {
        long durationUs = Mp4Boxes.getVideoDurationUs(imageFile, videoFile);
        // The caller owns the returned file; if writing fails for any reason, the partial file is
        // deleted and the error is rethrown unchanged.
        File tmpVideo = File.createTempFile("harmony-video-", ".mp4", videoFile.getParentFile());
        try {
            Mp4Boxes.writeVideoMetadata(videoFile, tmpVideo, durationUs);
            return tmpVideo;
        } catch (Throwable e) {
            tmpVideo.delete();
            throw e;
        }
    }

    @Override
    public int getPriority() {
        return 60;
    }

}

/*
 * Stand-in for APNG4Android's WebPEncoder (com.github.penfeizhou.android.animation:awebpencoder,
 * JitPack only): builds an animated WebP from bitmaps. Each frame is compressed by the platform's
 * own WebP encoder (Bitmap.compress) and its image chunks (ALPH, VP8 or VP8L) are wrapped into an
 * ANMF frame under a VP8X + ANIM header, as the WebP container format describes.
 */
package com.github.penfeizhou.animation.awebpencoder;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WebPEncoder {

    private static final class Frame {
        final Bitmap bitmap;
        final int x;
        final int y;
        final int duration;

        Frame(Bitmap bitmap, int x, int y, int duration) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
            this.duration = duration;
        }
    }

    private final List<Frame> frames = new ArrayList<>();
    private int loopCount;
    private int quality = 80;
    private int backgroundColor;

    /** Times the animation plays; 0 repeats forever. */
    public WebPEncoder loopCount(int loopCount) {
        this.loopCount = loopCount;
        return this;
    }

    /** Lossy quality of every frame, 0..100. */
    public WebPEncoder quality(int quality) {
        this.quality = quality;
        return this;
    }

    /** Adds a frame drawn at (x, y) of the canvas and shown for duration milliseconds. */
    public WebPEncoder addFrame(Bitmap bitmap, int x, int y, int duration) {
        frames.add(new Frame(bitmap, x, y, duration));
        return this;
    }

    /** Encodes the frames added so far; the canvas is as large as the frames reach. */
    public byte[] build() {
        if (frames.isEmpty()) {
            throw new IllegalStateException("No frames to encode.");
        }
        int canvasWidth = 0;
        int canvasHeight = 0;
        boolean alpha = false;
        ByteArrayOutputStream frameChunks = new ByteArrayOutputStream();
        for (Frame frame : frames) {
            // ANMF offsets are stored halved, so odd offsets round down to even ones.
            int x = frame.x & ~1;
            int y = frame.y & ~1;
            int width = frame.bitmap.getWidth();
            int height = frame.bitmap.getHeight();
            canvasWidth = Math.max(canvasWidth, x + width);
            canvasHeight = Math.max(canvasHeight, y + height);
            alpha |= frame.bitmap.hasAlpha();

            byte[] image = imageChunks(frame.bitmap);
            ByteArrayOutputStream anmf = new ByteArrayOutputStream();
            writeUInt24(anmf, x / 2);
            writeUInt24(anmf, y / 2);
            writeUInt24(anmf, width - 1);
            writeUInt24(anmf, height - 1);
            writeUInt24(anmf, frame.duration);
            anmf.write(0); // blend with alpha, no disposal
            anmf.write(image, 0, image.length);
            writeChunk(frameChunks, "ANMF", anmf.toByteArray());
        }

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        ByteArrayOutputStream vp8x = new ByteArrayOutputStream();
        vp8x.write(0x02 | (alpha ? 0x10 : 0)); // animation (+ alpha) flags
        vp8x.write(0);
        vp8x.write(0);
        vp8x.write(0);
        writeUInt24(vp8x, canvasWidth - 1);
        writeUInt24(vp8x, canvasHeight - 1);
        writeChunk(body, "VP8X", vp8x.toByteArray());

        ByteArrayOutputStream anim = new ByteArrayOutputStream();
        writeUInt32(anim, backgroundColor);
        anim.write(loopCount & 0xFF);
        anim.write((loopCount >> 8) & 0xFF);
        writeChunk(body, "ANIM", anim.toByteArray());

        byte[] frameBytes = frameChunks.toByteArray();
        body.write(frameBytes, 0, frameBytes.length);

        byte[] payload = body.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream(payload.length + 12);
        writeTag(out, "RIFF");
        writeUInt32(out, payload.length + 4);
        writeTag(out, "WEBP");
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    /** The ALPH/VP8/VP8L chunks (headers and padding included) of one still WebP of the bitmap. */
    private byte[] imageChunks(Bitmap bitmap) {
        ByteArrayOutputStream still = new ByteArrayOutputStream();
        @SuppressWarnings("deprecation")
        Bitmap.CompressFormat format = Bitmap.CompressFormat.WEBP;
        if (!bitmap.compress(format, quality, still)) {
            throw new IllegalStateException("WebP compression of a frame failed.");
        }
        byte[] data = still.toByteArray();
        if (data.length < 12 || !tagAt(data, 0, "RIFF") || !tagAt(data, 8, "WEBP")) {
            throw new IllegalStateException("The platform WebP encoder gave no WebP data.");
        }
        ByteArrayOutputStream chunks = new ByteArrayOutputStream();
        int offset = 12;
        while (offset + 8 <= data.length) {
            long size = readUInt32(data, offset + 4);
            long padded = size + (size & 1);
            if (offset + 8 + size > data.length) {
                throw new IllegalStateException("Truncated chunk in platform WebP data.");
            }
            if (tagAt(data, offset, "ALPH") || tagAt(data, offset, "VP8 ") || tagAt(data, offset, "VP8L")) {
                int length = (int) Math.min(8 + padded, data.length - offset);
                chunks.write(data, offset, length);
                if (length < 8 + padded) {
                    chunks.write(0);
                }
            }
            offset += (int) (8 + padded);
        }
        return chunks.toByteArray();
    }

    private static boolean tagAt(byte[] data, int offset, String tag) {
        for (int i = 0; i < 4; i++) {
            if (data[offset + i] != (byte) tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static long readUInt32(byte[] data, int offset) {
        return (data[offset] & 0xFFL) | ((data[offset + 1] & 0xFFL) << 8)
                | ((data[offset + 2] & 0xFFL) << 16) | ((data[offset + 3] & 0xFFL) << 24);
    }

    private static void writeChunk(ByteArrayOutputStream out, String tag, byte[] payload) {
        writeTag(out, tag);
        writeUInt32(out, payload.length);
        out.write(payload, 0, payload.length);
        if ((payload.length & 1) == 1) {
            out.write(0);
        }
    }

    private static void writeTag(ByteArrayOutputStream out, String tag) {
        for (int i = 0; i < 4; i++) {
            out.write(tag.charAt(i));
        }
    }

    private static void writeUInt24(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
        out.write((value >> 16) & 0xFF);
    }

    private static void writeUInt32(ByteArrayOutputStream out, long value) {
        out.write((int) (value & 0xFF));
        out.write((int) ((value >> 8) & 0xFF));
        out.write((int) ((value >> 16) & 0xFF));
        out.write((int) ((value >> 24) & 0xFF));
    }
}

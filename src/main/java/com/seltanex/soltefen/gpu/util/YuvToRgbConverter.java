package com.seltanex.soltefen.gpu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import java.nio.ByteBuffer;

/**
 * Converts camera frames (YUV_420_888 {@link Image}s) to RGB bitmaps with RenderScript's YUV
 * intrinsic. The frame is first packed to NV21; buffers are reused while the frame size stays.
 */
public class YuvToRgbConverter {
    private final RenderScript rs;
    private final ScriptIntrinsicYuvToRGB script;
    private byte[] yuvBuffer;
    private Allocation inputAllocation;
    private Allocation outputAllocation;

    public YuvToRgbConverter(Context context) {
        rs = RenderScript.create(context);
        script = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
    }

    /** Writes the frame into output, which must be ARGB_8888 and the frame's size. */
    public synchronized void yuvToRgb(Image image, Bitmap output) {
        int size = image.getWidth() * image.getHeight() * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8;
        if (yuvBuffer == null || yuvBuffer.length != size) {
            yuvBuffer = new byte[size];
        }
        imageToNv21(image, yuvBuffer);
        if (inputAllocation == null || inputAllocation.getBytesSize() != yuvBuffer.length) {
            Type type = new Type.Builder(rs, Element.U8(rs)).setX(yuvBuffer.length).create();
            inputAllocation = Allocation.createTyped(rs, type, Allocation.USAGE_SCRIPT);
        }
        if (outputAllocation == null || outputAllocation.getType().getX() != output.getWidth()
                || outputAllocation.getType().getY() != output.getHeight()) {
            outputAllocation = Allocation.createFromBitmap(rs, output);
        }
        inputAllocation.copyFrom(yuvBuffer);
        script.setInput(inputAllocation);
        script.forEach(outputAllocation);
        outputAllocation.copyTo(output);
    }

    /** Packs the Y plane, then interleaved V/U samples (NV21), honouring row and pixel strides. */
    private static void imageToNv21(Image image, byte[] out) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        int pos = 0;
        ByteBuffer y = planes[0].getBuffer();
        int yRowStride = planes[0].getRowStride();
        for (int row = 0; row < height; row++) {
            y.position(row * yRowStride);
            y.get(out, pos, width);
            pos += width;
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int uvRowStride = planes[1].getRowStride();
        int uvPixelStride = planes[1].getPixelStride();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int index = row * uvRowStride + col * uvPixelStride;
                out[pos++] = v.get(index);
                out[pos++] = u.get(index);
            }
        }
    }
}

/*
 * Face scanning through the FaceEngine native library. init sets a minimum face size, a time count
 * and a thread count. scan decodes an image file at reduced size, copies its raw pixels into a
 * byte array, passes them to FaceEngine.MaxFaceDetect and records the count in a ScanResult.
 * recycle releases the engine's model through FaceModelUnInit.
 */
package com.belvitro.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.soltefen.facedetect.FaceEngine;

import java.nio.ByteBuffer;

public class THAI_ScanByNCNN implements THAI_IScanByXXX {
    @Override
    public void init(Context context) {
        //人脸检测准备
        try {
            //最小人脸尺寸
            FaceEngine.SetMinFaceSize(40);
            //检测时间控制
            FaceEngine.SetTimeCount(10);
            // 线程
            FaceEngine.SetThreadsNumber(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The detector result's first element is taken as the face count, but only when the result has
     * more than one element; otherwise 0 is returned.
     */
    private int startDetectFace(Bitmap mBitmap) {
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        byte[] rgba = getPixelsRGBA(mBitmap);
        long start = System.currentTimeMillis();
        int img_vec[] = FaceEngine.MaxFaceDetect(rgba, w, h, 4);
        long end = System.currentTimeMillis();
        if (img_vec.length > 1) {
            return img_vec[0];
        }
        return 0;
    }

    /**
     * Copies the bitmap's pixel memory as it is into a heap array sized by getByteCount. For the
     * ARGB_8888 bitmaps decoded in scan this is four bytes per pixel in R, G, B, A order, row by
     * row.
     */
    public static byte[] getPixelsRGBA(Bitmap image) {
        // calculate how many bytes our image consists of
        int bytes = image.getByteCount();
        ByteBuffer buffer = ByteBuffer.allocate(bytes); // Create a new buffer
        image.copyPixelsToBuffer(buffer); // Move the byte data to the buffer
        byte[] temp = buffer.array(); // Get the underlying array containing the pixel data
        return temp;
    }

    @Override
    public ScanResult scan(String path) {
        ScanResult faceResult = new ScanResult();

        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // This first pass fills only op.outWidth and op.outHeight, without allocating pixels, so
        // the sample size can be chosen before the real decode.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, op);
        // The sample size is a power of two picked from the longer side. A 3000x2000 image gets
        // ratio 2 and decodes to about 1500x1000, 5000x3000 gets 4, anything over 10000 gets 8,
        // and 1080 or less decodes at full size.
        int ratio = 1;
        if (Math.max(op.outWidth, op.outHeight) > 10000) {
            ratio = 8;
        } else if (Math.max(op.outWidth, op.outHeight) > 4000) {
            ratio = 4;
        } else if (Math.max(op.outWidth, op.outHeight) > 1080) {
            ratio = 2;
        }
        op.inJustDecodeBounds = false;
        op.inSampleSize = ratio;
        Bitmap bmp = BitmapFactory.decodeFile(path, op);
        // A file that cannot be decoded yields a ScanResult with status 0 and faceCount 0.
        if (bmp == null) {
            return faceResult;
        }
        int num = startDetectFace(bmp);
        // The pixels are already held in the byte array, so the bitmap's native memory is freed
        // before the result is built.
        bmp.recycle();
        // Only a positive count marks success.
        if (num > 0) {
            faceResult.status = 200;
            faceResult.faceCount = num;
        }
        return faceResult;
    }

    @Override
    public Bitmap getBitmapByPath(String path) {
        return null;
    }

    @Override
    public void recycle() {
        FaceEngine.FaceModelUnInit();
    }
}

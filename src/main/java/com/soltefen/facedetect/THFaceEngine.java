/*
 * Prepares the face engine and supplies bitmap helpers around it. init copies two recognition
 * model files from the app's assets into an external cache folder, hands that folder to
 * FaceEngine, and then loads OpenCV. OpenCV must be loaded before formatFace or formatFaceBitmap,
 * since both build OpenCV Mats. Those methods align one copy of the image per landmark set and
 * return pixel bytes or Bitmaps. getPixelsRGBA produces the byte layout that FaceEngine and
 * Compare take as input.
 */
package com.soltefen.facedetect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;

public class THFaceEngine {
    public static final String FACE_MODEL_PATH = "thai/ai_model";
    /**
     * Set only when FaceEngine.FaceModelInit returns without throwing, so a failed model load
     * leaves it false.
     */
    private static boolean isInit;

    /**
     * The model files are copied before FaceModelInit is called, because the engine is given the
     * folder path and reads from it.
     */
    public static void init(Context context) {
        File cacheFile = new File(context.getExternalCacheDir(), FACE_MODEL_PATH);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }

        copyDataToCache(context, cacheFile, "recognition1.bin");
        copyDataToCache(context, cacheFile, "recognition1.param");

        try {
            FaceEngine.FaceModelInit(cacheFile.getPath());
            isInit = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initDebug loads OpenCV bundled with the app. The async loader that was asked for 4.5.0
        // when that fails (OpenCV Manager, whose callbacks did nothing) is not in the served
        // OpenCV (4.9 on Maven Central); a failed load is only logged.
        if (!OpenCVLoader.initDebug()) {
            android.util.Log.w("THFaceEngine", "OpenCV native library could not be loaded");
        }

    }

    public static boolean isIsInit() {
        return isInit;
    }

    /**
     * A file that already exists is kept whatever its size or content, so the asset is copied once
     * per install. The output file is created before the asset is opened, so a missing asset still
     * leaves an empty file behind.
     */
    private static void copyDataToCache(Context mContext, File cacheFile,String fileName) {
        File dbOld = new File(cacheFile, fileName);
        if (dbOld.exists()) {
            return;
        }

        OutputStream dbIn = null;
        InputStream dbOut = null;
        try {
            dbIn = new FileOutputStream(dbOld.getAbsoluteFile());
            dbOut = mContext.getAssets().open(fileName);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = dbOut.read(buffer)) > 0) {
                dbIn.write(buffer, 0, length);
            }

            dbIn.flush();
        } catch (IOException e1) {
            e1.printStackTrace();
            // Removes the partial or empty file, so the next init call tries the copy again
            // instead of skipping it.
            dbOld.delete();
        } finally {
            if (dbOut != null) {
                try {
                    dbOut.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (dbIn != null) {
                try {
                    dbIn.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

    }
    /**
     * Returns a separate "thAI2" folder in the external cache, created if needed, apart from the
     * model folder.
     */
    public static String getCachePath(Context context) {
        File dbOld = new File(context.getExternalCacheDir(), "thAI2");
        if (!dbOld.exists()) {
            dbOld.mkdirs();
        }
        return dbOld.getAbsolutePath();
    }


    /**
     * The first decode reads only the bounds, and the sample size is chosen from the longer side.
     * For example, a 4608×3456 photo has a longer side above 4000, so the scale is 4 and it
     * decodes to about 1152×864. A side of 1080 or less decodes at full size. If the file cannot
     * be decoded, the bounds stay negative, the scale stays 1, and the result is null.
     */
    public static Bitmap file2bmp(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        if (Math.max(options.outWidth, options.outHeight) > 10000) {
            scale = 8;
        } else if (Math.max(options.outWidth, options.outHeight) > 4000) {
            scale = 4;
        } else if (Math.max(options.outWidth, options.outHeight) > 1080) {
            scale = 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * Returns null, not an empty list, when landmarksList is empty. A face whose alignment or
     * conversion throws is skipped, so the list can have fewer entries than landmarksList and its
     * indexes may not line up with it. Each entry holds the aligned face's pixel bytes, and each
     * temporary Mat and Bitmap is freed here.
     */
    public static List<byte[]> formatFace(Context context, Bitmap bitmap, List<float[]> landmarksList) {
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);
        Bitmap result = Bitmap.createBitmap(mat.width(), mat.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, result);


        List<byte[]> list=null;
        if (landmarksList.size() > 0) {
            list = new ArrayList<>();
            for (float[] landmarks : landmarksList) {
                Mat aligned = null;
                try {
                    // Each face aligns a fresh clone, because FaceAlign works on the Mat at that
                    // address and the result is read back from it; without the clone, later faces
                    // would start from an already aligned image.
                    aligned = mat.clone();
                    FaceEngine.FaceAlign(aligned.getNativeObjAddr(), landmarks);
                    Bitmap faceBmp = Bitmap.createBitmap(aligned.width(), aligned.height(), Bitmap.Config.ARGB_8888);

                    Utils.matToBitmap(aligned, faceBmp);
                    byte[] pixelsRGBA = getPixelsRGBA(faceBmp);
                    list.add(pixelsRGBA);

                    aligned.release();
                    faceBmp.recycle();
                }catch (Exception ignore){
                    if (aligned != null) aligned.release();
                }
            }
        }
        mat.release();
        return list;
    }

    /**
     * Does the same as formatFace but returns the aligned Bitmaps themselves, so the caller owns
     * them and must recycle them.
     */
    public static List<Bitmap> formatFaceBitmap(Bitmap bitmap, List<float[]> landmarksList) {
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);
        Bitmap result = Bitmap.createBitmap(mat.width(), mat.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, result);


        List<Bitmap> list = null;
        if (landmarksList.size() > 0) {
            list = new ArrayList<>();
            for (float[] landmarks : landmarksList) {
                Mat aligned = null;
                try {
                    aligned = mat.clone();
                    FaceEngine.FaceAlign(aligned.getNativeObjAddr(), landmarks);
                    Bitmap faceBmp = Bitmap.createBitmap(aligned.width(), aligned.height(), Bitmap.Config.ARGB_8888);

                    Utils.matToBitmap(aligned, faceBmp);

                    list.add(faceBmp);

                    aligned.release();
                } catch (Exception ignore) {
                    if (aligned != null) aligned.release();
                }
            }
        }
        mat.release();
        return list;
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect on the output.
     */
    public static void saveBitmap(Bitmap bmp, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The byte count comes from the bitmap and the copy keeps its pixel config. For example, a
     * 640×480 ARGB_8888 bitmap gives 640×480×4 = 1,228,800 bytes, four per pixel in R, G, B, A
     * order.
     */
    public static byte[] getPixelsRGBA(Bitmap image) {
        // calculate how many bytes our image consists of
        int bytes = image.getByteCount();

        ByteBuffer buffer = ByteBuffer.allocate(bytes); // Create a new buffer
        image.copyPixelsToBuffer(buffer); // Move the byte data to the buffer

        byte[] temp = buffer.array(); // Get the underlying array

        return temp;
    }

    /**
     * Unloads the models that init loaded.
     */
    public static void release(){
        FaceEngine.FaceModelUnInit();
    }
}

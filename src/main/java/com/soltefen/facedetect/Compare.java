/*
 * Wraps the face engine for whole-bitmap detection and name lookup: each call turns a Bitmap into
 * a raw pixel byte array with THFaceEngine.getPixelsRGBA and hands it to FaceEngine with the
 * bitmap's dimensions. Enrolment and recognition share one face-data folder under external
 * storage, which addFace creates when it is absent.
 */
package com.soltefen.facedetect;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

public class Compare {

    private static int minFaceSize = 40;// 40 人脸检测的最小人脸尺寸
    private static int testTimeCount = 10;// 10 执行时间：用于统计检测运行时间
    private static int threadsNumber = 1;// 线程数：人脸检测的线程数

    public static int startDetectFace(Bitmap bitmap_face, boolean crop) {
        FaceEngine.SetMinFaceSize(minFaceSize);// 40 人脸检测的最小人脸尺寸
        FaceEngine.SetTimeCount(testTimeCount);// 10 执行时间：用于统计检测运行时间
        FaceEngine.SetThreadsNumber(threadsNumber);// 线程数：人脸检测的线程数

        int bmpWidth = bitmap_face.getWidth();
        int bmpHeight = bitmap_face.getHeight();


        byte[] imageDate = THFaceEngine.getPixelsRGBA(bitmap_face);
        long startTime = System.currentTimeMillis();
        // The last argument, 4, is passed to the engine as it stands.
        int[] maxFaceinfo = FaceEngine.MaxFaceDetect(imageDate, bmpWidth,
                bmpHeight, 4);
        // A result with one element or none gives 0, so callers read 0 as no face.
        if (maxFaceinfo.length > 1) {
            return maxFaceinfo[0];
        }
        return 0;
    }


    public static void addFace(byte[] imageData, int width, int height, String person) {
        String facedatapath = Environment.getExternalStorageDirectory().toString()  + "/facem/facedata/";
        File file = new File(facedatapath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    public static String recognizeFace(Bitmap bitmap, int bmpWidth, int bmpHeight,
        double threshold) {
        byte[] imageData = THFaceEngine.getPixelsRGBA(bitmap);
        // The same path that addFace creates, so recognition reads the folder enrolment writes to.
        String facedatapath = Environment.getExternalStorageDirectory().toString() + "/facem/facedata/";
        String personName = FaceEngine.Recognize(imageData, bmpWidth, bmpHeight, facedatapath, threshold);
        return personName;
    }

}

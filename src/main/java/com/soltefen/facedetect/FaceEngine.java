package com.soltefen.facedetect;

/**
 * JNI entry points of the native face engine: model set-up, face detection, alignment, feature
 * extraction (128 floats per face) and comparison. THFaceEngine and Compare wrap it.
 */
public class FaceEngine {

    static {
        try {
            System.loadLibrary("facedetect");
        } catch (Throwable t) {
            android.util.Log.e("FaceEngine", "Failed to load native library facedetect", t);
        }
    }

    /** Loads the models from the given folder. */
    public static native boolean FaceModelInit(String faceDetectionModelPath);

    /** Releases the models. */
    public static native boolean FaceModelUnInit();

    public static native boolean SetMinFaceSize(int minSize);

    public static native boolean SetTimeCount(int timeCount);

    public static native boolean SetThreadsNumber(int threadNumber);

    /** Detects the largest face in RGBA pixels; element 0 is the face count. */
    public static native int[] MaxFaceDetect(byte[] imageData, int imageWidth, int imageHeight, int imageChannel);

    /** Aligns the face in the OpenCV Mat at the given native address by its landmarks, in place. */
    public static native boolean FaceAlign(long matAddr, float[] landmarks);

    /** Feature vector of an aligned face image. */
    public static native float[] FaceArray(byte[] faceData);

    /** Similarity between a stored feature vector and an aligned face of the given size. */
    public static native double FaceSingleCompare(float[] feature, byte[] faceData, int faceWidth, int faceHeight);

    /** Stores a feature vector for a person. */
    public static native boolean AddFace(float[] feature, String mediaPath, String person);

    /** Name of the stored person closest to the face in the image, above the threshold. */
    public static native String Recognize(byte[] imageData, int imageWidth, int imageHeight, String faceDataPath, double threshold);
}

/*
 * Stand-in for the ArcSoft ArcFace SDK (com.arcsoft.face, closed vendor download): FaceEngine, on-device face detection,
 * age/gender estimation and face features. The engine is not available in this build: activating
 * and initialising fail with ERROR_UNAVAILABLE, and detection finds no faces.
 */
package com.arcsoft.face;

import android.content.Context;

import java.util.List;

public class FaceEngine {

    /** Returned by every call in this build. */
    public static final int ERROR_UNAVAILABLE = -1;

    /** Detection on single images. */
    public static final long ASF_DETECT_MODE_IMAGE = 0xFFFFFFFFL;
    /** Faces upright only. */
    public static final int ASF_OP_0_ONLY = 1;
    /** Image format: 8-bit BGR. */
    public static final int CP_PAF_BGR24 = 513;
    public static final int ASF_FACE_DETECT = 1;
    public static final int ASF_FACE_RECOGNITION = 4;
    public static final int ASF_AGE = 8;
    public static final int ASF_GENDER = 16;

    public FaceEngine() {
    }

    public int active(Context context, String appId, String sdkKey) {
        return ERROR_UNAVAILABLE;
    }

    public int init(Context context, long detectMode, int orientPriority, int scale, int maxFaceNum, int combinedMask) {
        return ERROR_UNAVAILABLE;
    }

    /** Finds no faces (faceInfoList is cleared). */
    public int detectFaces(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList) {
        if (faceInfoList != null) {
            faceInfoList.clear();
        }
        return ERROR_UNAVAILABLE;
    }

    public int process(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList, int combinedMask) {
        return ERROR_UNAVAILABLE;
    }

    public int getAge(List<AgeInfo> ageInfoList) {
        if (ageInfoList != null) {
            ageInfoList.clear();
        }
        return ERROR_UNAVAILABLE;
    }

    public int getGender(List<GenderInfo> genderInfoList) {
        if (genderInfoList != null) {
            genderInfoList.clear();
        }
        return ERROR_UNAVAILABLE;
    }

    public int extractFaceFeature(byte[] data, int width, int height, int format, FaceInfo faceInfo, FaceFeature feature) {
        return ERROR_UNAVAILABLE;
    }

    /** Leaves the score at 0. */
    public int compareFaceFeature(FaceFeature feature1, FaceFeature feature2, FaceSimilar similar) {
        if (similar != null) {
            similar.setScore(0f);
        }
        return ERROR_UNAVAILABLE;
    }

    public int unInit() {
        return 0;
    }
}

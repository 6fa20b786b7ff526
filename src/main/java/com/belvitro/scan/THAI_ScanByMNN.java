package com.belvitro.scan;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;
import com.belvitro.THAI;
import com.belvitro.utils.THAIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Scan backend on Alibaba MNNKit's face detector. The detector is created asynchronously by init;
 * scans made before it is ready wait for it (at most 60 s). A photo that was read and run through
 * the detector gives status 200 with its face count and, per face, the 5 landmarks (10 values:
 * x of eyes, nose, mouth corners, then their y) that THFaceEngine.formatFace takes.
 */
public class THAI_ScanByMNN implements THAI_IScanByXXX {

    /** Hears whether the detector could be created. */
    public interface OnInitListener {
        void onInit(boolean success);
    }

    private static final long INIT_TIMEOUT_MS = 60 * 1000L;

    private volatile FaceDetector detector;
    /** Set once the creation attempt has ended, whether it succeeded or not. */
    private volatile boolean inited;
    private CountDownLatch initLatch = new CountDownLatch(1);
    private Context context;

    @Override
    public void init(Context context) {
        init(context, null);
    }

    public void init(Context context, final OnInitListener listener) {
        this.context = context.getApplicationContext();
        inited = false;
        final CountDownLatch latch = new CountDownLatch(1);
        initLatch = latch;
        FaceDetector.FaceDetectorCreateConfig config = new FaceDetector.FaceDetectorCreateConfig();
        config.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_IMAGE;
        FaceDetector.createInstanceAsync(this.context, config, new InstanceCreatedListener<FaceDetector>() {
            @Override
            public void onSucceeded(FaceDetector instance) {
                detector = instance;
                finishInit(latch, listener, true);
            }

            @Override
            public void onFailed(int code, Error error) {
                THAIUtils.e("THAI_Scanner", "MNN init failed:" + code + "=" + error);
                finishInit(latch, listener, false);
            }
        });
    }

    private void finishInit(CountDownLatch latch, OnInitListener listener, boolean success) {
        inited = true;
        latch.countDown();
        if (listener != null) {
            listener.onInit(success);
        }
    }

    /** Whether the detector's creation has ended (see {@link #scan1} for whether one exists). */
    public boolean isInited() {
        return inited;
    }

    /** The faces the detector finds in {@code bitmap}; null when there is no detector or bitmap. */
    public FaceDetectionReport[] scan1(Bitmap bitmap) {
        FaceDetector faceDetector = awaitDetector();
        if (faceDetector == null || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return faceDetector.inference(bitmap, 0L, 0, 0, MNNFlipType.FLIP_NONE);
    }

    @Override
    public ScanResult scan(String filePath) {
        ScanResult result = new ScanResult();
        result.path = filePath;
        if (awaitDetector() == null) {
            return result;
        }
        Bitmap bmp;
        try {
            bmp = getBitmapByPath(filePath);
        } catch (IOException e) {
            THAIUtils.e("THAI_Scanner", "读取图片失败:" + filePath);
            return result;
        }
        FaceDetectionReport[] reports;
        try {
            reports = scan1(bmp);
        } finally {
            bmp.recycle();
        }
        if (reports == null) {
            return result;
        }
        result.status = 200;
        result.faceCount = reports.length;
        if (reports.length > 0) {
            List<float[]> landmarks = new ArrayList<>();
            for (FaceDetectionReport report : reports) {
                float[] k = report.keyPoints;
                if (k != null && k.length > 181) {
                    landmarks.add(new float[]{k[146], k[152], k[92], k[168], k[180],
                            k[147], k[153], k[93], k[169], k[181]});
                }
            }
            result.landmarks = landmarks;
        }
        return result;
    }

    @Override
    public Bitmap getBitmapByPath(String filePath) throws IOException {
        Bitmap bmp = THAI.path2Bmp(context != null ? context : THAI.Companion.getContext(), filePath);
        if (bmp == null) {
            throw new IOException("Cannot decode " + filePath);
        }
        return bmp;
    }

    @Override
    public void recycle() {
        FaceDetector faceDetector = detector;
        detector = null;
        inited = false;
        if (faceDetector != null) {
            faceDetector.release();
        }
    }

    private FaceDetector awaitDetector() {
        if (!inited) {
            try {
                initLatch.await(INIT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return detector;
    }
}

package com.jalralio.sdk;

import com.tencent.mmkv.MMKV;

public class FaceDetector2 {
    public long impl = 0;

    static {
        // If loading fails, JALRALIO_ENABLE is stored as false in TH_AI so detection can be skipped.
        try {
            System.loadLibrary("FaceDetectorJni");
        }catch (Throwable e) {
            MMKV mmkv = MMKV.mmkvWithID("TH_AI");
            mmkv.putBoolean("JALRALIO_ENABLE", false);
        }
    }

    public FaceDetector2(String path) {
        construct(path);
    }

    private native void construct(String path);

    public native void dispose();

    public native JalralioRect[] Detect(JalralioImageData jalralioImageData);

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        dispose();
    }
}

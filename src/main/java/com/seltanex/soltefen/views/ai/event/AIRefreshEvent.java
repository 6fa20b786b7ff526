/*
 * Carries scan and upload progress counts as a plain event object.
 */
package com.seltanex.soltefen.views.ai.event;

public class AIRefreshEvent {
    public String path;
    public int allCount;
    public int hadScanCount;
    public int hadFaceCount;
    public int uploadCount;
    public int faceCount;
    public int scanType;

    /**
     * Used when a specific path is reported; scanType keeps its default of 0.
     */
    public AIRefreshEvent(String path, int allCount, int hadScanCount, int hadFaceCount, int uploadCount, int faceCount) {
        this.path = path;
        this.allCount = allCount;
        this.hadScanCount = hadScanCount;
        this.hadFaceCount = hadFaceCount;
        this.uploadCount = uploadCount;
        this.faceCount = faceCount;
    }

    /**
     * Variant without a path: path stays null and faceCount stays 0, while scanType is set.
     */
    public AIRefreshEvent(int allCount, int hadScanCount, int hadFaceCount, int uploadCount, int scanType) {
        this.allCount = allCount;
        this.hadScanCount = hadScanCount;
        this.hadFaceCount = hadFaceCount;
        this.uploadCount = uploadCount;
        this.scanType = scanType;
    }
}

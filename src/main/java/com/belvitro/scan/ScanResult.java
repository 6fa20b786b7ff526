/*
 * Mutable holder for one scanned file's outcome. THAI_ScanByNCNN sets status to 200 and faceCount
 * only when it detects a face; otherwise every field keeps its Java default of 0 or null.
 */
package com.belvitro.scan;

import java.util.List;

public class ScanResult {
    public int status;
    public String path;
    public List<float[]> landmarks;
    public int[] faceAge;
    public int[] faceGender;
    public int faceCount;
    public String facePosition;
    public String key;
    public long babyId;
    public long size;
    public float maxScore;

    public ScanResult() {

    }

    public ScanResult(int status, String path, long size) {
        this.status = status;
        this.path = path;
        this.size = size;
    }
}

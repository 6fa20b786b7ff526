/*
 * Reports current over total scaled by 10000 (25 of 100 gives 2500), and returns 0 when total is
 * 0.
 */
package com.seltanex.soltefen.moment.progress.models;

public class UploadProcesserProgress {
    long current;
    long total;

    public int getProgress() {
        return 0 == total ? 0 : (int)(current * 10000 / total);
    }
}

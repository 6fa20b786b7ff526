package com.seltanex.soltefen.app;

/**
 * Process-wide state of the new-baby photo scan: the current time it stamps its batches with, and
 * whether the scan result was shown or a photo uploaded in this run of the app.
 */
public final class AppClock {

    /** The scan's result screen was shown in this process. */
    public static volatile boolean newBabyScanShown;

    /** A photo found by the scan was uploaded in this process. */
    public static volatile boolean photoUploaded;

    private AppClock() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}

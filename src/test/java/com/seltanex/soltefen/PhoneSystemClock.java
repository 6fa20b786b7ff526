package com.seltanex.soltefen;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock.sleep as a phone has it on the app's own threads: the thread waits that long.
 * Robolectric's paused clock moves the phone's time on instead, at once, so a thread that polls in
 * a sleep loop (an upload waiting for its file, THUploadTask.holdTask) ran the time on by hours
 * and fired every timer the main thread had set (the upload's 20 s timeout, before the upload
 * had answered). On the main thread, which the steps and tests drive, the sleep moves the clock
 * as before. Registered in robolectric.properties.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class PhoneSystemClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        if (Looper.getMainLooper().isCurrentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

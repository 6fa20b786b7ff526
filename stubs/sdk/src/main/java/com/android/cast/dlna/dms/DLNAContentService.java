/*
 * Stand-in for AndroidDLNA (com.android.cast.dlna, GitHub/JitPack-only): DLNAContentService, the local HTTP
 * server that hands a renderer the phone's media. Not available in this build (no renderer can be
 * reached), so starting it does nothing.
 */
package com.android.cast.dlna.dms;

import android.content.Context;

public final class DLNAContentService {

    private DLNAContentService() {
    }

    public static void startService(Context context) {
    }
}

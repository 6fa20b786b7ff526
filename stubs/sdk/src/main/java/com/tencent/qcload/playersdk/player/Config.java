/*
 * Stand-in for the Tencent Cloud player SDK's Config (qcload playersdk, closed): where the player
 * keeps its cached media.
 */
package com.tencent.qcload.playersdk.player;

import android.content.Context;

import java.io.File;

public final class Config {

    private Config() {
    }

    /** The player's cache directory (created if missing). */
    public static String getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "qcloud_player");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}

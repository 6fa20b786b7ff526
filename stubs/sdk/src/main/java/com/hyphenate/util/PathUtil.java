/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): where the chat's images and voice files go: under the app's
 * files, per logged-in chat account (the SDK makes these folders at login).
 */
package com.hyphenate.util;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }

    private static File dir(String name) {
        File d = new File(EMClient.getInstance().getContext().getFilesDir(), "hyphenate/" + EMClient.getInstance().getCurrentUser() + "/" + name);
        d.mkdirs();
        return d;
    }
}

/*
 * Lazily built singleton that reads emoji code strings from the "emoji" asset, one per non-blank
 * line. loadEmoji runs this work on ThreadHelper's prime thread, loading the file and then calling
 * loadFromServer. The getters hand back the stored lists themselves and return null until they are
 * assigned.
 */
package com.soltefen.chat.widget.emoji;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class EmojiProvider {

    private List<String> basicData;
    private List<String> basicRecentData;

    public static EmojiProvider getInstance() {
        return EmojiProviderHolder.INSTANCE;
    }

    /**
     * The JVM initialises this holder once, on the first getInstance call, so the instance is
     * created only when first needed.
     */
    private static final class EmojiProviderHolder {
        private static final EmojiProvider INSTANCE = new EmojiProvider();
    }

    public List<String> getBasicData() {
        return basicData;
    }

    public List<String> getBasicRecentData() {
        return basicRecentData;
    }

    /**
     * Loading runs off the caller's thread; callers reading getBasicData right after this call may
     * see null or a partial list.
     */
    public void loadEmoji(final Context context) {
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                loadFromFile(context);
                loadFromServer();
            }
        });

    }

    private void loadFromFile(Context context) {
        // Skips reading if lines are already loaded; a list left empty by a failed read is rebuilt
        // on the next call.
        if (basicData != null && !basicData.isEmpty()) {
            return;
        }
        basicData = new ArrayList<>();
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            AssetManager am = context.getResources().getAssets();
            InputStream inputStream = am.open("emoji");
            String line;
            inputReader = new InputStreamReader(inputStream);
            bufReader = new BufferedReader(inputReader);
            while ((line = bufReader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    basicData.add(line);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closing the InputStreamReader also closes the asset stream it wraps.
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadFromServer() {
    }
}

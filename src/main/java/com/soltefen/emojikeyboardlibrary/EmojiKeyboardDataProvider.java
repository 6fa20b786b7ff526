/*
 * Loads the emoji keyboard's items from an app asset once, keeps them in a process-wide singleton,
 * and serves them in pages of 7 columns by 5 rows. Loading also records the page count and the
 * width of one item. getData must therefore run before getDataByPage, getPage or getItemWidth
 * return anything useful.
 */
package com.soltefen.emojikeyboardlibrary;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class EmojiKeyboardDataProvider {

    private static final int COUNT_IN_ROW = 7;
    private static final int COUNT_IN_COLUMN = 5;
    private static final int COUNT_IN_PAGE = COUNT_IN_ROW * COUNT_IN_COLUMN;

    private int mItemWidth;
    private int mPage;
    private List<String> mData;

    /**
     * Holder-class idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation makes that thread-safe.
     */
    private static final class HolderClass {
        private static final EmojiKeyboardDataProvider INSTANCE = new EmojiKeyboardDataProvider();
    }

    public static EmojiKeyboardDataProvider getInstance() {
        return HolderClass.INSTANCE;
    }

    private EmojiKeyboardDataProvider() {
        init();
    }

    private void init() {

    }

    private List<String> loadDataFromFile(Context context) throws IOException {
        List<String> emojiList = new ArrayList<>();
        Reader reader = null;
        try {
            InputStream is = context.getResources().getAssets().open("emoji2");
            reader = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(reader);

            // Reads the whole asset in 1024-char chunks; chunk boundaries do not matter because
            // everything is joined before splitting.
            char[] buf = new char[1024];
            StringBuilder sb = new StringBuilder();
            int len;
            while ((len = br.read(buf, 0, buf.length)) != -1) {
                String item = new String(buf, 0, len);
                if (item.length() != 0) {
                    sb.append(item);
                }
            }

            // Line breaks are deleted rather than turned into separators, so items are split only
            // on single spaces; empty tokens from repeated spaces are dropped below.
            String data = sb.toString().replace("\n", "");
            String emojiArray[] = data.split(" ");
            if (emojiArray == null || emojiArray.length == 0) {
                return emojiList;
            }

            for (int i = 0; i < emojiArray.length; i++) {
                if (!TextUtils.isEmpty(emojiArray[i]))
                    emojiList.add(emojiArray[i]);
            }

            // Rounds the page count up: 70 items give 70/35+1 = 3, then 70 % 35 == 0 drops it to
            // 2; 71 items stay at 3; 0 items give 1, then 0.
            mPage = emojiList.size() / COUNT_IN_PAGE + 1;
            mPage = emojiList.size() % COUNT_IN_PAGE == 0 ? --mPage : mPage;

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Screen width is split evenly across 7 columns with integer division, e.g. 1080 px
            // gives 154 px per item.
            mItemWidth = size.x / COUNT_IN_ROW;
        } catch (Throwable e) {
            // Any failure while reading is printed, and whatever was collected so far is returned.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }

        return emojiList;
    }

    private List<String> loadDataFromFile2(Context context) throws IOException {
        List<String> emojiList = new ArrayList<>();
        Reader reader = null;
        try {
            InputStream is = context.getResources().getAssets().open("emoji");
            reader = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(reader);
            String line = null;
            while ((line = br.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    emojiList.add(line);
                }
            }

            mPage = emojiList.size() / COUNT_IN_PAGE + 1;
            mPage = emojiList.size() % COUNT_IN_PAGE == 0 ? --mPage : mPage;

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mItemWidth = size.x / COUNT_IN_ROW;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }

        return emojiList;
    }

    public List<String> getData(Context context) {

        // Loads only while mData is null. The loader returns a list even after a read failure, and
        // that list, possibly empty, is kept, so the asset is not read again. Only an IOException
        // from closing the reader leaves mData null for a retry.
        if (mData == null) {

            try {
                mData = loadDataFromFile(context);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return mData;

    }

    public List<String> getDataByPage(int page) {
        if (mData != null) {

            // Pages are zero-based and the end is clamped: with 40 items, page 1 covers indices 35
            // to 40 (5 items). A negative page, or one whose start lies beyond the list size,
            // makes subList throw and yields null; the returned list is a view backed by mData.
            int start = page * COUNT_IN_PAGE;
            int end = start + COUNT_IN_PAGE;
            end = end > mData.size() ? mData.size() : end;
            try {
                return mData.subList(start, end);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public int getPage() {
        return mPage;
    }

    public int getItemWidth() {
        return mItemWidth;
    }

}

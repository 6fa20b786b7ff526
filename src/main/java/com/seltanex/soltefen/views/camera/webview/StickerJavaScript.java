/*
 * Connects a WebView page with a local cache of sticker SVG files. A JavaScript-callable method
 * writes the markup the page reports to a file path taken from the sticker URL, and static helpers
 * read such a file back, download sticker SVGs, turn edit-metadata stickers into server beans and
 * build a recoloring script. Saving and both download helpers get the file location from
 * AliRecoderHelper.getSvgFilePath(url), so they use the same path for a given URL. File work is
 * posted to ThreadHelper's IO thread; the single-sticker download reports on the UI thread and the
 * batch download reports on the IO thread.
 */
package com.seltanex.soltefen.views.camera.webview;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.seltanex.soltefen.models.ShortVideoEditMeta;
import com.seltanex.soltefen.views.album.beauty.bean.BBCustomProp;
import com.seltanex.soltefen.views.album.beauty.bean.BBEffectPosition;
import com.seltanex.soltefen.views.album.beauty.bean.BBEffectRotate;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback;
import com.seltanex.soltefen.views.album.beauty.util.AliRecoderHelper;
import com.soltefen.th_base.thread.ThreadHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

import velvenor.freedom.os.io.FileUtils;

public class StickerJavaScript {
    /**
     * Called from page JavaScript. The call returns at once because the write is posted to the IO
     * thread, so the file may not exist yet when the page continues.
     */
    @JavascriptInterface
    public void saveSvgFile(String url, String html) {
        Log.e("alder-----", "url:" + url);
        // Only non-empty content that contains the text "svg" is cached; for example, an empty
        // string or a page without that text is ignored and nothing is written.
        if (!TextUtils.isEmpty(html) && html.contains("svg")) {
            ThreadHelper.runOnIO(new Runnable() {
                @Override
                public void run() {
                    String sticker_cache_path = AliRecoderHelper.getSvgFilePath(url);
                    saveDataToFile(html, sticker_cache_path);
                }
            });
        }
    }

    /**
     * Deleting any old file first means the seek to file.length() lands at 0, so the data replaces
     * the old content instead of being appended to it. The "rwd" mode syncs content writes to
     * storage. Bytes use the platform default charset. Errors are only printed, so the caller gets
     * no sign that a write failed.
     */
    private void saveDataToFile(String data, String filepath) {
        File file = new File(filepath);
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        RandomAccessFile mRandomFile = null;
        try {
            mRandomFile = new RandomAccessFile(file, "rwd");
            long length = file.length();
            mRandomFile.seek(length);
            mRandomFile.write(data.getBytes());
            mRandomFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mRandomFile != null) {
                try {
                    mRandomFile.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public static String readSvg(String path){
        File file=new File(path.replace("file://",""));
        StringBuilder result=new StringBuilder();
        if (!file.exists()){
            return "";
        }
        if (file.isDirectory()){
            return "";
        }
        InputStream in= null;
        InputStreamReader reader=null;
        BufferedReader bufferReader=null;
        try {
            in = new FileInputStream(file);
            reader = new InputStreamReader(in);
            bufferReader = new BufferedReader(reader);
            String temp = null;
            while ((temp = bufferReader.readLine()) != null) {
                result.append(temp);
            }
        } catch (FileNotFoundException e) {
            Log.e("TestFile", "The File doesn't not exist.");
            result = new StringBuilder();
        } catch (IOException e) {
            Log.e("TestFile", e.getMessage());
            result = new StringBuilder();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result.toString();
    }



    public static void downloadSticker(BBResServerBean sticker, long babyId, BBSimpleCallback<BBResServerBean> callback) {
        String url = sticker.getSVGUri(babyId);
        String path = AliRecoderHelper.getSvgFilePath(url);
        // The download runs on the IO thread, and the callback is posted to the UI thread only
        // when the reported progress equals 100. A download that stops short produces no callback,
        // and an existing file is downloaded again.
        ThreadHelper.runOnIO(() -> FileUtils.downloadFile(url, path, (current, max, speed) -> {
            if (current == 100) {
                ThreadHelper.runOnUI(() -> callback.onCallback(sticker));
            }
        }));
    }

    /**
     * The single position, size and rotation are repeated into all four slots of each effect
     * object. render_url fills several URL slots, fields the metadata lacks get "" or null, and
     * the type is set to "sticker".
     */
    public static BBResServerBean sticker2ServerBean(ShortVideoEditMeta.Sticker sticker) {
        BBCustomProp.BBPosition position = new BBCustomProp.BBPosition();
        position.setX(sticker.position.x);
        position.setY(sticker.position.y);
        BBEffectPosition effectPos = new BBEffectPosition(position, position, position, position);
        BBCustomProp.BBPosition size = new BBCustomProp.BBPosition();
        size.setWidth(sticker.size.width);
        size.setHeight(sticker.size.height);
        BBEffectPosition effectSize = new BBEffectPosition(size, size, size, size);
        BBEffectRotate rotate = new BBEffectRotate(sticker.rotate, sticker.rotate, sticker.rotate, sticker.rotate);
        return new BBResServerBean(
                sticker.id,
                sticker.id,
                sticker.name,
                "",
                "",
                "",
                sticker.render_url,
                sticker.render_url,
                "",
                "",
                "",
                sticker.render_url,
                sticker.category,
                null,
                sticker.render_url,
                effectPos,
                effectSize,
                rotate,
                null,
                null,
                null,
                "sticker",
                null,
                sticker.count_num,
                null,
                true,
                null,
                null,
                null,
                sticker.color,
                null,
                sticker.can_change_color,
                sticker.can_cache,
                null,
                null
        );
    }

    /**
     * A null list reports true at once on the calling thread. An empty array reports true from the
     * IO thread.
     */
    public static void downloadSticker(ShortVideoEditMeta.Sticker[] stickerList, long babyId, BBSimpleCallback<Boolean> callback) {
        if (stickerList == null) {
            if (callback != null) {
                callback.onCallback(true);
            }
            return;
        }
        ThreadHelper.runOnIO(() -> {
            boolean result = true;
            for (ShortVideoEditMeta.Sticker sticker : stickerList) {
                BBResServerBean effect = sticker2ServerBean(sticker);
                String url = effect.getSVGUri(babyId);
                String path = AliRecoderHelper.getSvgFilePath(url);
                // Stickers whose file already exists are skipped. Each other sticker is downloaded
                // synchronously in turn, and one failure sets result to false without stopping the
                // loop.
                if (!FileUtils.isFileExists(path)) {
                    if (!FileUtils.downloadFile(url, path, null)) {
                        result = false;
                    }
                }
            }
            // This callback runs on the IO thread, so a caller that touches views must switch
            // threads itself.
            if (callback != null) {
                callback.onCallback(result);
            }
        });
    }

    /**
     * Builds a javascript: URL that visits every element in document.all and sets an inline fill
     * on each element whose computed fill is not "none". The color is inserted unquoted by the
     * caller, so "#ff0000" becomes ele.style.fill = "#ff0000".
     */
    public static String getChangeJs(String color) {
        return String.format("javascript:(function() {" +
                "var paths = window.document.all;" +
                "for(var i=0; i < paths.length; i++) {" +
                "    var ele = paths[i];" +
                "    var fill = window.getComputedStyle(ele).fill;" +
                "    if (fill != null && fill != \"none\") {" +
                "        ele.style.fill = \"%s\";" +
                "    }" +
                "}" +
                "})();", color);
    }
}

/*
 * Keeps sticker SVG files on local storage, under paths that ResourcePaths derives from each uri.
 * A page script can hand markup to saveSvgFile. downloadSvgRes and checkStickers fetch missing
 * files on the IO thread; checkStickers first turns edit-metadata stickers into BBResServerBean so
 * that getSVGUri applies to them. buildFillScript builds a javascript: URL that recolours a loaded
 * SVG.
 */
package app.sticker.svg;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import app.beauty.ResourcePaths;
import app.storage.FileUtils;

import com.seltanex.soltefen.models.ShortVideoEditMeta;
import com.seltanex.soltefen.views.album.beauty.bean.BBCustomProp;
import com.seltanex.soltefen.views.album.beauty.bean.BBEffectPosition;
import com.seltanex.soltefen.views.album.beauty.bean.BBEffectRotate;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;
import com.soltefen.th_base.thread.ThreadHelper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import callback.ResultCallback2;

public class StickerSvgHelper {

    /**
     * Replaces any file at filename with filedata, encoded in the platform default charset, and
     * creates missing parent directories first. Open and write failures are printed and swallowed,
     * so callers get no failure signal.
     */
    public final void writeFile(String filedata, String filename) {
        RandomAccessFile mm = null;
        try {
            File file = new File(filename);
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            // Deleting first makes length() zero below, so the seek keeps the pointer at the start
            // and the new content replaces the old instead of being appended.
            if (file.exists()) {
                file.delete();
            }
            try {
                // Mode "rwd" writes file content synchronously to the storage device.
                mm = new RandomAccessFile(file, "rwd");
                mm.seek(file.length());
                mm.write(filedata.getBytes());
                mm.close();
            } catch (Exception e2) {
                e2.printStackTrace();
                if (mm != null) {
                    try {
                        mm.close();
                        return;
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        return;
                    }
                }
                return;
            }
        } catch (Throwable th) {
            if (mm != null) {
                try {
                    mm.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            // Anything escaping the inner handler still closes the handle before being rethrown.
            throw th;
        }
    }

    // Called from the page's JavaScript with the SVG markup loaded from the given url.
    @JavascriptInterface
    public void saveSvgFile(final String url, final String content) {
        Log.e("devlog-----", "url:" + url);
        // Only non-empty content that contains the text "svg" is written. The write runs on the IO
        // thread, so this returns to the page before the file exists.
        if (!TextUtils.isEmpty(content) && content.contains("svg")) {
            ThreadHelper.runOnIO(new Runnable() {
                @Override
                public void run() {
                    String svgPath = ResourcePaths.getSvgPath(url);
                    writeFile(content, svgPath);
                }
            });
        }
    }

    public static void downloadSvgRes(BBResServerBean bean, long baby_id, ResultCallback2 callback) {
        String svgUri = bean.getSVGUri(baby_id);
        String svgPath = ResourcePaths.getSvgPath(svgUri);
        // The callback receives the original bean on the UI thread, through downloadSvg.
        ThreadHelper.runOnIO(() -> downloadSvg(svgUri, svgPath, callback, bean));
    }

    public static void checkStickers(ShortVideoEditMeta.Sticker[] sticker, long babyId, ResultCallback2 callback) {
        // A null array with a callback reports true at once on the caller's thread. Otherwise
        // verifyStickers runs on the IO thread, so its callback arrives there, not on the UI
        // thread.
        if (sticker == null && callback != null) {
            callback.onResult(true);
        } else {
            ThreadHelper.runOnIO(() -> {
                verifyStickers(sticker, babyId, callback);
            });
        }
    }

    /**
     * Downloads missing or invalid SVGs one after another on the current thread. A failure clears
     * the result but the loop goes on: with three stickers where the second fails, all three are
     * tried and the callback gets false.
     */
    public static void verifyStickers(ShortVideoEditMeta.Sticker[] sticker, long babyId, ResultCallback2 callback) {
        boolean exist = true;
        for (ShortVideoEditMeta.Sticker st : sticker) {
            BBResServerBean bean = toResServerBean(st);
            String svgUri = bean.getSVGUri(babyId);
            String svgPath = ResourcePaths.getSvgPath(svgUri);
            if (!FileUtils.isValidMediaFile(svgPath)) {
                boolean download = FileUtils.downloadFile(svgUri, svgPath, null);
                if (!download) {
                    exist = false;
                }
            }
        }
        if (callback != null) {
            callback.onResult(exist);
        }
    }

    /**
     * Position, size and rotation are single values, so the same object or value fills all four
     * slots of each BBEffectPosition and BBEffectRotate; render_url fills several url slots and
     * the type is fixed to "sticker".
     */
    public static BBResServerBean toResServerBean(ShortVideoEditMeta.Sticker sticker) {

        BBCustomProp.BBPosition position = new BBCustomProp.BBPosition();
        position.setX(sticker.position.x);
        position.setY(sticker.position.y);
        BBEffectPosition positionBO = new BBEffectPosition(position, position, position, position);

        BBCustomProp.BBPosition size = new BBCustomProp.BBPosition();
        size.setWidth(sticker.size.width);
        size.setHeight(sticker.size.height);
        BBEffectPosition sizeBO = new BBEffectPosition(size, size, size, size);

        float rotation = sticker.rotate;
        BBEffectRotate rotate = new BBEffectRotate(rotation, rotation, rotation, rotation);

        BBResServerBean bbResServerBean = new BBResServerBean(
                sticker.id, sticker.id, sticker.name, "", "", "", sticker.render_url, sticker.render_url, "",
                "", "", sticker.render_url, sticker.category, null, sticker.render_url, positionBO, sizeBO, rotate, null, null, null,
                "sticker", null, sticker.count_num, null, true, null, null, null,
                sticker.color, null, sticker.can_change_color
                , sticker.can_cache, null, null);
        return bbResServerBean;
    }

    public static void downloadSvg(String svgUri, String svgPath, ResultCallback2 callback, BBResServerBean bean) {
        FileUtils.downloadFile(svgUri, svgPath, (progress, current, total) -> {
            // Only a progress report of exactly 100 triggers the callback, which is posted to the
            // UI thread.
            if (progress == 100) {
                ThreadHelper.runOnUI(() -> {
                    callback.onResult(bean);
                });
            }
        });
    }

    /**
     * Builds a javascript: URL that sets the inline fill to color on every element of document.all
     * whose computed fill is set and not "none". For example, "#ff0000" turns the filled shapes
     * red. The color is inserted as-is by String.format.
     */
    public static String buildFillScript(String color) {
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

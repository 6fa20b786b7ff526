/*
 * Helpers for an MV template editor laid out on a 720×1280 canvas. They read a template's JSON
 * config into an AliyunMVConfig and write an edited one back, measure photos and videos through
 * Info, and reshape pairs of animation frames to suit each user photo's aspect ratio. They also
 * place paster PNGs on the editor as EffectPicture overlays and render avatar-frame PNGs to a
 * cache. Every method is static and only constants are shared: getVideoInfo feeds calturePicture1,
 * getFormatEffectPicture feeds addDynamicPaster, and saveFile backs generateAvatarFrame. I/O
 * failures in the readers and writers are printed and turned into null or a skipped step rather
 * than thrown.
 */
package com.soltefen.th_videoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;
import com.google.gson.Gson;
import com.soltefen.th_videoeditor.helper.PngCombineView;
import com.soltefen.th_videoeditor.model.AliyunMVConfig;
import com.soltefen.th_videoeditor.model.IAlbumPhoto;
import com.soltefen.th_videoeditor.model.LastTheDayTemplate;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

public class LastTheDayUtil {

    /**
     * Canvas size in template coordinates; default frames, frame scaling and overlay sizes are all
     * computed against 720 by 1280.
     */
    private static final float WIDTH = 720;
    private static final float HEIGHT = 1280;
    private static final float FRAME_COUNT = 30f;
    /**
     * Subfolder of an unpacked template that holds the original config of the 9:16 variant.
     */
    public static final String MV9_16 = "/folder9.16";
    /**
     * Subfolder of the template path holding single paster PNGs; it is appended to a template
     * path, so it starts and ends with a slash.
     */
    public static final String PASTER_PATH = "/paster/";

    /**
     * Reads <configPath>/folder9.16/config_original.json as UTF-8, trimming and joining its lines
     * before parsing with Gson. Line breaks are dropped, which JSON allows since strings cannot
     * span lines. Returns null if the file is missing or unreadable.
     */
    public static AliyunMVConfig readJson(String configPath) {
        try (FileInputStream inputStream = new FileInputStream(configPath + MV9_16 + "/" + "config_original.json");
             BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"))) {
            StringBuilder builder = new StringBuilder();
            String line = "";
            while ((line = br.readLine()) != null) {
                builder.append(line.trim());
            }
            return new Gson().fromJson(builder.toString(), AliyunMVConfig.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces <unzipPath>/config.json with jsonStr as UTF-8 bytes. The file goes at the folder
     * root, not under folder9.16 where readJson reads. Write errors are only printed, so callers
     * cannot tell whether it succeeded.
     */
    public static void writeJson(String unzipPath, String jsonStr) {
        String targetJsonFilePath = unzipPath + File.separator + "config.json";
        File file = new File(targetJsonFilePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(file))) {
                dos.write(jsonStr.getBytes("UTF-8"));
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes only the image bounds and returns its aspect ratio relative to a 300:500 box. For
     * example, a 600×1000 image gives (600/300)/(1000/500) = 1.0, and a wider image gives more
     * than 1.
     */
    public static float calturePicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        float scale = (options.outWidth / 300f) / (options.outHeight / 500f);
        Log.d("pribevia", "scale:" + scale);
        return scale;
    }

    /**
     * 按素材宽高比调整每对相邻 frame 的尺寸与位置
     */
    public static List<AliyunMVConfig.Animation.Frame> calturePicture1(Context context, List<AliyunMVConfig.Animation.Frame> templateList, List<? extends IAlbumPhoto> background) {
        int layoutBeat = 720;
        // Counts only pairs that were actually reshaped, so layouts 3/4 and 5/6 alternate among
        // adjusted pairs no matter how many pairs were skipped.
        int count = 0;
        // Frames are taken in pairs (0,1), (2,3) and so on, and pair i uses photo i. The photo
        // index wraps with modulo when there are fewer photos than pairs, so background must not
        // be empty if templateList has two or more frames. A lone last frame of an odd-sized list
        // is never touched.
        for (int i = 0; i < templateList.size() / 2; i++) {
            IAlbumPhoto pictureBean = background.get((i >= background.size()) ? i % background.size() : i);
            int index = 2 * i;
            int nextIndex = index + 1;
            if (index < templateList.size() && nextIndex < templateList.size()) {
                // A null Info, returned when video metadata cannot be read, leaves the pair
                // unchanged.
                Info info = getVideoInfo(context, pictureBean);
                if (info != null) {
                    float scale = 1f*info.width / info.height;
                    //9:16 或正方形
                    if (Math.abs(scale - 9f / 16f) <= 0.1f || Math.abs(scale - 1) < 0.1) {
                        continue;
                    }
                    // Photo aspect relative to the canvas aspect, passed to getFrame as the new W
                    // and H. A 1920×1080 photo gives 1920·1280 / (1080·720) ≈ 3.16, and a 900×1200
                    // photo gives ≈ 1.33.
                    float scaleW = ((float) info.width * HEIGHT) / ((float) info.height * WIDTH);
                    if (info.width > info.height) {
                        // Landscape: padding is a quarter of the vertical slack when the photo is
                        // fit to 720 wide. For 1920×1080 that is (1280 − 720/1920·1080)/4 = (1280
                        // − 405)/4 = 218.75.
                        getFrame(templateList.get(index), templateList.get(nextIndex), count % 2 == 0 ? 3 : 4, scaleW, (HEIGHT - layoutBeat / (float) info.width * (float) info.height) / 4);
                    } else {
                        // Portrait: padding is a quarter of the horizontal slack when the photo is
                        // fit to 1280 high. For 900×1200 it is (720 − 960)/4 = −60, but layouts 5
                        // and 6 do not use padding.
                        getFrame(templateList.get(index), templateList.get(nextIndex), count % 2 == 0 ? 5 : 6, scaleW, (WIDTH - HEIGHT / (float) info.height * (float) info.width) / 4);
                    }
                    count++;
                }
            }
        }
        return templateList;
    }

    /**
     * Rewrites a frame pair in place for the layout code; 0 to 2, and any value outside 3 to 6,
     * leave both frames alone. For 3 to 6, the first frame's W and H both become width. The second
     * frame's W and H become width plus their old difference from the first frame's values, so
     * that offset is kept.
     */
    public static void getFrame(AliyunMVConfig.Animation.Frame frame, AliyunMVConfig.Animation.Frame nextFrame, int nineBoxLayout, float width, float padding) {
        switch (nineBoxLayout) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
            case 4:
                float w1 = nextFrame.getW() - frame.getW();
                float h1 = nextFrame.getH() - frame.getH();
                frame.setW(width);
                frame.setH(width);
                // Layout 3 subtracts padding from the first frame's X and layout 4 adds it; with X
                // = 100 and padding 20 that gives 80 or 120.
                float x1 = frame.getX() + (nineBoxLayout == 3 ? (0 - padding) : padding);
                frame.setX(x1);

                nextFrame.setW(w1 + width);
                nextFrame.setH(h1 + width);

                // Read after the update above and shifted back the opposite way, so the second
                // frame's X always ends at the first frame's original X: 80 + 20 = 100 for layout
                // 3, 120 − 20 = 100 for layout 4.
                float x = frame.getX() + (nineBoxLayout != 3 ? (0 - padding) : padding);
                nextFrame.setX(x);
                break;
            // Layouts 5 and 6 resize exactly as 3 and 4 do but leave both X values unchanged.
            case 5:
            case 6:
                float w2 = nextFrame.getW() - frame.getW();
                float h2 = nextFrame.getH() - frame.getH();
                frame.setW(width);
                frame.setH(width);
                nextFrame.setW(w2 + width);
                nextFrame.setH(h2 + width);

                break;
        }

    }

    /**
     * 获取正常的frame
     */
    public static AliyunMVConfig.Animation.Frame getNormalFrame(float width) {
        // Cx/Cy and X/Y all start at the canvas center (360, 640), Fw/Fh take the full canvas
        // size, and W and H both take the given value.
        AliyunMVConfig.Animation.Frame frame = new AliyunMVConfig.Animation.Frame();

        frame.setA(0);
        frame.setAlpha(100);
        frame.setCx(WIDTH / 2);
        frame.setCy(HEIGHT / 2);
        frame.setX(WIDTH / 2);
        frame.setY(HEIGHT / 2);
        frame.setFw(WIDTH);
        frame.setFh(HEIGHT);
        frame.setW(width);
        frame.setH(width);

        return frame;
    }

    /**
     * Writes bm as a PNG at quality 100 unless the file already exists, in which case nothing is
     * written even if the content differs. On any failure the partial file is deleted, so callers
     * can check file.exists() to see whether the write succeeded. The bitmap is not recycled here.
     */
    public static void saveFile(Bitmap bm, File file) {
        if (file.exists()) {
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // compress reports failure by returning false rather than throwing. Turning that into
            // an exception sends it through the catch, which deletes the file.
            if (!bm.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("PNG compress failed");
            }
            fos.flush();

        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Value of the user_language string resource; addDynamicPaster puts it in place of "[lang]" in
     * paster file names.
     */
    public static String getLang(Context context) {
        return context.getString(com.seltanex.soltefen.R.string.user_language);
    }

    /**
     * Adds an image overlay to the editor for each paster whose PNG exists. Pasters with items get
     * a PNG composed by PngCombineView from replaceMap; the others use <template
     * path>/paster/<name> with "[lang]" replaced by getLang. Pasters whose file is missing are
     * skipped silently.
     */
    public static void addDynamicPaster(Context context, AliyunIEditor editor, LastTheDayTemplate template,
                                        Map<String, String> replaceMap,
                                        List<AliyunMVConfig.Paster> pasterList,
                                        List<EffectPicture> effectPictureList) {
        for (AliyunMVConfig.Paster paster : pasterList) {
            EffectPicture effectPicture = null;
            List coverPaths = paster.getItems();
            String pasterPath;
            if (coverPaths != null && !coverPaths.isEmpty()) {
                pasterPath = new PngCombineView(context).getCombinePngPath(template, replaceMap, coverPaths);
            } else {
                pasterPath = template.getPath() + PASTER_PATH + paster.getName().replace("[lang]", getLang(context));
            }
            effectPicture = getFormatEffectPicture(pasterPath, paster.getStartT(), paster.getEndT(), paster.getCenterX(), paster.getCenterY());

            if (effectPicture != null) {
                // Rotation is only set for a nonzero angle, so an angle of 0 keeps whatever
                // rotation EffectPicture starts with.
                if (paster.getAngle() != 0) {
                    effectPicture.rotation = paster.getAngle();
                }

                editor.addImage(effectPicture);
                Log.e("pribevia333", "添加：" + effectPicture);
            }
        }
    }

    /**
     * Returns null when pngPath does not exist. Otherwise it reads only the PNG's pixel size and
     * sizes the overlay as a fraction of the 720×1280 canvas: a 360×640 PNG gives width 0.5 and
     * height 0.5. x and y are passed through unchanged.
     */
    public static EffectPicture getFormatEffectPicture(String pngPath, long inMillSecond, long outMillSecond,
                                                       float x, float y) {

        File frameFile = new File(pngPath);
        if (frameFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(frameFile.getAbsolutePath(), options);

            EffectPicture effectPicture = new EffectPicture(frameFile.getAbsolutePath());
            // Times are multiplied by 1000, so an in point of 1500 becomes 1500000 in start.
            effectPicture.start = inMillSecond * 1000;
            effectPicture.end = outMillSecond * 1000;

            effectPicture.x = x;
            effectPicture.y = y;
            effectPicture.width = (float) options.outWidth / WIDTH;
            effectPicture.height = (float) options.outHeight / HEIGHT;

            return effectPicture;
        }
        return null;
    }


    /**
     * Returns the pixel size of a photo or video at its local path. For photos only the bounds are
     * decoded and duration stays 0. For videos the metadata retriever is used, and the result may
     * be null.
     */
    public static Info getVideoInfo(Context context, IAlbumPhoto albumPhoto) {
        if (!albumPhoto.isVideo()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(albumPhoto.getLocalPath(), options);
            Info info = new Info();
            info.width = options.outWidth;
            info.height = options.outHeight;

            return info;
        } else {
            Uri uri = null;
            File videoFile = new File(albumPhoto.getLocalPath());
            // From API 24 the file is wrapped in a content Uri from the FileProvider with
            // authority <package name>.provider, which must be declared in the manifest. Older
            // versions use a plain file Uri.
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", videoFile);
            } else {
                uri = Uri.fromFile(videoFile);
            }

            return getPlayVideoInfo(context, uri);
        }
    }

    /**
     * Reads duration, width and height from the video metadata; each value falls back to 0 on its
     * own if it is missing or cannot be parsed. Any other failure, such as setDataSource throwing,
     * yields null. The retriever is released on every path.
     */
    private static Info getPlayVideoInfo(Context context, Uri uri) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            if (null != uri) {
                retr.setDataSource(context, uri);
            }
            // METADATA_KEY_DURATION is reported in milliseconds.
            String timeString = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long time = 0;
            try {
                time = Long.parseLong(timeString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int width = 0;
            String widthString = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            try {
                width = Integer.parseInt(widthString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int height = 0;
            String heightString = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            try {
                height = Integer.parseInt(heightString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Info info = new Info();
            info.duration = time;
            info.width = width;
            info.height = height;
            return info;
        } catch (Exception e) {
        } finally {
            try {
                retr.release();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /**
     * Media measurements: duration is set only for videos, and width and height are 0 when a
     * video's metadata lacks them.
     */
    public static class Info {
        public long duration;
        public int width;
        public int height;
    }

    /**
     * Draws bitmap stretched to the layer's fillToSize into a PNG at
     * <rootDir>/<type>_<clipSourceId> and returns its path. An existing file with that name is
     * returned as is, so a later call with a different bitmap for the same layer reuses the first
     * image.
     */
    public static String generateAvatarFrame(AliyunMVConfig.FramePicture layer, String rootDir, Bitmap bitmap) {
        File file = new File(rootDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File gen = new File(file, layer.getType() + "_" + layer.getClipSourceId());
        if (gen.exists()) {
            return gen.getPath();
        }
        try {
            if (TextUtils.isEmpty(layer.getFillToSize())) {
                return null;
            }
            // fillToSize has the form "width,height", so "400,600" gives a 400×600 ARGB_8888
            // canvas. The source is scaled to exactly that size without keeping its aspect ratio
            // or filtering. A malformed value lands in the catch and returns null.
            String[] array = layer.getFillToSize().split(",");
            int width = Integer.parseInt(array[0]);
            int height = Integer.parseInt(array[1]);
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, width, height, false), 0, 0, new Paint());
            saveFile(b, gen);
            // saveFile deletes the file when compression fails, so a missing file here means the
            // PNG was not written.
            if (!gen.exists()) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return gen.getPath();
    }

}

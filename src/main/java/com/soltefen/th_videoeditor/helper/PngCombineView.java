/*
 * Builds one PNG from a template's paster images and returns its path. initView resolves the
 * config item names in order into file names in showResourceList. It replaces "[lang]" and expands
 * each "$name" placeholder into one image per digit from the data map. generateName joins those
 * names into a cache file name. When that file is absent, the images are added as ImageViews,
 * measured, drawn onto a bitmap and saved.
 */
package com.soltefen.th_videoeditor.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soltefen.th_videoeditor.LastTheDayUtil;
import com.soltefen.th_videoeditor.model.AliyunMVConfig;
import com.soltefen.th_videoeditor.model.LastTheDayTemplate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PngCombineView extends LinearLayout {
    // 对应的数据
    private Map<String, String> mDataMap;
    private String folderPath;
    private String lang;
    private String tempName;
    private List<String> showResourceList;
    /**
     * Prefixes of plain item names to skip, collected from placeholders whose value is empty or
     * "0".
     */
    private Set<String> ignoreName;

    public PngCombineView(Context context) {
        this(context, null);
    }

    public PngCombineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PngCombineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lang = LastTheDayUtil.getLang(context);
        showResourceList = new ArrayList<>();
        ignoreName = new HashSet<>();
    }

    public String getCombinePngPath(LastTheDayTemplate template, Map<String, String> map, List<AliyunMVConfig.Paster.Item> items) {
        mDataMap = map;
        folderPath = template.getPath() + "/paster/";
        for (AliyunMVConfig.Paster.Item item : items) {
            // Item order matters: an ignored prefix only suppresses plain items that come after
            // its placeholder item.
            initView(item.getName());
        }
        generateName();
        if (TextUtils.isEmpty(tempName)) {
            return "";
        }
        File file = new File(folderPath + tempName);
        // An existing file with the same joined name is reused without redrawing.
        if (!file.exists()) {
            addPasterView();
            // Zero specs are MeasureSpec.UNSPECIFIED, so each image is measured at its natural
            // size and, under the default horizontal orientation, placed side by side.
            this.measure(0, 0);
            int w = this.getMeasuredWidth();
            int h = this.getMeasuredHeight();
            // createBitmap cannot take a measured width or height of 0, for example when no image
            // decodes, so then no file is written and "" is returned.
            if (w <= 0 || h <= 0) {
                return "";
            }
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bmp);
            layout(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
            this.draw(canvas);
            LastTheDayUtil.saveFile(bmp, file);
        }
        return file.getAbsolutePath();
    }

    public void initView(String name) {
        name = name.replace("[lang]", lang);
        if (name.contains("$")) {
            // realName is everything after the first "$", e.g. "num_$days" gives "days".
            String realName = name.substring(name.indexOf("$") + 1);
            String num = mDataMap.get(realName);
            // Only the exact string "0" counts as zero; "00" would still be drawn as two digits.
            if (!TextUtils.isEmpty(num) && !"0".equals(num)) {
                getNum(name, realName, num);
            } else {
                String[] split = realName.split("_");
                // For "$days_label" the prefix "label" is ignored; without an underscore the whole
                // realName is ignored.
                ignoreName.add(split.length > 1 ? split[1] : realName);
            }
        } else {
            String[] split = name.split("_");
            if (!ignoreName.contains(split[0])) {
                showResourceList.add(name);
            }
        }
    }

    public void getNum(String fileName, String realName, String num) {
        for (int i = 0; i < num.length(); i++) {
            // Each digit replaces "$realName" in the item name: "num_$days" with "12" yields
            // "num_1.png" and "num_2.png".
            showResourceList.add(fileName.replace("$" + realName, num.substring(i, i + 1)) + ".png");
        }
    }

    public void generateName() {
        if (showResourceList.isEmpty()) {
            tempName = "";
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : showResourceList) {
            // Only the part before the first dot is kept, so extensions are dropped from the
            // joined name.
            String fNa = str.split("\\.")[0];
            stringBuilder.append(fNa).append("_");
        }
        // The trailing underscore is removed: ["num_1.png", "bg.png"] becomes "num_1_bg.png".
        tempName = stringBuilder.substring(0, stringBuilder.length() - 1) + ".png";
    }

    public void addPasterView() {
        for (String str : showResourceList) {
            ImageView view = new ImageView(getContext());
            // decodeFile returns null for a missing or undecodable file, which leaves that
            // ImageView empty.
            Bitmap bitmap = BitmapFactory.decodeFile(folderPath + str);
            view.setImageBitmap(bitmap);
            addView(view);
        }
    }
}

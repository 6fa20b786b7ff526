/*
 * Shared integer and string constants for image editing: category and operation ids, crop modes, a
 * default degree value, storage and settings names, and directory names.
 */
package com.seltanex.soltefen.views.ImageEdit;

public class ImageEditContants {

    //修图类型
    public static final int CATEGORY_FILTER = 0;
    /**
     * ImageEditChooseHelper compares category ids with ==, so each category needs its own number;
     * OPERATE_SCALE continues at 8 past them.
     */
    public static final int CATEGORY_CROP = 1;
    public static final int CATEGORY_STICKER = 2;
    //还有个气泡
    public static final int CATEGORY_BUBBLE = 3;
    public static final int CATEGORY_BORDER = 4;
    public static final int CATEGORY_SCRAWL = 5;
    public static final int CATEGORY_CONTENT = 6;
    public static final int CATEGORY_FONT = 7;
    //操作缩放
    public static final int OPERATE_SCALE = 8;

    //裁剪类型
    public static final int CROP_TYPE_ROTATE = 0;
    /**
     * Crop types are numbered separately and overlap the category values, so the two sets must not
     * be mixed.
     */
    public static final int CROP_TYPE_FREE = 1;
    public static final int CROP_TYPE_ORIGINAL = 2;
    public static final int CROP_TYPE_RATIO_1_1 = 3;
    public static final int CROP_TYPE_RATIO_3_4 = 4;
    public static final int CROP_TYPE_RATIO_9_16 = 5;
    public static final int CROP_TYPE_RATIO_4_3 = 6;
    public static final int CROP_TYPE_RATIO_16_9 = 7;

    public static final int DEFAULT_DEGREES = 90;

    //素材存储名字
    public static final String FODDER_NAME = "ImageEditFodder";

    //xml
    public static final String EDIT_SP_NAME = "image_edit";

    //保存xml 字段
    public static final String PARAMS_LANG = "last_lang";
    public static final String PARAMS_STATUS = "status";
    public static final String PARAMS_FIRST = "first_install";
    public static final String PARAMS_SINCE = "fodder_since";

    //目录
    public static final String TYPE_FRAME_NAME = "frame";
    /**
     * These names are passed to FodderDBA as a category's local path name, and the frame name is
     * also set as the type of the border item that ImageEditChooseHelper adds.
     */
    public static final String TYPE_STICKER_NAME = "sticker";
    public static final String TYPE_FONT_NAME = "font";
    public static final String TYPE_BUBBLE_NAME = "bubble";
    public static final String TYPE_CONTENT_NAME = "copy";

}

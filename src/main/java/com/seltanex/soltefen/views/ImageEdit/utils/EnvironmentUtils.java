/*
 * Supplies the image editor's language tag, chosen from region flags, and the folder that holds
 * its downloaded editing materials.
 */
package com.seltanex.soltefen.views.ImageEdit.utils;

import android.content.Context;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;

import velvenor.freedom.os.io.IOHelper;

public class EnvironmentUtils {

    public static String getDBLanguageTag() {
        // Mainland is checked first and gives "zh-CN"; Taiwan or any other Chinese setting gives
        // "zh-TW"; every other case falls back to "en".
        return Global.isMainland()?"zh-CN":(Global.isTaiwan()||Global.isChinese())?"zh-TW":"en";
    }

    public static String getFodderRootPath(Context context) {
        return IOHelper.getFolderByName(SolteFenApplication.getInstance().getPackageName(), "ImageEditFodder");
    }
}

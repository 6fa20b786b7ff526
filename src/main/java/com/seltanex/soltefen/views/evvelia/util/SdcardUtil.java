/*
 * Picks the folder where shots are saved. It is the DCIM path when external-storage write
 * permission is granted and that path is not empty; otherwise it is an evveLia folder inside the
 * app's custom cache directory, created when missing.
 */
package com.seltanex.soltefen.views.evvelia.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.seltanex.soltefen.helper.ImageLoader.THDiskLruCacheFactory;

import java.io.File;

import velvenor.freedom.os.io.IOHelper;

public class SdcardUtil {

    public static File getSaveShootDir(Context context){
        File result = null;
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {//已经授权
            String sdCardPath = IOHelper.getDCIMPath("", false);
            if (!TextUtils.isEmpty(sdCardPath))
                result = new File(sdCardPath);
        }

        if (result == null) {
            result = getEvveLiaCache(context);
        }

        return result;
    }

    public static File getEvveLiaCache(Context context) {
        // mkdir creates only the last folder, so the cache directory must already exist. The same
        // File is returned whether or not creation succeeded.
        File file = new File(THDiskLruCacheFactory.getCustomCacheDirectory(context) + "/evveLia");
        if (!file.exists())
            file.mkdir();
        return file;
    }

}

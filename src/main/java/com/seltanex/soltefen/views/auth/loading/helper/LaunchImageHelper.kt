/*
 * Caches one photo as the launch image. saveLaunchImage downloads the big picture of
 * NMomentFactory's launch-image moment into the external cache directory and stores the file path
 * under the user key LAUNCH_PHOTO_PATH. deleteLaunchImage removes that file and clears the key.
 * While the key holds a path, saveLaunchImage does nothing, so deleteLaunchImage must run before a
 * new image can be saved.
 */
package com.seltanex.soltefen.views.auth.loading.helper

import android.content.Context
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.DateHelper
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.moment.NMomentFactory
import com.seltanex.soltefen.repository.provider.MemberProvider
import com.soltefen.th_base.media.photos.PhotoTools
import com.soltefen.thcommon.SoltefenKVProvider
import java.io.File
import kotlin.jvm.JvmStatic
import velvenor.freedom.os.io.FileUtils

object LaunchImageHelper {
    @JvmStatic
    fun deleteLaunchImage() {
        val path = SoltefenKVProvider.getInstance().getUserKVString("LAUNCH_PHOTO_PATH", null)
        // The file is deleted only when a path is stored and the photo still exists, but the key
        // is cleared at the end in every case.
        if (path != null && PhotoTools.checkPhotoExistsBG(path)) {
            val f = File(path)
            f.delete()
        }
        SoltefenKVProvider.getInstance().putUserKVString("LAUNCH_PHOTO_PATH", null)
    }

    @JvmStatic
    fun saveLaunchImage(context: Context) {
        // A stored path means an image is already cached, so no download happens.
        if (SoltefenKVProvider.getInstance().getUserKVString("LAUNCH_PHOTO_PATH", null) != null) {
            return
        }
        val launchImageM = NMomentFactory.getInstance().launchImage
        val fileSD = context.externalCacheDir
        if (launchImageM == null || fileSD == null) {
            return
        }
        val memberM = MemberProvider.getInstance().getMemberByBabyId(launchImageM.baby_id)
        // Slashes and backslashes become underscores so the display name cannot add directories to
        // the file path; a missing member gives an empty name.
        val name = (memberM?.mDisplayName ?: "").replace('/', '_').replace('\\', '_')
        // Despite its name, toodayDate holds the date of the photo's taken time, not today's date.
        val toodayDate =
            DateHelper.getDateByYMDHMS(launchImageM.taken_at_gmt)
        val todayDate = DateHelper.getDateByYMDHMS(System.currentTimeMillis())
        val ageStr: String
        // Anniversary case: elements 1 and 2 of both arrays match and today's element 0 is larger,
        // for example 5 against 3, which passes 2 to last_year_today; otherwise the label is
        // days-ago plus the age string in brackets.
        if (toodayDate[1] == todayDate[1] && toodayDate[2] == todayDate[2] && todayDate[0] - toodayDate[0] > 0) {
            ageStr = Global.getString(
                R.string.last_year_today,
                todayDate[0] - toodayDate[0]
            )
        } else {
            ageStr = DateHelper.getSimpleDaysAgo(launchImageM.taken_at_gmt) +
                    "(" + launchImageM.ageDateSimpleStr + ")"
        }
        val newPath = fileSD.absolutePath + "/launchV2_" + name + "_" + ageStr + ".jpg"
        val url = launchImageM.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG)
        FileUtils.downloadFile(url, newPath)
        SoltefenKVProvider.getInstance().putUserKVString("LAUNCH_PHOTO_PATH", newPath)
    }
}

/*
 * Keeps one downloaded launch photo of a random past moment in the external cache directory, with
 * its path saved in preferences. cacheIfEnoughMemory guards saveLaunchPhoto with a free-memory
 * check and a busy flag. saveLaunchPhoto does nothing while a path is stored. clearLaunchPhoto
 * deletes the file and the stored path, so the next save picks a new moment.
 */
package garlalix

import android.content.Context
import app.babies.FamilyMemberCache
import app.imageload.ImageUtils
import app.imageloader.ImageLoader2
import app.storage.FileUtils
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.moment.MomentRepository
import prefs.PreferenceStore
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

object LaunchPhotoCache {
    /**
     * Set while a save runs, so concurrent callers skip the save instead of waiting for it.
     */
    val isCaching = AtomicBoolean(false)

    @JvmStatic
    fun clearLaunchPhoto() {
        val launchPhotoPath = PreferenceStore.getInstance().getString("LAUNCH_PHOTO_PATH", null)
        if (launchPhotoPath != null && ImageUtils.fileExists(launchPhotoPath)) {
            File(launchPhotoPath).delete()
        }
        // The stored path is cleared even when the file was already gone, so a later save is not
        // blocked.
        PreferenceStore.getInstance().putString("LAUNCH_PHOTO_PATH", null)
    }

    @JvmStatic
    fun cacheIfEnoughMemory(context: Context) {
        val runtime = Runtime.getRuntime()
        val maxMemory = runtime.maxMemory()
        val totalMemory = runtime.totalMemory()
        val freeMemory = runtime.freeMemory()
        // This is the heap the process can still get. For example, a 256 MB max with 200 MB
        // allocated and 20 MB of it free gives 76 MB, which passes.
        val finalFreeMemory = maxMemory - totalMemory + freeMemory

        if (finalFreeMemory >= 16 * 1024 * 1024) { // at least 16 MB
            // Only the caller that flips the flag from false to true runs the save.
            val caching = isCaching.compareAndSet(false, true)
            if (caching) {
                try {
                    saveLaunchPhoto(context.applicationContext)
                } catch (oof: OutOfMemoryError) {
                    isCaching.set(false)
                    return
                } finally {
                    isCaching.set(false)
                }

            }
        }
    }

    fun saveLaunchPhoto(context: Context) {
        val phLaunchFilePath = PreferenceStore.getInstance().getString("LAUNCH_PHOTO_PATH", null)
        if (phLaunchFilePath != null) {
            return
        }

        val moment = MomentRepository.getInstance().getRandomMemory()
        val photoCache = context.externalCacheDir
        if (moment != null && photoCache != null) {
            var babyName: String? = ""
            val member = FamilyMemberCache.getInstance().getMemberByBabyId(moment.baby_id)
            if (member != null) {
                // Slashes in the display name become underscores, so the name cannot add directory
                // levels to the file path.
                babyName = member.mDisplayName?.replace('/', '_')?.replace('\\', '_')
            }
            val date = DateUtils2.getDateParts(moment.taken_at_gmt)
            var diffTimeStr: String? = ""
            val nowDate = DateUtils2.getDateParts(System.currentTimeMillis())
            // same month and day in an earlier year
            if (date[1] == nowDate[1] && date[2] == nowDate[2] && nowDate[0] - date[0] > 0) {
                // For a moment taken five years earlier on today's month and day, 5 is passed to
                // the format string.
                diffTimeStr = Global.getFormattedString(R.string.on_this_day_format, nowDate[0] - date[0])
            } else {
                diffTimeStr = if (DensityUtils.isEnglishLocale()) {
                    moment.ageDateStr
                } else {
                    DateUtils2.formatRelativeDay(moment.taken_at_gmt) + "(" + moment.ageDateSimpleStr + ")"
                }
            }

            // The member name and the age or anniversary text are part of the file name.
            val path = photoCache.absolutePath + "/launchV2_" + babyName + "_" + diffTimeStr + ".jpg"

            FileUtils.downloadFile(moment.getPicture(ImageLoader2.BASE_SIZE), path)

            // This runs only after downloadFile returns, so a throwing download leaves no path
            // stored.
            PreferenceStore.getInstance().putString("LAUNCH_PHOTO_PATH", path)
        }
    }
}
